/*
 * Drives the splash, exit and thank-you screens under Robolectric, advancing the main looper's
 * clock with idleFor so each timed step can be checked just before and just after its delay. It
 * follows the intents and activity results passed between screens, the refused storage permission,
 * the link fields in AppPrefs and the rate dialog shown on the exit screen.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata.MainActivity;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashExitScreensTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads and removes the next intent the activity started, or null if there is none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs main-looper tasks due within the given time on the looper's clock, without real
     * waiting.
     */
    private static void wait(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherOpensSecondSplashAfterFourSeconds() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FirstSplashActivity first = open(FirstSplashActivity.class, launch);
        // At 3.9 s nothing has started yet; at 4.1 s the second splash has started and the first
        // is finishing, so the delay lies between the two.
        wait(3900);
        assertNull(next(first));
        wait(200);
        assertEquals(SecondSplashActivity.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void firstCommitScreensInflateWithTheirViewsAndNativeAds() {
        Activity second = open(SecondSplashActivity.class, null);
        Activity menu = open(MainActivity.class, new Intent().putExtra("KEY", "ENGLISH"));
        open(StartActivity.class, null);
        // Lets posted work run before the ad views are checked.
        wait(100);
        assertEquals(View.VISIBLE, second.findViewById(R.id.cv_native_ad).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cv_native_ad).getVisibility());
        // On the menu, the ad card shows while its app icon stays hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.ad_app_icon).getVisibility());
    }

    @Test
    public void thirdSplashStartLinksAndBackToExitScreen() {
        SecondSplashActivity second = open(SecondSplashActivity.class, null);
        second.findViewById(R.id.ad_sec_start).performClick();
        Intent toThird = next(second);
        // The second splash stays open so it can later receive the third's result.
        assertFalse(second.isFinishing());
        ThirdSplashActivity third = open(ThirdSplashActivity.class, toThird);
        third.findViewById(R.id.btn_start).performClick();
        assertEquals(StartActivity.class.getName(), next(third).getComponent().getClassName());
        // The links are set straight on AppPrefs so the two buttons have known targets.
        AppPrefs.privacyLink = "http://127.0.0.1/privacy";
        AppPrefs.acLink = "http://127.0.0.1/apps";
        third.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Uri.parse(AppPrefs.privacyLink), next(third).getData());
        third.findViewById(R.id.btn_more_apps).performClick();
        assertEquals(Uri.parse(AppPrefs.acLink), next(third).getData());
        third.onBackPressed();
        // Back from the third splash sets result 101 and finishes; handing 101 to the second
        // splash makes it start the exit screen.
        assertEquals(101, shadowOf(third).getResultCode());
        assertTrue(third.isFinishing());
        shadowOf(second).receiveResult(toThird, 101, null);
        assertEquals(ExitActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionClosesSecondSplash() {
        SecondSplashActivity second = open(SecondSplashActivity.class, null);
        // Request code 121 with a denied read-storage grant must finish the screen and show a
        // toast.
        second.onRequestPermissionsResult(121, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(second.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run"));
    }

    @Test
    public void exitBackOpensThankYouWhoseOkClosesExit() {
        ExitActivity exit = open(ExitActivity.class, null);
        exit.onBackPressed();
        Intent toThanks = next(exit);
        ThankYouActivity thanks = open(ThankYouActivity.class, toThanks);
        // The thank-you screen finishes between 1.9 and 2.1 s after opening.
        wait(1900);
        assertFalse(thanks.isFinishing());
        wait(200);
        assertTrue(thanks.isFinishing());
        // Its result, handed back to the exit screen, leaves that screen's result at RESULT_OK.
        shadowOf(exit).receiveResult(toThanks, shadowOf(thanks).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }

    @Test
    public void rateDialogShowsOnceAndItsImageOpensTheStore() {
        ExitActivity exit = open(ExitActivity.class, null);
        wait(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing with ic_close only hides the dialog; the next exit screen shows it again.
        dialog.findViewById(R.id.ic_close).performClick();
        assertFalse(dialog.isShowing());
        exit = open(ExitActivity.class, null);
        wait(1000);
        dialog = ShadowDialog.getLatestDialog();
        // Tapping the image hides the dialog and starts the store page for this package.
        dialog.findViewById(R.id.gifImg).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + exit.getPackageName(), next(exit).getDataString());
        open(ExitActivity.class, null);
        wait(1000);
        // A third exit screen shows no new dialog, so the latest dialog is still the one from
        // before.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
