// Stand-in for the ad service's AdListener: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * Ad callbacks that the app overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
