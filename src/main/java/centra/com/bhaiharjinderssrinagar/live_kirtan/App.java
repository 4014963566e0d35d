package centra.com.bhaiharjinderssrinagar.live_kirtan;

import android.app.Application;

import centra.com.bhaiharjinderssrinagar.live_kirtan.manager.PlaylistManager;

/**
 * The application: it holds the one PlaylistManager that the screens and MediaService share.
 */
public class App extends Application {
    private static PlaylistManager playlistManager;

    @Override
    public void onCreate() {
        super.onCreate();
        playlistManager = new PlaylistManager(this);
    }

    public static PlaylistManager getPlaylistManager() {
        return playlistManager;
    }
}
