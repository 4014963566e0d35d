/*
 * On first launch, reads an audio list and then a video list from Firebase Realtime Database,
 * copies both into the local AppDatabase on a background task, sets a preference flag and opens
 * Taba. On later launches the flag is already set, so Taba opens at once. The chain is strictly
 * ordered: gettingAudios, its callback, doYourWorkSnapshotAudios, gettingVideos,
 * doYourWorkSnapshotVideos, then InsertionTask. Each step starts the next only after its own data
 * is in hand. The audioList and videoList fields carry the data between steps, and the
 * progressDialog field is reassigned by each read so that readFailed can dismiss whichever dialog
 * is showing.
 */
package centra.com.bhaiharjinderssrinagar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import centra.com.bhaiharjinderssrinagar.db.AppDatabase;
import centra.com.bhaiharjinderssrinagar.live_kirtan.audio.AppConstants;
import centra.com.bhaiharjinderssrinagar.live_kirtan.audio.helper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Splash extends AppCompatActivity {
    private static final String TAG = "Splash";
    /**
     * progressDialog is replaced by each read; dialog belongs only to InsertionTask.
     */
    ProgressDialog progressDialog,dialog;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference mDatabase;
    ArrayList<DisplayHelper> listt,audioList;
    ArrayList<VideoClass> videoList;
    AppDatabase myDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Opening a writable handle is tried once here; a failure is only printed and the flow
        // continues.
        myDataBase= new AppDatabase(this, "ApplicationNew.db", null, 1);
        try {
            myDataBase.getWritableDatabase();
        }catch(Exception e){
            e.printStackTrace();
        }
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        editor=sharedPreferences.edit();
        // The flag becomes true only in InsertionTask.onPostExecute. Any failure or early exit
        // leaves it false, so the whole download repeats on the next launch.
        if(!sharedPreferences.getBoolean("audiosinserted",false))
        {
            // The first run needs a connection; without one the activity closes without ever
            // opening Taba.
            if (new AppConstants().checkConnection(Splash.this)) {
                gettingAudios();
            } else {
                new AppConstants().centralToast(this, "Please connect to the internet.");
                finish();
            }
        }else
        {
            startActivity(new Intent(Splash.this,Taba.class));
            finish();
        }
    }

    /**
     * Pushes each name/link pair from AppConstants.saveLinks under a songs node. push() generates
     * a new key per entry, so calling this twice stores every pair twice.
     */
    private void insertData() {
        firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference mDatabase = firebaseDatabase.getReference().child("LataMangeshkar").child("songs");
        ArrayList<helper> links=new AppConstants().saveLinks();
        for(int i=0;i<links.size();i++)
        {
            helper msg=new helper(links.get(i).getName(),links.get(i).getLink());
            mDatabase.push().setValue(msg);
        }
    }

    /**
     * Replaces listt with a new empty list and returns that same list.
     */
    public ArrayList<DisplayHelper> Constants2() {
        listt=new ArrayList<DisplayHelper>();
        return listt;
    }

    /**
     * Step one of the first run reads the audio list. The dialog cannot be cancelled, so the user
     * waits until the data arrives or the read fails.
     */
    public void gettingAudios()
    {
        try {


            audioList = new ArrayList<DisplayHelper>();
            firebaseDatabase = FirebaseDatabase.getInstance();
            mDatabase = firebaseDatabase.getReference().child("NehaKakkar").child("songs");
            progressDialog = new ProgressDialog(Splash.this);
            progressDialog.setMessage("Making App ready...\n\nIt will take less than a minute.");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // A single-value listener delivers the whole node once and then detaches, so later
            // remote changes do not re-run this chain.
            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Dismissed before parsing because gettingVideos assigns a new dialog to the
                    // same field.
                    progressDialog.dismiss();
                    doYourWorkSnapshotAudios(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    readFailed();
                }
            });
        }catch(Exception e)
        {

        }
    }

    /**
     * Rebuilds audioList from the snapshot and then starts the video fetch. If an entry fails to
     * parse, Splash closes with a message and gettingVideos() is not reached.
     */
    private void doYourWorkSnapshotAudios(DataSnapshot dataSnapshot) {
        try {
            audioList.clear();
            // Each child is mapped to DisplayHelper. A mapping failure, or a null entry reaching
            // the log call, is caught below and closes Splash.
            for (DataSnapshot dataS : dataSnapshot.getChildren()) {
                DisplayHelper audioClass = dataS.getValue(DisplayHelper.class);
                audioList.add(audioClass);
                Log.e(TAG, "onDataChange: saved to db:" + audioClass.getName() + " " + audioClass.getLink());
            }
            gettingVideos();
        }catch (Exception e)
        {
            Log.e(TAG, "doYourWorkSnapshot: exception : "+e.toString());
            readFailed();
        }
    }

    /** A list that cannot be read closes Splash with a message; the next launch tries again. */
    private void readFailed() {
        progressDialog.dismiss();
        new AppConstants().centralToast(Splash.this, "Could not load the lists. Please try again.");
        finish();
    }

    public void gettingVideos()
    {
        try {


            videoList = new ArrayList<VideoClass>();
            firebaseDatabase = FirebaseDatabase.getInstance();
            mDatabase = firebaseDatabase.getReference().child("NehaKakkar").child("videos");
            progressDialog = new ProgressDialog(Splash.this);
            progressDialog.setMessage("Getting Videos...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Parsing runs first so that readFailed can still dismiss this dialog on
                    // error. On success, InsertionTask.execute runs onPreExecute on this thread,
                    // so its own dialog is already showing when this one closes.
                    doYourWorkSnapshotVideos(dataSnapshot);
                    progressDialog.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    readFailed();
                }
            });
        }catch(Exception e)
        {

        }
    }

    private void doYourWorkSnapshotVideos(DataSnapshot dataSnapshot) {
        try {
            // videoList is not cleared here because gettingVideos has just created it empty.
            for (DataSnapshot dataS : dataSnapshot.getChildren()) {
                VideoClass videoClass=dataS.getValue(VideoClass.class);
                videoList.add(videoClass);
                Log.e(TAG, "onDataChange: saved to db:" + videoClass.getDuration()+ " " + videoClass.getVideoName());
            }
            // The background task starts only after both lists are fully built, and it reads them
            // as they stand.
            new InsertionTask().execute();
        }catch (Exception e)
        {
            Log.e(TAG, "doYourWorkSnapshot: exception : "+e.toString());
            readFailed();
        }
    }

    /**
     * Writes both lists to the local database off the main thread. Then, back on the main thread,
     * it marks the first run done and opens Taba.
     */
    private class InsertionTask extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Splash.this);
            dialog.setMessage("Making App ready...\nPlease wait\n\nIt will take less than a minute.");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            for(int i=0;i<audioList.size();i++)
            {
                DisplayHelper temp = audioList.get(i);
                Log.e(TAG, "onDataChange: now radio no: " + i + " title: " + temp.getName() + "and link : " + temp.getLink()+ " type: " + temp.getLink());
                try {
                    // Entries whose trimmed name is 2 characters or fewer are skipped; for example
                    // " ab " is dropped and "abc" is kept. The try inside the loop lets one failed
                    // insert leave the rest unaffected.
                    if(temp.getName().trim().length()>2)
                    {
                        // The stored name has its category markers stripped, and both trailing
                        // flags start as "no".
                        myDataBase.insertShabad(returnName(temp.getName()), temp.getLink(), "no","no");
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    Log.e(TAG, "onDataChange: exception by localdb:"+e.toString());
                }
            }

            for(int i=0;i<videoList.size();i++)
            {
                VideoClass temp = videoList.get(i);
                Log.e(TAG, "onDataChange: now radio no: " + i + " title: " + temp.getVideoName() + "and link : " + temp.getIsLiked()+ " type: " + temp.getVideoLink());
                try {
                    // Videos have no name-length check; the duration comes straight from the
                    // remote entry.
                    myDataBase.insertVideo(temp.getVideoName(), temp.getVideoLink(), temp.getDuration(), "no");
                }catch(Exception e)
                {
                    e.printStackTrace();
                    Log.e(TAG, "onDataChange: exception by localdb:"+e.toString());
                }
            }
            // The database is closed only after both loops finish, so every insert in this task
            // uses the open handle.
            myDataBase.close();
            return null;
        }

        /**
         * Removes each listed "$#..." marker wherever it appears. For example,
         * "Shabad$#JapjiSahib" becomes "Shabad", while a marker that is not in this list stays in
         * the name.
         */
        private String returnName(String name) {
            return name.replace("$#OtherAudios","").replace("$#AsaDiVaar","").replace("$#AtBanglaSahib","").replace("$#AtGurudwaraRampurKhera","").replace("$#AtManjiSahib","").replace("$#BhaiGurdasVaaran","").replace("$#FromSikhnet","").replace("$#JaapSahib","").replace("$#JapjiSahib","").replace("$#SukhmaniSahib","");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // commit() writes synchronously, so the flag is stored before Taba starts and the next
            // launch skips the download.
            editor.putBoolean("audiosinserted",true).commit();
            dialog.dismiss();
            startActivity(new Intent(Splash.this,Taba.class));
            finish();
        }
    }
}
