/*
 * Second splash screen: a grid of promoted apps, a native ad card, and a start button that leads
 * to ThirdSplashActivity and from there to ExitActivity. Lists come from AppDataLoader through
 * onDataLoaded or, when offline, from the stored "splash_json". The non-important result becomes
 * the shared AppPrefs.splashApps shown here, while the important result only fills
 * AppPrefs.exitApps for ExitActivity to reuse. A new interstitial is created and loaded on every
 * resume and shown when the start container is tapped. The screen stays on the back stack: request
 * 1020 returning 101 starts ExitActivity as 1023, and RESULT_OK for 1023 finishes it. On API 23+
 * it also asks for storage permissions and finishes if they are refused.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.CipherUtil;
import adapter.SplashAppAdapter;
import prefs.AppPrefs;
import model.AppItem;
import loader.AppDataLoader;
import receiver.ConnectivityReceiver;

public class SecondSplashActivity extends AppCompatActivity implements AppDataLoader.DataListener, View.OnClickListener {

    private RecyclerView appList;
    private SplashAppAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * The only click target handled by onClick, wired in bindViews.
     */
    RelativeLayout startContainer;
    private InterstitialAd interstitialAd;
    private AppDataLoader dataLoader;
    private ConnectivityReceiver connectionReceiver;

    /**
     * Closing or failing to load clears the field, so showInterstitialIfLoaded shows nothing until
     * the next onResume makes a new ad.
     */
    private void loadInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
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
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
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
     * Maps each native ad asset to its view in the inflated layout and calls setNativeAd last,
     * after every asset view is registered. The video callback only calls the superclass.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }

        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Prefer the media view for video ads, otherwise show the first image if there is one
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Without video, an image ad uses the first image; with no images, the media view
            // stays as the fallback.
            if (nativeAd.getImages().size() != 0) {
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } else {
                adView.setMediaView(mediaView);
            }

        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Missing optional assets hide their views, and the icon and rating become visible when
        // present.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating comes from a Double, so it is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);
    }

    /**
     * The grid is made visible on every call; the adapter is created only once, and later calls
     * only update its items.
     */
    private void showApps(ArrayList<AppItem> arrayList) {
        appList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new SplashAppAdapter(this, arrayList);
            appList.setLayoutManager(layoutManager);
            appList.setAdapter(adapter);
        } else
            adapter.updateItems(arrayList);
    }

    /**
     * The flag chooses one of two encrypted source strings and comes back with the result to
     * onDataLoaded.
     */
    private void loadSplashAd(boolean isImportant) {
        dataLoader.loadData(this, isImportant ? CipherUtil.decrypt("8D34B063B283DC87314095CBEC0D7A36EBF7A934FC0F70757BBEBDB7EF7D2634") : CipherUtil.decrypt("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), isImportant);
    }

    /**
     * The recycler is made non-focusable, and the start container gets this activity as its click
     * listener.
     */
    private void bindViews() {
        appList = findViewById(R.id.recycler_all_apps);
        appList.setFocusable(false);
        startContainer = findViewById(R.id.ad_sec_start);
        startContainer.setOnClickListener(this);
    }

    /**
     * Back is ignored, so leaving goes through the start button and the screens after it.
     */
    @Override
    public void onBackPressed() {

    }

    private void showInterstitialIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }

    /**
     * The important result is only cached in AppPrefs.exitApps for ExitActivity and isn't shown
     * here. The other result replaces AppPrefs.splashApps and updates the grid. Null becomes an
     * empty list in both cases, so size() checks elsewhere still work.
     */
    @Override
    public void onDataLoaded(ArrayList<AppItem> arrayList, boolean isImportantApp) {
        if (isImportantApp) {
            if (arrayList == null)
                AppPrefs.exitApps = new ArrayList<>();
            else
                AppPrefs.exitApps = arrayList;
        } else {
            if (arrayList == null)
                AppPrefs.splashApps = new ArrayList<>();
            else
                AppPrefs.splashApps = arrayList;
            showApps(AppPrefs.splashApps);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_second);
        // The native ad load starts before bindViews; its callbacks only touch native_ad_container
        // and cv_native_ad.
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
        dataLoader = new AppDataLoader();
        bindViews();
        // Must be set before any showApps call, since showApps gives it to the recycler on first
        // use.
        layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        // Runtime permissions exist only from API 23, so older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestStoragePermissions();
    }

    /**
     * Each loaded ad inflates a fresh view, fills it, and replaces the container's contents, so a
     * second ad replaces the first instead of stacking.
     */
    public void loadNativeAd(final LinearLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(SecondSplashActivity.this, SecondSplashActivity.this.getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_med, null);
                populateNativeAd(unifiedNativeAd, adView);
                container.removeAllViews();
                container.addView(adView);

            }

        });


        // Default video options, passed through the native ad options.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(nativeAdOptionsBuilder.build());

        // On failure the whole card is hidden; onAdLoaded makes it visible again.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);

            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Adds the permission to the list whenever it isn't granted, and returns false only when it
     * isn't granted and no rationale should be shown. For example, an ungranted permission with no
     * rationale is added and returns false; with a rationale it is added and returns true. Below
     * API 23 it returns true and leaves the list unchanged.
     */
    public boolean checkPermission(List<String> strings, String str) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                strings.add(str);
                if (!shouldShowRequestPermissionRationale(str))
                    return false;
            }
        }
        return true;
    }

    /**
     * Only permissionsList decides whether a request is made; if both are granted, nothing is
     * requested. The answer comes back to onRequestPermissionsResult under code 121.
     */
    public void requestStoragePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An array list of the permissions the user needs to accept.
            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            if (!checkPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");


            if (!checkPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");


            // And now you have all the permissions the user needs to accept.
            if (permissionsList.size() > 0) {

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 121);


            }
        }
    }

    /**
     * Online, one non-important load always starts; cached splash apps are shown at once, and an
     * empty cache starts a second load. The important list is fetched only when exitApps is empty.
     * For example, 6 cached splash apps and no exit apps gives the cached grid, one splash load
     * and one exit load. Offline, the stored JSON is used.
     */
    public void refreshContent() {
        if (AppPrefs.isConnected(this)) {
            loadSplashAd(false);
            if (AppPrefs.splashApps.size() > 0)
                showApps(AppPrefs.splashApps);
            else
                loadSplashAd(false);
            if (AppPrefs.exitApps.size() <= 0)
                loadSplashAd(true);
        } else
            loadSplashConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request and result pairs act; anything else leaves the screen as it is.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            finish();
        }
        else if (requestCode == 1020 && resultCode == 101) {
            // This screen stays open until the exit screen's RESULT_OK for 1023 comes back.
            startActivityForResult(new Intent(this, ExitActivity.class), 1023);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(connectionReceiver);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        // Both storage permissions start as GRANTED and are overwritten by the returned results,
        // so a permission left out of the request, because it was already granted, counts as
        // granted. If either ends up denied, a toast is shown and the screen finishes. Empty
        // result arrays leave both as GRANTED, and the screen stays open.
        switch (requestCode) {
            case 121: {
                HashMap<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // Permission Denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(this.getApplicationContext(), "My App cannot run without Storage Permissions.\n" + "Relaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Same offline path as ExitActivity but for "splash_json" and AppPrefs.splashApps: non-empty
     * links overwrite the shared values, an empty array gives an empty list, and a missing "data"
     * array is printed and ignored.
     */
    private void loadSplashConfig() {
        String data = AppPrefs.getString(this, "splash_json");
        if (!TextUtils.isEmpty(data))
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
                    AppPrefs.acLink = jsonObject.optString("ac_link");
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                    AppPrefs.privacyLink = jsonObject.optString("privacy_link");

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<AppItem> appItems;
                if (jsonArray.length() == 0)
                    AppPrefs.splashApps = appItems = new ArrayList<>();
                else
                    AppPrefs.splashApps = appItems = dataLoader.parseApps(jsonArray);
                showApps(appItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }

    @Override
    protected void onResume() {
        // A new interstitial is created and loaded on every resume, replacing any earlier one, and
        // a new receiver is registered for onPause to remove.
        super.onResume();
        loadInterstitial(this);
        connectionReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Only the start container's id is handled; other clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_sec_start) {
            // This screen stays open to receive the third splash's 101; the interstitial is shown
            // over the third splash screen.
            startActivityForResult(new Intent(this, ThirdSplashActivity.class), 1020);
            showInterstitialIfLoaded();
        }
    }

}
