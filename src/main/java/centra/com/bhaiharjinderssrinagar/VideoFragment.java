package centra.com.bhaiharjinderssrinagar;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import centra.com.bhaiharjinderssrinagar.db.AppDatabase;

/**
 * The Videos tab: the names of the stored videos. A tap opens that video's link.
 */
public class VideoFragment extends Listing {

    @Override
    Cursor rows(AppDatabase database) {
        return database.getVideos();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor row = (Cursor) l.getItemAtPosition(position);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.getString(2))));
    }
}
