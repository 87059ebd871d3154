/*
 * Opens and configures HTTP connections and reads response bodies. Below KitKat the constructor
 * creates a LegacySslSocketFactory, which openConnection sets on HTTPS connections; from KitKat on
 * the factory is null and the connection keeps its own. openConnection disables caches and
 * redirects and sets timeouts. readStream drains a connection's input into a byte array, and
 * isNetworkAvailable reports whether an active network is connected.
 */
package app.measurement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConnectionHelper extends HttpConnectionBase {
    /**
     * Null from KitKat on, and then the connection's socket factory is left as it is.
     */
    private final SSLSocketFactory sslSocketFactory;

    public HttpConnectionHelper(final RequestContext context) {
        super(context);
        SSLSocketFactory factory;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            factory = new LegacySslSocketFactory();
        }
        else {
            factory = null;
        }
        this.sslSocketFactory = factory;
    }

    /**
     * Reads 1024-byte chunks until read returns 0 or -1. The stream is closed in finally, even
     * when reading throws; getInputStream itself throws for HTTP error responses.
     */
    private static byte[] readStream(final HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = httpURLConnection.getInputStream();
            final byte[] array = new byte[1024];
            while (true) {
                final int read = inputStream.read(array);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        }
        finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    // Gives other classes of the package access to readStream.
    static byte[] readStream(final HttpConnectionHelper helper, final HttpURLConnection httpURLConnection) throws IOException {
        return readStream(httpURLConnection);
    }

    /**
     * Throws IOException when the URL does not open an HTTP connection, e.g. for a file URL.
     */
    protected final HttpURLConnection openConnection(final URL url) throws IOException {
        final URLConnection openConnection = url.openConnection();
        if (openConnection instanceof HttpURLConnection) {
            if (this.sslSocketFactory != null && openConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection)openConnection).setSSLSocketFactory(this.sslSocketFactory);
            }
            final HttpURLConnection httpURLConnection = (HttpURLConnection)openConnection;
            // setDefaultUseCaches changes the default for connections created later, not only for
            // this one.
            httpURLConnection.setDefaultUseCaches(false);
            // Connect timeout is 60 s and read timeout 61 s, both given in milliseconds.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx response reaches the caller as it is.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
            return httpURLConnection;
        }
        throw new IOException("Failed to obtain HTTP connection");
    }

    @Override
    protected final boolean supportsCompression() {
        return false;
    }

    /**
     * Returns false when there is no active network, when it is not connected, or when the lookup
     * throws SecurityException, as it does without network-state permission.
     */
    public final boolean isNetworkAvailable() {
        this.checkInitialized();
        NetworkInfo networkInfo = null;
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (SecurityException ex) {
        }
        return networkInfo != null && networkInfo.isConnected();
    }
}
