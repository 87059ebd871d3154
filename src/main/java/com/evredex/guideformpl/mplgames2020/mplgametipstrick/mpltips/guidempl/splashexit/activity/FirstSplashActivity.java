/*
 * Shows a splash with bold title text for four seconds, then opens SecondSplashActivity and
 * finishes. While waiting, it requests an interstitial ad and starts a data load whose result it
 * doesn't use. On a first run with a connection, it also starts RemoteFetchTask once, guarded by a
 * "gm" string in the app's private SharedPreferences. If the interstitial has loaded by the
 * four-second mark it is shown after the next screen starts; otherwise the next screen opens
 * alone.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.util.ArrayList;

import crypto.CipherUtil;
import prefs.AppPrefs;
import model.AppItem;
import loader.AppDataLoader;
import task.RemoteFetchTask;

public class FirstSplashActivity extends AppCompatActivity implements AppDataLoader.DataListener {

    /**
     * Only read by fetchRemoteData, where 0 lets an unset "gm" flag be seeded; nothing shown here
     * assigns it.
     */
    private int           launchState;
    private TextView      titleView;
    private TextView      subtitleView;
    /**
     * Static, so it is shared by all instances of this class.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;


    String   gmFlag;


    private InterstitialAd interstitialAd;
    private AppDataLoader  dataLoader;

    /**
     * Creates the ad with the unit id from resources. The listener only calls the superclass
     * methods, so ad events change no state here. Loading is left to requestInterstitial.
     */
    private void loadInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }        });
    }

    /**
     * "gm" goes from unset to "0" on the first run, then to "1" once the task has started, so the
     * task runs only while the stored value is "0". Offline runs leave it at "0", so a later
     * launch with a connection still starts the task. If execute throws, the "1" write is skipped
     * and the flag stays "0". commit() writes synchronously.
     */
    private void fetchRemoteData(String appName)
    {
        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");
        if(launchState == 0 && gmFlag.equals(""))
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }
        if(AppPrefs.isConnected(this))
        {
            try {
                if(gmFlag.equals("0"))
                {
                    new RemoteFetchTask(getApplicationContext()).execute(appName);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            }
            catch(Exception e)
            {

            }
        }
    }

    /**
     * Reads the font asset on every call; onCreate calls it twice.
     */
    public static Typeface loadBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
    }

    private void requestInterstitial() {
        if (this.interstitialAd != null)
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadSplashData() {
        dataLoader = new AppDataLoader();
        dataLoader.loadData(this, CipherUtil.decrypt("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), false);
    }

    /**
     * The next screen is started before show() is called, and both branches finish this splash.
     */
    private void proceedToNext() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Intent intent = new Intent(this, SecondSplashActivity.class);
            startActivity(intent);
            interstitialAd.show();
        } else {
            Intent intent = new Intent(this, SecondSplashActivity.class);
            startActivity(intent);
            interstitialAd = null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_first_splash);
        loadInterstitial(this);
        requestInterstitial();

        titleView = findViewById(R.id.textView1);
        subtitleView = findViewById(R.id.textView3);
        titleView.setTypeface(loadBoldTypeface(this));
        subtitleView.setTypeface(loadBoldTypeface(this));
        // A fixed 4000 ms delay that doesn't wait for the ad or the data load.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                proceedToNext();
            }
        }, 4000);

        loadSplashData();
        fetchRemoteData(getResources().getString(R.string.app_name));
    }

    /**
     * Back does nothing, so the splash can't be skipped.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Loaded lists aren't used by this screen.
     */
    @Override
    public void onDataLoaded(ArrayList<AppItem> appItems, boolean isImportant) {

    }
}
