// Stand-in for the ad service's AdSize: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp.
 */
public final class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner as wide as the given width in dp, with a banner's height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Always 50 dp here; the real height depends on the device.
        return new AdSize(widthDp, 50);
    }
}
