/*
 * Runs the app under Robolectric with the in-memory FirebaseDatabase loaded from
 * stubs/database.json. Splash is started through StartApp for a first run online, offline and with
 * reads refused, and for a later run; then the Taba tabs, menu items and audio playback through
 * MediaService are checked. The helpers read SQLite rows, the first-run preference flag, started
 * activities, notification actions and the shared playback state.
 */
package centra.com.bhaiharjinderssrinagar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;

import centra.com.bhaiharjinderssrinagar.db.AppDatabase;
import centra.com.bhaiharjinderssrinagar.live_kirtan.App;
import centra.com.bhaiharjinderssrinagar.live_kirtan.service.MediaService;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This opens the same file name and version as the app, so these cursors see what Splash
     * stored.
     */
    private final AppDatabase database = new AppDatabase(app, "ApplicationNew.db", null, 1);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Collects column 1, the name, from each row and closes the cursor, so each call needs a fresh
     * query; an empty table gives an empty list.
     */
    private static List<String> names(Cursor rows) {
        List<String> names = new ArrayList<String>();
        while (rows.moveToNext()) {
            names.add(rows.getString(1));
        }
        rows.close();
        return names;
    }

    private boolean audiosInserted() {
        // This is false when the flag was never written, which separates the offline and refused
        // runs from a finished first run.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("audiosinserted", false);
    }

    private Intent nextStartedActivity() {
        // Each call takes the next recorded start, so a second call gives a later start or null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunOnlineStoresBothListsAndOpensTaba() {
        // Splash finishes once the lists are stored; the expected names come from
        // stubs/database.json.
        assertTrue(StartApp.startSplash().isFinishing());
        assertEquals(Arrays.asList("Japji Sahib", "Asa Di Vaar", "Anand Sahib"), names(database.getShabads()));
        assertEquals(Arrays.asList("Rehras Sahib", "Kirtan Sohila"), names(database.getVideos()));
        assertTrue(audiosInserted());
        assertEquals(Taba.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunOfflineAsksForInternetAndStoresNothing() {
        // A null active network makes the connection check report offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(StartApp.startSplash().isFinishing());
        assertEquals("Please connect to the internet.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        assertEquals(0, names(database.getShabads()).size());
        assertFalse(audiosInserted());
    }

    @Test
    public void firstRunWhoseReadIsRefusedClosesWithAMessage() {
        // The property is set again because FirebaseDatabase reads the file only when its single
        // instance is first made.
        System.setProperty("firebase.database", "stubs/database.json");
        for (String list : new String[]{"songs", "videos"}) {
            // A .read child set to false under a list makes addListenerForSingleValueEvent call
            // onCancelled for that list.
            DatabaseReference rule = FirebaseDatabase.getInstance().getReference().child("NehaKakkar").child(list).child(".read");
            rule.setValue(false);
            Splash splash = StartApp.startSplash();
            // Putting null removes the rule at once, so it does not carry into the next pass of
            // the loop.
            rule.setValue(null);
            assertTrue(splash.isFinishing());
            // After a refused read, the latest dialog must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Could not load the lists. Please try again.", ShadowToast.getTextOfLatestToast());
        }
        assertNull(nextStartedActivity());
        assertFalse(audiosInserted());
    }

    @Test
    public void laterRunOpensTabaAtOnce() {
        // With the flag already true, Splash skips the download, so the tables stay empty.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("audiosinserted", true).commit();
        assertTrue(StartApp.startSplash().isFinishing());
        assertEquals(Taba.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(0, names(database.getShabads()).size());
    }

    @Test
    public void mainScreenListsStoredRowsInTabs() {
        Taba taba = StartApp.launch();
        TabLayout tabs = taba.findViewById(R.id.sliding_tabs);
        assertEquals("Audios", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        // Row 1 is the second stored item of each tab.
        assertEquals("Asa Di Vaar", StartApp.row(StartApp.tab(taba, 0), 1));
        assertEquals("Kirtan Sohila", StartApp.row(StartApp.tab(taba, 1), 1));
    }

    @Test
    public void tappingVideoViewsItsLink() {
        // Taps row 1 of the Videos list; the handler reads only the list and position, so a null
        // view and id 0 suffice.
        StartApp.tab(StartApp.launch(), 1).performItemClick(null, 1, 0);
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/video/sohila", view.getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        shadowOf(StartApp.launch()).clickMenuItem(R.id.share);
        // Sharing goes through a chooser, so the SEND intent is the chooser's EXTRA_INTENT.
        Intent send = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=neha.kakkar.songs"));
    }

    @Test
    public void rateOpensTheStorePage() {
        shadowOf(StartApp.launch()).clickMenuItem(R.id.rateStar);
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=neha.kakkar.songs", view.getDataString());
    }

    /** Taps the second audio; the host then runs the MediaService start that the tap asks for. */
    private ServiceController<MediaService> playSecondAudio(Taba taba) {
        // Registers the link with a duration of 60000 ms and no preparation delay, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/audio/asa.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        StartApp.tab(taba, 0).performItemClick(null, 1, 0);
        // The tap only records a service start; building the service from that intent and running
        // startCommand delivers it to onStartCommand.
        ServiceController<MediaService> service =
                Robolectric.buildService(MediaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Idling runs the asynchronous prepare, whose onPrepared reports PLAYING.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private Notification.Action[] actions() {
        // Reads the first posted notification; the service posts only one.
        return shadowOf(notifications).getAllNotifications().get(0).actions;
    }

    private PlaybackState state() {
        return App.getPlaylistManager().getCurrentPlaybackState();
    }

    @Test
    public void tappingAudioPlaysItWithANotification() {
        playSecondAudio(StartApp.launch());
        assertEquals(PlaybackState.PLAYING, state());
        assertEquals("Asa Di Vaar", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", actions()[0].title);
        assertEquals("Stop", actions()[1].title);
    }

    @Test
    public void notificationPausesThenStops() {
        MediaService service = playSecondAudio(StartApp.launch()).get();
        // Sends the Pause action's saved intent straight to onStartCommand, as tapping the button
        // would.
        service.onStartCommand(shadowOf(actions()[0].actionIntent).getSavedIntent(), 0, 2);
        assertEquals(PlaybackState.PAUSED, state());
        assertEquals("Play", actions()[0].title);
        service.onStartCommand(shadowOf(actions()[1].actionIntent).getSavedIntent(), 0, 3);
        assertEquals(PlaybackState.STOPPED, state());
        // Stopping cancels the notification, so none remain.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void backPressPointsToTheNotificationOnlyWhilePlaying() {
        Taba taba = StartApp.launch();
        // With nothing playing, the back press shows no toast.
        taba.onBackPressed();
        assertNull(ShadowToast.getLatestToast());
        // A second Taba is built directly, without running Splash again.
        taba = Robolectric.buildActivity(Taba.class).setup().get();
        playSecondAudio(taba);
        taba.onBackPressed();
        assertEquals("Stop/Pause from Notification Panel.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitStopsMediaServiceAndClosesTheApp() {
        Taba taba = StartApp.launch();
        ServiceController<MediaService> service = playSecondAudio(taba);
        shadowOf(taba).clickMenuItem(R.id.logoff);
        // The Exit item must request a stop of MediaService; the test then destroys the service
        // itself to check that destroy resets the state and removes the notification.
        assertEquals(MediaService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(taba.isFinishing());
        service.destroy();
        assertEquals(PlaybackState.STOPPED, state());
        assertEquals(0, shadowOf(notifications).size());
    }
}
