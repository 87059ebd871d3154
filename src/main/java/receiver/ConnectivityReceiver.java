/*
 * Passes each connectivity broadcast on to the screen it was built for by calling that screen's
 * reload method: ads on the start screen, content on the second splash and exit screens. A screen
 * of any other type is left alone.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata.StartActivity;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity.ExitActivity;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity.SecondSplashActivity;

/**
 * Registered by a screen while it is resumed; each connectivity broadcast runs that screen's
 * refresh.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The context given to onReceive is not used; only this stored screen decides what runs.
     */
    private final Context screen;

    public ConnectivityReceiver(Context screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (screen instanceof StartActivity)
            ((StartActivity) screen).refreshAds();
        else if (screen instanceof SecondSplashActivity)
            ((SecondSplashActivity) screen).refreshContent();
        else if (screen instanceof ExitActivity)
            ((ExitActivity) screen).loadContent();
    }
}
