/*
 * Drives the app's promoted-app screens under Robolectric against a local PromoServer that serves
 * a data folder over HTTP. Each test starts the server, opens a screen, then polls the main looper
 * while the server thread answers. The static AppPrefs lists and the shadow connectivity state are
 * shared by all tests, so reset() clears them before each test and stop() shuts the server after
 * it. The server must be started before a screen opens, because the screen asks for data as soon
 * as it sees a connection.
 */
package promoapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata.StartActivity;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity.ExitActivity;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity.FirstSplashActivity;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity.SecondSplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import model.AppItem;
import prefs.AppPrefs;
import promo.PromoServer;

/** The promoted-apps jobs through the app's screens, against the promo server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PromoAppsTest {
    /**
     * Relative path, so tests must run with the project root as the working directory.
     */
    private static final File DATA = new File("stubs/promo-data");
    /**
     * Name of the splash reply file: the server answers GET /<name> with <name>.json from its
     * folder.
     */
    private static final String SPLASH = "8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private PromoServer server;

    /**
     * Also called in the middle of fillsOnlineThenFromCache to drop the in-memory lists, so a
     * later screen can only fill from saved JSON.
     */
    @Before public void reset() {
        AppPrefs.splashApps = new ArrayList<>();
        AppPrefs.exitApps = new ArrayList<>();
        online(true);
    }

    @After public void stop() {
        if (server != null) server.stop();
    }

    private void serve(File dir) throws Exception {
        // Reads the port from the app's own promo_server_url, so the server listens where the app
        // sends its requests.
        server = PromoServer.start(dir, Uri.parse(app.getString(R.string.promo_server_url)).getPort());
    }

    /**
     * A null active network is what makes the app see itself as offline.
     */
    private void online(boolean on) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Each round sleeps 50 ms so the server thread can reply, then runs the tasks posted to the
     * main looper; 100 rounds wait at most about 5 s. It returns quietly on timeout and leaves the
     * failure to the next assertion, and idle(n, () -> false) always waits the full n rounds.
     */
    private static void idle(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen and sends the connectivity broadcast its receiver refreshes on. */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int count(RecyclerView grid) {
        // Gives -1 when there is no adapter, so a grid that was never filled differs from an empty
        // list.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    private void fillsOnlineThenFromCache(Class<? extends Activity> screen, int gridId) throws Exception {
        serve(DATA);
        RecyclerView grid = open(screen).findViewById(gridId);
        idle(100, () -> count(grid) == 3);
        // The data folder's lists hold 3 apps, so 3 proves the grid was filled from the server.
        assertEquals(3, count(grid));
        server.stop();
        // Cleared so that stop() does not stop the same server a second time.
        server = null;
        reset();
        online(false);
        // With no server, empty lists and no network, a count of 3 can only come from JSON the
        // first screen saved to prefs.
        assertEquals(3, count(open(screen).findViewById(gridId)));
    }

    @Test public void secondSplashGridFillsOnlineAndOfflineFromSplashJson() throws Exception {
        fillsOnlineThenFromCache(SecondSplashActivity.class, R.id.recycler_all_apps);
    }

    @Test public void exitGridFillsOnlineAndOfflineFromExitJson() throws Exception {
        fillsOnlineThenFromCache(ExitActivity.class, R.id.rvAppList);
    }

    @Test public void tapOnGridItemOpensItsLink() throws Exception {
        serve(DATA);
        SecondSplashActivity splash = open(SecondSplashActivity.class);
        RecyclerView grid = splash.findViewById(R.id.recycler_all_apps);
        // Waits for laid-out children rather than the adapter count, because
        // findViewHolderForAdapterPosition needs bound view holders.
        idle(100, () -> grid.getChildCount() == 3);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/apps/demo-weather", view.getDataString());
    }

    @Test public void giftDialogShowsAnAppAndDownloadOpensItsLink() throws Exception {
        serve(DATA);
        StartActivity home = open(StartActivity.class);
        // The gift tap needs the splash list in AppPrefs; without it the app shows the no-data
        // toast instead of the dialog.
        idle(100, () -> AppPrefs.splashApps.size() == 3);
        home.findViewById(R.id.gift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString();
        dialog.findViewById(R.id.dialog_download).performClick();
        String link = shadowOf(home).getNextStartedActivity().getDataString();
        assertFalse(dialog.isShowing());
        // Checks that the opened link belongs to the app whose title the dialog showed.
        for (AppItem item : AppPrefs.splashApps)
            if (item.getTitle().equals(title)) assertEquals(item.getLink(), link);
        // Still fails if no title matched and the loop checked nothing.
        assertTrue(link.startsWith("https://example.com/apps/demo-"));
    }

    @Test public void giftToastsWithNoDataAndOffline() {
        // No server is started here, so the lists stay empty and the first tap gives the no-data
        // toast.
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.gift).performClick();
        assertEquals("No Data Found...", ShadowToast.getTextOfLatestToast());
        online(false);
        home.findViewById(R.id.gift).performClick();
        assertEquals("Check Your Internet Conncetion!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test public void failedRequestCallsBackNullAndStatusFalseChangesNothing() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, SPLASH + ".json").toPath(), "{\"status\": false, \"data\": []}".getBytes());
        serve(dir); // no exit list there: that request fails with a 404
        // Seeded so the test can show that a status-false reply leaves the saved splash JSON
        // alone.
        AppPrefs.putString(app, "splash_json", "old");
        ArrayList<AppItem> exitBefore = AppPrefs.exitApps;
        RecyclerView grid = open(SecondSplashActivity.class).findViewById(R.id.recycler_all_apps);
        // The failed exit request's callback replaces exitApps with a new list, so a change of
        // object identity shows that the callback ran.
        idle(100, () -> AppPrefs.exitApps != exitBefore);
        // Extra fixed wait so that a late splash callback would still land before the checks
        // below.
        idle(10, () -> false);
        assertNotSame(exitBefore, AppPrefs.exitApps);
        assertEquals("", AppPrefs.getString(app, "exit_json"));
        assertEquals("old", AppPrefs.getString(app, "splash_json"));
        // Status false fills nothing, so no adapter is ever set.
        assertNull(grid.getAdapter());
    }

    @Test public void installReportGoesOutOncePerInstall() throws Exception {
        serve(DATA);
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        idle(100, () -> server.installReports().size() == 1);
        // A second launch in the same install must not send another report.
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        idle(10, () -> false);
        // The server stores each report form-decoded, as app_name=<name>&package=<package>.
        assertEquals(Collections.singletonList("app_name=" + app.getString(R.string.app_name) + "&package=" + app.getPackageName()),
                server.installReports());
    }
}
