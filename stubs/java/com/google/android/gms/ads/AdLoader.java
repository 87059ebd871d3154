// Stand-in for the ad service's native AdLoader: the ad service is not rebuilt here (see README).
// No network: a request hands one plain test ad to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /** Loads one test ad: the native listener gets it, then the ad listener's onAdLoaded(). */
    public void loadAd(AdRequest request) {
        // Never fails here, unlike the real loader, which calls onAdFailedToLoad when no ad comes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null)
                    nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad", "A plain ad from the stand-in.", "Install",
                            new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4))));
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** Sets the listener for unified native ads. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        /** Sets the native ad options. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /** Sets the ad listener. */
        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
