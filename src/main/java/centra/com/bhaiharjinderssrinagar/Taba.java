/*
 * Main tabbed screen: a ViewPager filled by SimpleFragmentPager and linked to a TabLayout, plus an
 * options menu, messaging topic subscriptions and interstitial ads. PutAd creates the
 * InterstitialAd and builds the AdRequest. Its listener shows an ad as soon as one loads, so each
 * loadAd call (on tab changes after the first selection event, and in finish) leads to an ad on
 * screen. Pressing back while audio is playing shows a hint that playback continues.
 */
package centra.com.bhaiharjinderssrinagar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import centra.com.bhaiharjinderssrinagar.live_kirtan.App;
import centra.com.bhaiharjinderssrinagar.live_kirtan.audio.AppConstants;
import centra.com.bhaiharjinderssrinagar.live_kirtan.manager.PlaylistManager;
import centra.com.bhaiharjinderssrinagar.live_kirtan.service.MediaService;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import uk.me.lewisdeane.ldialogs.CustomDialog;

public class Taba extends AppCompatActivity {
    private static final String TAG = "Taba";
    Button stop, minimize;
    TextView play_text, play_text_;
    AdRequest adRequest;
    Typeface regularTypeface;
    private PlaylistManager playlistManager;
    private InterstitialAd mInterstitialAd;
    /**
     * The first onTabSelected event loads no ad; every later selection loads one.
     */
    boolean firstTime=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taba);

        playlistManager = App.getPlaylistManager();


        // execute() runs onPreExecute on this thread, so mInterstitialAd exists before the tab
        // listener is attached. adRequest is assigned later, from the background thread.
        new PutAd().execute();


        ViewPager viewPager = findViewById(R.id.viewpager);
        SimpleFragmentPager adapter = new SimpleFragmentPager(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(!firstTime)
                {
                    // loadAd leads to an ad being shown because the listener set in
                    // PutAd.onPostExecute calls show() on load.
                    mInterstitialAd.loadAd(adRequest);
                }
                firstTime=false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        signFirebase();
    }

    @Override
    public void onBackPressed() {
        try {
            PlaybackState playbackState = playlistManager.getCurrentPlaybackState();
            // Only the PLAYING state gets the hint, and the back press proceeds either way.
            // Exceptions from the playlist manager are printed and do not block leaving the
            // screen.
            if (playbackState == PlaybackState.PLAYING) {
                Toast.makeText(Taba.this, "Stop/Pause from Notification Panel.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    private void backPress() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, "Minimize/Stop", "");
        final CustomDialog customDialog = builder.build();

        final View view = getLayoutInflater().inflate(R.layout.back_popup, null);
        play_text = view.findViewById(R.id.play_text);

        play_text_ = view.findViewById(R.id.play_text_);
        minimize = view.findViewById(R.id.minimize);
        stop = view.findViewById(R.id.stop);
        minimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Keeps the activity alive and sends the task to the background, so playback is
                // not stopped.
                moveTaskToBack(true);
            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playlistManager.invokeStop();
                // This calls the overridden finish below, which also requests an interstitial.
                finish();
            }
        });
        minimize.setTypeface(regularTypeface);
        stop.setTypeface(regularTypeface);
        play_text.setTypeface(regularTypeface);
        play_text_.setTypeface(regularTypeface);
        customDialog.setCustomView(view);
        customDialog.show();
    }

    private void signFirebase() {
        FirebaseMessaging.getInstance().subscribeToTopic("nehaKakkar");
        FirebaseMessaging.getInstance().subscribeToTopic("vip");
        // The returned token is discarded; the same call is repeated whenever the auth state
        // reports a signed-in user.
        FirebaseInstanceId.getInstance().getToken();

        FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                final FirebaseUser user = firebaseAuth.getCurrentUser();

                // With no signed-in user, nothing is done.
                if (user != null) {
                    FirebaseInstanceId.getInstance().getToken();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                new AppConstants().shareApp(this);
                break;
            case R.id.rateStar:

                new AppConstants().packageOnPlayStore(this, AppConstants.PACKAGE_NAME);

                break;
            case R.id.logoff:
                // Logging off stops MediaService and then closes every activity in this task's
                // affinity, not just this screen.
                Intent intent = new Intent(Taba.this, MediaService.class);
                stopService(intent);
                finishAffinity();
                break;
            default:
                break;
        }
        // The base result is returned after handling, including for the known menu ids.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raw AsyncTask: the ad object is created on the main thread, the request is built in the
     * background, and the listener is attached when the task finishes.
     */
    class PutAd extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mInterstitialAd = new InterstitialAd(Taba.this);
            mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Requests from the listed devices receive test ads rather than live ones.
            adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("3B7388CF83ACE4E4210D3895A4EFD928").addTestDevice("EA07C6AFC4C1524BCAB62AF2AF985A88").build();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Every successful load is shown immediately, whatever triggered it.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // The ad is requested after the activity has started finishing; any exception from the
            // load is printed and does not stop the finish.
            mInterstitialAd.loadAd(adRequest);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
