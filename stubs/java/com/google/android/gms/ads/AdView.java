// Stand-in for the ad service's banner AdView: the ad service is not rebuilt here (see README).
// A real View with no network: a requested banner shows as a plain labelled strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, unlike the real ViewGroup.
 */
public final class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /** The stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    /** Loads a banner: the strip shows "Ad". */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
