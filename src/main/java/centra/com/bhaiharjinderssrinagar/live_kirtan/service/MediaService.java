/*
 * Runs one MediaPlayer, controlled by start intents: stop releases the player and ends the
 * service, pause toggles between pause and resume, and any other intent plays the name and link it
 * carries. Each play releases the earlier player and prepares the new one asynchronously, so sound
 * begins only in onPrepared. Each state change goes through report, which updates the shared
 * playlist manager and then cancels or reposts the notification whose buttons send these actions
 * back here.
 */
package centra.com.bhaiharjinderssrinagar.live_kirtan.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import centra.com.bhaiharjinderssrinagar.live_kirtan.App;

import com.devbrackets.android.playlistcore.data.PlaybackState;

import java.io.IOException;

/**
 * Plays one audio at a time, with a notification of it while it is loaded, and reports each
 * change of state to the PlaylistManager.
 */
public class MediaService extends Service implements MediaPlayer.OnPreparedListener {
    public static final String EXTRA_NAME = "name", EXTRA_LINK = "link";
    public static final String ACTION_PAUSE = "pause", ACTION_STOP = "stop";
    private static final String CHANNEL = "playback";
    private static final int NOTIFICATION_ID = 1;
    private MediaPlayer player;
    private String name;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (ACTION_STOP.equals(action)) {
            stop();
            stopSelf();
        } else if (ACTION_PAUSE.equals(action)) {
            // The same action pauses a playing stream and resumes a paused one, and the
            // notification's button label follows the reported state.
            if (player.isPlaying()) {
                player.pause();
                report(PlaybackState.PAUSED);
            } else {
                player.start();
                report(PlaybackState.PLAYING);
            }
        } else {
            // An intent with no action, or any other action, is treated as a play request.
            play(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_LINK));
        }
        // If the system kills the process, the service is not recreated until a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    private void play(String name, String link) {
        // Releasing first keeps only one stream alive, and the STOPPED report briefly clears the
        // notification until onPrepared posts it again.
        stop();
        this.name = name;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        try {
            player.setDataSource(link);
            // Preparation does not block the calling thread, and onPrepared starts playback once
            // the source is ready.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On a bad source the new player is released and STOPPED is reported.
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        report(PlaybackState.PLAYING);
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        report(PlaybackState.STOPPED);
    }

    private void report(PlaybackState state) {
        App.getPlaylistManager().setCurrentPlaybackState(state);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (state == PlaybackState.STOPPED) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, and creating one with an existing id does not
            // add a duplicate.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = state == PlaybackState.PLAYING;
        // The fixed id makes each report replace the previous notification.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(name)
                .addAction(0, playing ? "Pause" : "Play", action(ACTION_PAUSE))
                .addAction(0, "Stop", action(ACTION_STOP))
                .build());
    }

    private PendingIntent action(String action) {
        // Both PendingIntents use request code 0, but their action strings differ, so each button
        // keeps its own intent.
        return PendingIntent.getService(this, 0, new Intent(this, MediaService.class).setAction(action), 0);
    }

    @Override
    public void onDestroy() {
        // Releases the player and cancels the notification when the service is destroyed.
        stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
