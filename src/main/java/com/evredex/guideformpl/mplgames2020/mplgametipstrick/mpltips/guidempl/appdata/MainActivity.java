/*
 * Shows seven tip buttons in the language passed in the "KEY" extra, together with a native ad
 * card and an interstitial ad. onCreate requests the native ad, bounces the buttons with a
 * DampedOscillationInterpolator and wires each button to do three things in order: record its
 * index in the static selectedTip, open GuideTipsActivity with the language as "VALUE", then try
 * the interstitial. The interstitial field is refilled on every onResume and cleared by its
 * listener once the ad closes or fails to load, so showInterstitialAd only acts while a loaded ad
 * is pending.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

public class MainActivity extends AppCompatActivity {

    /**
     * The seven tip buttons; btn1 through btn7 map to selectedTip values 0 through 6.
     */
    Button tipButton1,tipButton2,tipButton3,
            tipButton4,tipButton5,tipButton6,tipButton7;

    /**
     * Index of the last tapped tip button, set just before GuideTipsActivity is started; being
     * static, it is shared across instances and outlives this activity.
     */
    public static int selectedTip;
    /**
     * Pending interstitial, or null after it was closed or failed to load; onResume replaces it
     * with a fresh one.
     */
    private InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial for the given context and starts its request; the listener nulls
     * the field on close or failure, so a shown or broken ad is not offered again before the next
     * onResume.
     */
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
                // After a failure the tip buttons still navigate; they just show no ad until
                // onResume loads another.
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
     * Binds a loaded native ad to the inflated ad layout: each asset view is registered with the
     * ad view, read back through its getter and filled, and the ad itself is attached last.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = nativeAd.getVideoController();
        // The override only calls the default; no action is taken when a video ends.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);

        // Only one of the two media slots stays visible: the MediaView for video ads, otherwise
        // the ImageView.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Without video the first image is used, so this branch needs getImages() to hold at
            // least one entry.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());

        }
        // Registering these views first is what lets the getters below return them; the casts
        // there rely on the layout's view types (TextView, Button, ImageView, RatingBar).
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE and frees its space, whereas the optional fields below use
        // INVISIBLE and keep theirs, so the rest of the layout does not shift.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());

        }
        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());

        }
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Attached after all views are registered and filled, so the ad view sees its final asset
        // views.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * When the ad is null or still loading, the caller just continues without an ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Requests one native ad; on success a small ad layout is inflated, filled by
     * populateNativeAdView and put into container, while the listener shows or hides the
     * cv_native_ad card around it.
     */
    public void loadNativeAd(final LinearLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Inflated with no parent; it is attached to container two lines below.
                UnifiedNativeAdView admobNativeAdView = (UnifiedNativeAdView) MainActivity.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                populateNativeAdView(nativeAd, admobNativeAdView);
                // Clearing first keeps at most one ad view in the container if the load callback
                // runs again.
                container.removeAllViews();
                container.addView(admobNativeAdView);
            }
        });
        // Default video options, passed on through the native ad options.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            // A failed load hides the whole card, not just the container, so no empty frame is
            // left on screen.
            @Override
            public void onAdFailedToLoad(int i) {
                ((CardView) MainActivity.this.findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            // The card is made visible only once an ad has arrived.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((CardView) MainActivity.this.findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
        });
        // Starts the request; all results come back through the callbacks registered above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Plays the reverse slide animation when leaving; the on-screen back button routes here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Order matters: the layout must be set before any findViewById, and the language must be read
     * before the click listeners capture it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Animation myAnim;

        // The interpolator replaces any easing set in the bounce resource; with decay 0.2 and
        // frequency 20 the factor e^(-t/0.2) drops to about 0.007 at t = 1, so the bounce has
        // nearly stopped by the end.
        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        myAnim.setInterpolator(new DampedOscillationInterpolator(0.2, 20));

        tipButton1 = (Button) findViewById(R.id.btn1);
        tipButton2 = (Button) findViewById(R.id.btn2);
        tipButton3 = (Button) findViewById(R.id.btn3);
        tipButton4 = (Button) findViewById(R.id.btn4);
        tipButton5 = (Button) findViewById(R.id.btn5);
        tipButton6 = (Button) findViewById(R.id.btn6);
        tipButton7 =(Button) findViewById(R.id.btn7);

        // One Animation object drives all seven buttons, so they bounce in step.
        tipButton1.startAnimation(myAnim);
        tipButton2.startAnimation(myAnim);
        tipButton3.startAnimation(myAnim);
        tipButton4.startAnimation(myAnim);
        tipButton5.startAnimation(myAnim);
        tipButton6.startAnimation(myAnim);
        tipButton7.startAnimation(myAnim);

        Intent intent = getIntent();

        // The same string is passed on to GuideTipsActivity as "VALUE"; it must be non-null for
        // the equals checks below.
        final String language = intent.getStringExtra("KEY");

        // Only "ENGLISH" and "HINDI" relabel the buttons; any other value keeps the labels from
        // the layout.
        if (language.equals("ENGLISH")) {
            tipButton1.setText(R.string.list_1);
            tipButton2.setText(R.string.list_2);
            tipButton3.setText(R.string.list_3);
            tipButton4.setText(R.string.list_4);
            tipButton5.setText(R.string.list_5);
            tipButton6.setText(R.string.list_6);
            tipButton7.setText(R.string.list_7);
        } else if (language.equals("HINDI")) {
            tipButton1.setText(R.string.guide1);
            tipButton2.setText(R.string.guide2);
            tipButton3.setText(R.string.guide3);
            tipButton4.setText(R.string.guide4);
            tipButton5.setText(R.string.guide5);
            tipButton6.setText(R.string.guide6);
            tipButton7.setText(R.string.guide7);
        }

        // The seven listeners differ only in the index stored; for example btn4 stores 3.
        tipButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTip = 0;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                // Called right after startActivity so the enter and exit animations apply to this
                // transition.
                overridePendingTransition(R.anim.enter, R.anim.exit);
                // The interstitial is tried after navigation has started; if none is ready, the
                // tap just opens the tip.
                showInterstitialAd();
            }
        });
        tipButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTip = 1;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });
        tipButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTip = 2;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });
        tipButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTip = 3;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });
        tipButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTip = 4;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });
        tipButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTip = 5;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });

        tipButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTip = 6;
                Intent intent = new Intent(MainActivity.this, GuideTipsActivity.class);
                intent.putExtra("VALUE", language);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                showInterstitialAd();
            }
        });

    }
    /**
     * A fresh interstitial is requested on every resume, replacing any earlier one whether or not
     * it was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd(this);
    }
}
