// Stand-in for the ad service's VideoOptions: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        /** Builds the options. */
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
