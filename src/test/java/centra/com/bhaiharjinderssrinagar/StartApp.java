package centra.com.bhaiharjinderssrinagar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (the host's part): launches Splash on stubs/database.json, follows it into Taba,
 * and prints the main screen. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts Splash with background work run inline, and lets the main looper go idle. */
    static Splash startSplash() {
        System.setProperty("firebase.database", "stubs/database.json");
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Starts the app and opens the activity that Splash starts. */
    static Taba launch() {
        startSplash();
        Taba taba = Robolectric.buildActivity(Taba.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return taba;
    }

    /** The list of a tab: 0 Audios, 1 Videos. */
    static ListView tab(Taba taba, int position) {
        return ((ListFragment) taba.getSupportFragmentManager().getFragments().get(position)).getListView();
    }

    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void start() {
        Taba taba = launch();
        TabLayout tabs = taba.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + tabs.getTabAt(i).getText() + ":");
            ListView list = tab(taba, i);
            for (int j = 0; j < list.getCount(); j++) {
                System.out.println("  " + row(list, j));
            }
        }
    }
}
