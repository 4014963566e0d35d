/*
 * Shows the name column of the rows that rows() returns, one per line, and on a tap passes the
 * tapped row's name and link to the shared PlaylistManager to play; VideoFragment reuses this with
 * other rows and another tap.
 */
package centra.com.bhaiharjinderssrinagar;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import centra.com.bhaiharjinderssrinagar.db.AppDatabase;
import centra.com.bhaiharjinderssrinagar.live_kirtan.App;

/**
 * The Audios tab: the names of the stored audios. A tap plays that audio.
 */
public class Listing extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDatabase database = new AppDatabase(getActivity(), "ApplicationNew.db", null, 1);
        // The adapter needs an _id column, so rows() must select it along with name.
        setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, rows(database),
                new String[]{"name"}, new int[]{android.R.id.text1}, 0));
    }

    /** The rows to list: _id, name, link. */
    Cursor rows(AppDatabase database) {
        return database.getShabads();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor row = (Cursor) l.getItemAtPosition(position);
        // Columns 1 and 2 are name and link, because getShabads selects _id, name, link in that
        // order.
        App.getPlaylistManager().play(row.getString(1), row.getString(2));
    }
}
