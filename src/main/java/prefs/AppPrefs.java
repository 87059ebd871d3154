package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * The app's SharedPreferences calls (the file named after the package, as in the first splash),
 * the connectivity check, and the links and lists from the promo server's last replies.
 */
public class AppPrefs {

    /**
     * Empty until a reply sets them; openLink skips empty links.
     */
    public static String acLink = "";
    public static String privacyLink = "";
    // The lists start empty, never null, so the screens' size() checks can run before any reply.
    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();

    private static SharedPreferences prefs(Context context) {
        // A private file named after the package, so every caller shares one store.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string, never null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as offline.
        return info != null && info.isConnected();
    }
}
