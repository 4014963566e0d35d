/*
 * Stateless helpers used through an instance: a connectivity check, a long toast centred on
 * screen, a new empty list, and two intents that open the share chooser and the store listing.
 */
package centra.com.bhaiharjinderssrinagar.live_kirtan.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Helpers shared by the screens: network state, toasts, sharing and the store page.
 */
public class AppConstants {
    /** The app's id in the store. */
    public static final String PACKAGE_NAME = "neha.kakkar.songs";

    /**
     * Returns true only when there is an active network and it reports connected; with no active
     * network the info is null and the result is false.
     */
    public boolean checkConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void centralToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // Places the toast at the screen centre with no offset, instead of the default bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public ArrayList<helper> saveLinks() {
        return new ArrayList<helper>();
    }

    public void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text ends with the store web link built from PACKAGE_NAME, and the chooser
        // passes it to the app the user picks.
        intent.putExtra(Intent.EXTRA_TEXT, "Get the app: https://play.google.com/store/apps/details?id=" + PACKAGE_NAME);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void packageOnPlayStore(Activity activity, String packageName) {
        // The market scheme opens the store app's page for the given package; startActivity throws
        // ActivityNotFoundException if no app handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
