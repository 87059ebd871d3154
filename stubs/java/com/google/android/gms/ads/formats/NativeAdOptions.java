// Stand-in for the ad service's NativeAdOptions: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final class Builder {
        /** Sets the video options. */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            // Ignored in this stub.
            return this;
        }

        /** Builds the options. */
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
