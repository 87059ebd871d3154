// Stand-in for the ad service's VideoController: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * The stand-in's ads carry no video.
 */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /** Sets the video callbacks. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // Stored here but never called.
        this.callbacks = callbacks;
    }

    /** Whether the ad has video content: never. */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }
}
