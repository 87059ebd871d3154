/*
 * Maps animation progress onto a curve that overshoots and oscillates around 1, the swings
 * shrinking exponentially.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import android.view.animation.Interpolator;

class DampedOscillationInterpolator implements Interpolator {
    private double decay = 1.0d;
    private double frequency = 10.0d;

    DampedOscillationInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    // 1 - e^(-t / decay) * cos(frequency * t)
    @Override
    public float getInterpolation(float f) {
        // At f = 0 this returns 0; as f grows it settles toward 1.
        return (float) ((-1.0d * Math.pow(Math.E, -f / this.decay)) * Math.cos(this.frequency * f) + 1.0d);
    }
}
