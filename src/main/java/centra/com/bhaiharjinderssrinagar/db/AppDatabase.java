/*
 * Creates and queries a SQLite file with an audio table and a video table. Rows go in through
 * insertShabad and insertVideo and come out as cursors of _id, name and link, the columns that the
 * list tabs bind and read by position.
 */
package centra.com.bhaiharjinderssrinagar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local copy of the audio and video lists that Splash downloads on the first run.
 */
public class AppDatabase extends SQLiteOpenHelper {

    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The list adapters need _id; isDownloaded and isLiked are stored, but no query here reads
        // them.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, link TEXT, isDownloaded TEXT, isLiked TEXT)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, link TEXT, duration TEXT, isLiked TEXT)");
    }

    /**
     * Every caller shown passes version 1, so this is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertShabad(String name, String link, String isDownloaded, String isLiked) {
        // Values are bound as arguments, so quotes in a name or link need no escaping; each call
        // adds a row, even for a repeated name.
        getWritableDatabase().execSQL("INSERT INTO audio (name, link, isDownloaded, isLiked) VALUES (?, ?, ?, ?)",
                new Object[]{name, link, isDownloaded, isLiked});
    }

    public void insertVideo(String name, String link, String duration, String isLiked) {
        getWritableDatabase().execSQL("INSERT INTO video (name, link, duration, isLiked) VALUES (?, ?, ?, ?)",
                new Object[]{name, link, duration, isLiked});
    }

    /** The stored rows: _id, name, link. */
    public Cursor getShabads() {
        return getReadableDatabase().rawQuery("SELECT _id, name, link FROM audio", null);
    }

    public Cursor getVideos() {
        return getReadableDatabase().rawQuery("SELECT _id, name, link FROM video", null);
    }
}
