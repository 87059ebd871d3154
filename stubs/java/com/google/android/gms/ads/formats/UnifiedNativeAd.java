// Stand-in for the ad service's UnifiedNativeAd: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * A native ad with a headline, body, call to action and one image; it has no icon, price, store,
 * rating, advertiser or video.
 */
public final class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final List<NativeAd.Image> images;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body, String callToAction, Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = Collections.singletonList(new NativeAd.Image(image));
    }

    /** Advertiser. */
    public String getAdvertiser() {
        // Advertiser, icon, price, rating and store are always null here; the real ad gives those
        // it has.
        return null;
    }

    /** Body. */
    public String getBody() {
        return body;
    }

    /** Call to action. */
    public String getCallToAction() {
        return callToAction;
    }

    /** Headline. */
    public String getHeadline() {
        return headline;
    }

    /** Icon. */
    public NativeAd.Image getIcon() {
        return null;
    }

    /** Images. */
    public List<NativeAd.Image> getImages() {
        return images;
    }

    /** Price. */
    public String getPrice() {
        return null;
    }

    /** Star rating. */
    public Double getStarRating() {
        return null;
    }

    /** Store. */
    public String getStore() {
        return null;
    }

    /** Video controller. */
    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
