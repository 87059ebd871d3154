package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promo.PromoServer;

/**
 * The app's start under Robolectric, its host here (README: "Start"). With the promo stand-in
 * server running, it opens the manifest's launcher activity, lets time pass as a user would see
 * it, follows the screens' own buttons, and prints each screen that it reaches with its visible
 * texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.promo_server_url);
        // The port comes from promo_server_url so the app's own requests reach this local server.
        PromoServer server = PromoServer.start(new File("stubs/promo-data"), Uri.parse(url).getPort());
        try {
            // The system's sticky connectivity broadcast, which each screen's receiver gets when it
            // registers.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Activity first = open(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            // The first splash starts the second by itself once its delay passes, which the 4 s in
            // open covers.
            Activity second = open(shadowOf(first).getNextStartedActivity());
            Activity third = tap(second, R.id.ad_sec_start);
            Activity home = tap(third, R.id.btn_start);
            Activity menu = tap(tap(home, R.id.btnguidempl), R.id.btn_english);
            tap(menu, R.id.btn1);
            home.onBackPressed();
            third.onBackPressed();
            // Robolectric delivers no results between activities, so the third screen's result is
            // handed to the second by hand; with the code 101 that back sets, the second starts
            // the exit screen.
            shadowOf(second).receiveResult(third.getIntent(), shadowOf(third).getResultCode(), null);
            Activity exit = open(shadowOf(second).getNextStartedActivity());
            exit.onBackPressed();
            // Back on the exit screen starts the thank-you screen instead of closing.
            Activity thanks = open(shadowOf(exit).getNextStartedActivity());
            // The thank-you result lets the exit screen finish with RESULT_OK.
            shadowOf(exit).receiveResult(thanks.getIntent(), shadowOf(thanks).getResultCode(), null);
        } finally {
            // Stopped in finally so the port is released even when a screen throws.
            server.stop();
        }
    }

    /** Taps a view and opens the screen that the tap starts. */
    private static Activity tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /** Opens a screen, lets 4 s pass in steps of real time, and prints what it shows. */
    private static Activity open(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // 40 steps of 100 ms make 4 s. Real sleeps let work on other threads, such as network
        // calls, finish, while idleFor moves the main looper's clock by the same amount.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Works only for explicit intents; an implicit one has no component and fails here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view's children are skipped too, even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
