package task;

import android.content.Context;
import android.os.AsyncTask;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports an install to the promo server: the app name it is run with and the package, posted as
 * a form to "install" under the promo_server_url setting. The first splash runs it once per
 * install.
 */
public class RemoteFetchTask extends AsyncTask<String, Void, Void> {

    private final Context context;

    public RemoteFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // params[0] is the app name; an execute() with no argument throws here and is
            // swallowed below. Encoding stops an "&" or "=" in either value from splitting the
            // form.
            String form = "app_name=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&package=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            // "install" is appended with no separator, so the setting must end with "/".
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.promo_server_url) + "install").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // Blocks until the server replies; the status code is ignored.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // Failures are only printed and never retried.
            e.printStackTrace();
        }
        return null;
    }
}
