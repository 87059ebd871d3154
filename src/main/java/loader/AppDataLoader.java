package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.AppItem;
import prefs.AppPrefs;

/**
 * Loads a list of promoted apps from the promo server (the promo_server_url setting plus the
 * list's name) and hands it to the screen that asked, which is passed as the context.
 */
public class AppDataLoader {

    public interface DataListener {
        void onDataLoaded(ArrayList<AppItem> appItems, boolean isImportant);
    }

    /**
     * The request runs on a new thread; the reply is handled and the screen called back on the
     * main thread. isImportant picks the cache: "exit_json" when true, "splash_json" when false.
     */
    public void loadData(final Context context, String name, final boolean isImportant) {
        final String url = context.getString(R.string.promo_server_url) + name;
        // Posting to the main looper lets the callback touch views whatever thread called
        // loadData.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A separate thread for each call, so two calls can complete in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null means the request failed; onReply deals with that on the main thread.
                final String reply = fetch(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onReply(context, reply, isImportant);
                    }
                });
            }
        }).start();
    }

    /**
     * A failed request or a bad reply calls back null; a reply whose "status" is false changes
     * nothing and calls nothing back.
     */
    private void onReply(Context context, String reply, boolean isImportant) {
        // Throws ClassCastException unless the context implements DataListener, and the cast
        // happens before the reply is read.
        DataListener listener = (DataListener) context;
        ArrayList<AppItem> appItems = null;
        if (reply != null)
            try {
                JSONObject jsonObject = new JSONObject(reply);
                // getBoolean throws if status is missing; the catch below then leads to a null
                // callback.
                if (!jsonObject.getBoolean("status"))
                    return;
                // Parsed before caching, so a reply with a bad data array is never stored.
                appItems = parseApps(jsonObject.getJSONArray("data"));
                AppPrefs.putString(context, isImportant ? "exit_json" : "splash_json", reply);
                // Empty links keep the previous ones, as in the screens' offline paths.
                if (!TextUtils.isEmpty(jsonObject.optString("ac_link")))
                    AppPrefs.acLink = jsonObject.optString("ac_link");
                if (!TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                    AppPrefs.privacyLink = jsonObject.optString("privacy_link");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        // Reached with null after any failure, or with a list that may be empty.
        listener.onDataLoaded(appItems, isImportant);
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Lines are joined with their line breaks dropped, which JSON parsing does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                builder.append(line);
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            // Any IO failure, including an HTTP error status, ends up as null.
            return null;
        }
    }

    /**
     * Static, as it reads no state: the home screen calls it through a loader field that may
     * still be null when it is offline from the start.
     */
    public static ArrayList<AppItem> parseApps(JSONArray jsonArray) throws JSONException {
        // An empty array gives an empty list; an item missing any of the three keys makes the
        // whole list fail.
        ArrayList<AppItem> appItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            appItems.add(new AppItem(item.getString("title"), item.getString("icon_url"), item.getString("link")));
        }
        return appItems;
    }
}
