// Stand-in for the ad service's AdRequest: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in sends nothing, so it carries nothing.
 */
public final class AdRequest {
    public static final class Builder {
        /** Adds a test device id: every stand-in ad is a test ad already. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
