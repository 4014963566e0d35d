/*
 * Sends play and stop requests to MediaService as start intents and keeps the playback state that
 * the service last reported through setCurrentPlaybackState. The state starts as STOPPED and
 * changes only when the service handles a request, not when it is sent.
 */
package centra.com.bhaiharjinderssrinagar.live_kirtan.manager;

import android.content.Context;
import android.content.Intent;

import centra.com.bhaiharjinderssrinagar.live_kirtan.service.MediaService;

import com.devbrackets.android.playlistcore.data.PlaybackState;

/**
 * Starts and stops audio playback in MediaService and keeps the state that it last reported.
 */
public class PlaylistManager {
    private final Context context;
    private PlaybackState currentPlaybackState = PlaybackState.STOPPED;

    public PlaylistManager(Context context) {
        this.context = context;
    }

    public void play(String name, String link) {
        // The intent has no action, which MediaService treats as a play request.
        context.startService(new Intent(context, MediaService.class)
                .putExtra(MediaService.EXTRA_NAME, name).putExtra(MediaService.EXTRA_LINK, link));
    }

    public void invokeStop() {
        context.startService(new Intent(context, MediaService.class).setAction(MediaService.ACTION_STOP));
    }

    public PlaybackState getCurrentPlaybackState() {
        return currentPlaybackState;
    }

    public void setCurrentPlaybackState(PlaybackState currentPlaybackState) {
        this.currentPlaybackState = currentPlaybackState;
    }
}
