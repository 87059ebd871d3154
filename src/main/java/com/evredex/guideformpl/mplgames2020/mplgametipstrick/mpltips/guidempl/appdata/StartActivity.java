/*
 * Runs the start screen: an adaptive banner, an interstitial tried on each navigation, and a gift
 * button that opens a dialog for a random entry of adList. adList is filled either by
 * AppDataLoader calling back onDataLoaded, with this activity as the DataListener, or, offline, by
 * parsing the JSON stored under "splash_json"; each load builds a new shuffled list rather than
 * shuffling the shared AppPrefs list. onResume creates the interstitial and registers a
 * ConnectivityReceiver that onPause unregisters, so the two must stay paired.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppPrefs;
import crypto.CipherUtil;
import model.AppItem;
import loader.AppDataLoader;
import receiver.ConnectivityReceiver;

public class StartActivity extends AppCompatActivity implements AppDataLoader.DataListener  {

    private InterstitialAd interstitialAd;
    /**
     * Created and registered in each onResume and unregistered in onPause; onPause needs the
     * instance from the latest resume.
     */
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Assigned only by loadAdData; loadSplashAds uses it to parse stored JSON.
     */
    private AppDataLoader adLoader;
    private ImageView giftImage;
    /**
     * Null until a list is loaded; every load assigns a new list instead of editing the old one.
     */
    ArrayList<AppItem> adList;

    private void loadInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd = null;
                Log.i("dsityadmobintr" ,"onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr" ,"onAdLeftApplication: " );
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * The AdView is added to the frame before its size is set; the width is converted to dp, e.g.
     * 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private void loadBannerAd(final FrameLayout frameLayout) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        frameLayout.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // adaptive banner sized to the screen width in dp
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        adView.loadAd(adRequest);
    }


    private void setAdList(ArrayList<AppItem> ad_item_list) {
    }

    /**
     * A new loader is made per call; this activity, which implements DataListener, is passed in,
     * so results arrive in onDataLoaded.
     */
    private void loadAdData() {
        adLoader = new AppDataLoader();
        adLoader.loadData(this, CipherUtil.decrypt("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), false);
    }

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Offline path: reads the cached "splash_json" and uses it only when its "status" is true; the
     * two links are copied into AppPrefs only when non-empty, and a non-empty "data" array becomes
     * a new shuffled adList.
     */
    private void loadSplashAds() {
        String str = AppPrefs.getString(this, "splash_json");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.getBoolean("status")) {
                    if (!(jSONObject.optString("ac_link") == null || TextUtils.isEmpty(jSONObject.optString("ac_link")))) {
                        AppPrefs.acLink = jSONObject.optString("ac_link");
                    }
                    if (!(jSONObject.optString("privacy_link") == null || TextUtils.isEmpty(jSONObject.optString("privacy_link")))) {
                        AppPrefs.privacyLink = jSONObject.optString("privacy_link");
                    }
                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    // An empty array leaves adList as it was.
                    if (jSONArray.length() != 0) {
                        // parseApps runs on the adLoader field, which only loadAdData assigns.
                        ArrayList<AppItem> items = this.adLoader.parseApps(jSONArray);
                        this.adList = new ArrayList<>();
                        this.adList.clear();
                        this.adList.addAll(items);
                        // Shuffled so each load puts entries in a random order.
                        Collections.shuffle(this.adList);
                        setAdList(this.adList);
                    }
                }
            } catch (JSONException e) {
                // A missing "status" or "data" key or malformed JSON lands here, since getBoolean
                // and getJSONArray throw; adList keeps its earlier value.
                e.printStackTrace();
            }
        }

    }

    /**
     * The flag picks the target list: false fills AppPrefs.splashApps and the gift list, true fills
     * only AppPrefs.exitApps. A null or empty result is stored as an empty list, never null.
     */
    @Override
    public void onDataLoaded(ArrayList<AppItem> arrayList, boolean isImportant) {
        if (!isImportant) {
            ArrayList arrayList2;
            // refreshAds calls size() on AppPrefs.splashApps, so it is never set to null here.
            if (arrayList == null || arrayList.size() <= 0) {
                arrayList2 = new ArrayList();
            } else {
                arrayList2 = arrayList;
            }
            AppPrefs.splashApps = arrayList2;
            // adList is a copy, so the shuffle below does not reorder AppPrefs.splashApps.
            this.adList = new ArrayList<>();
            this.adList.clear();
            this.adList.addAll(AppPrefs.splashApps);
            Collections.shuffle(this.adList);
            setAdList(this.adList);
        } else {
            ArrayList arrayList2;
            if (arrayList == null || arrayList.size() <= 0) {
                arrayList2 = new ArrayList();
            } else {
                arrayList2 = arrayList;
            }
            AppPrefs.exitApps = arrayList2;
        }
    }
    /**
     * Online: reuse the cached splashApps at once if it has entries, then reload fresh data, which
     * arrives through onDataLoaded. Offline: fall back to the stored splash JSON.
     */
    public void refreshAds() {
        if (AppPrefs.isConnected(this)) {
            // Cached entries are shown at once so the gift dialog has data before the reload
            // finishes.
            if (AppPrefs.splashApps.size() > 0) {
                this.adList = new ArrayList<>();
                this.adList.clear();
                this.adList.addAll(AppPrefs.splashApps);
                Collections.shuffle(this.adList);
                setAdList(this.adList);
            }
            loadAdData();
        } else {
            loadSplashAds();
        }
    }

    /**
     * Plays the reverse slide animation when leaving this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        loadBannerAd((FrameLayout) findViewById(R.id.adview_container_adbanner));
        giftImage = (ImageView) findViewById(R.id.gift);


        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: no connection gives one toast, a null or empty adList another,
                // otherwise the dialog opens.
                if (AppPrefs.isConnected(StartActivity.this)) {
                    if (adList != null && adList.size() > 0) {
                        final Dialog dialog = new Dialog(StartActivity.this);
                        // Not cancelable, so back or an outside tap does not close it; only the
                        // two buttons dismiss it.
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_ad);
                        final Button dialog_dismiss = dialog.findViewById(R.id.dialog_dismiss);
                        Button dialog_download = dialog.findViewById(R.id.dialog_download);
                        TextView dialog_ad_text = dialog.findViewById(R.id.dialog_ad_text);
                        final TextView dialog_ad_title = dialog.findViewById(R.id.dialog_ad_title);
                        ImageView dialog_ad_icon = dialog.findViewById(R.id.dialog_ad_icon);
                        // Shuffling in place then taking index 0 picks a random entry and also
                        // reorders adList itself.
                        Collections.shuffle(adList);
                        // Kept here, so a list that onDataLoaded swaps in while the dialog is open
                        // changes neither the entry shown nor the link opened.
                        final AppItem shownApp = adList.get(0);
                        dialog_ad_title.setText(shownApp.getTitle());
                        // The launcher icon shows as placeholder until the remote icon loads.
                        Glide.with(StartActivity.this).load(shownApp.getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(dialog_ad_icon);
                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                        // INFINITE makes the text shake for as long as the dialog is open.
                        shake.setRepeatCount(Animation.INFINITE);
                        dialog_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // The stored link is opened by an app handling ACTION_VIEW for it,
                                // then the dialog closes.
                                i.setData(Uri.parse(shownApp.getLink()));
                                startActivity(i);
                                dialog.dismiss();
                            }
                        });
                        dialog_ad_text.startAnimation(shake);
                        dialog_dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // Returning here skips both toasts below.
                        return;
                    }
                    Toast.makeText(StartActivity.this, "No Data Found...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(StartActivity.this, "Check Your Internet Conncetion!!!", Toast.LENGTH_SHORT).show();

            }
        });


        findViewById(R.id.btnguidempl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is tried after the next screen starts; with none ready,
                // navigation goes on alone.
                StartActivity.this.startActivity(new Intent(StartActivity.this, LanguageSelectActivity.class));
                StartActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });

        findViewById(R.id.howtoplay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               StartActivity.this.startActivity(new Intent(StartActivity.this, HowToPlayActivity.class));
               StartActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
               showInterstitialAd();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance registered in onResume; the two calls must stay paired, one per
        // resume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial is requested on every resume.
        loadInterstitialAd(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        // Listens for the connectivity change broadcast while the activity is resumed.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

    }
}
