// Stand-in for the ad service's InterstitialAd: the ad service is not rebuilt here (see README).
// No network: a requested ad reports itself loaded on the main thread, and shows once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; the stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; it is loaded on the main thread, and the listener's onAdLoaded() is told. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    /** Whether a loaded ad is waiting to be shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once: the listener hears it opened, then closed. */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (listener != null) {
            // Closes at once here; the real ad closes when the user dismisses it.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
