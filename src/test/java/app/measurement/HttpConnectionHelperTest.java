/*
 * Tests HttpConnectionHelper against a local JDK HttpServer and Robolectric's connectivity shadow:
 * the read timeout, redirects, non-HTTP URLs, the network check and a missing context.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final HttpConnectionHelper helper = new HttpConnectionHelper(new RequestContext(app));

    @Test
    public void readsBodyWithoutFollowingRedirect() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().add("Location", "/elsewhere");
            // A 302 with a Location header and a 5-byte body; the code staying 302 and the body
            // being this one show that the redirect is not followed.
            ex.sendResponseHeaders(302, 5);
            ex.getResponseBody().write("hello".getBytes());
            ex.close();
        });
        server.start();
        try {
            HttpURLConnection c = helper.openConnection(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            // The helper sets a 61-second read timeout.
            assertEquals(61000, c.getReadTimeout());
            assertEquals(302, c.getResponseCode());
            assertEquals("hello", new String(HttpConnectionHelper.readStream(helper, c)));
        } finally {
            server.stop(0);
        }
    }

    @Test(expected = IOException.class)
    public void nonHttpRefused() throws Exception {
        // A file URL is not HTTP, so opening it must throw IOException.
        helper.openConnection(new URL("file:///tmp"));
    }

    @Test
    public void networkAvailability() {
        assertTrue(helper.isNetworkAvailable());
        // With no active network info, the check must report no network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(helper.isNetworkAvailable());
    }

    @Test(expected = IllegalStateException.class)
    public void noContextRefused() {
        // With a null context, the first network check throws IllegalStateException.
        new HttpConnectionHelper(new RequestContext(null)).isNetworkAvailable();
    }
}
