/*
 * Wraps the platform's default SSLSocketFactory. The cipher-suite queries pass straight through.
 * Each createSocket overload delegates, then runs the new socket through enableProtocols before
 * returning it.
 */
package app.measurement;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory used below API 19: hands on to the default factory and turns on every
 * protocol the socket supports, since those versions leave TLS 1.1 and 1.2 off.
 */
final class LegacySslSocketFactory extends SSLSocketFactory {
    /**
     * Read once per instance, so a default factory set later is not seen by this one.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    /**
     * Non-SSL sockets come back unchanged. For an SSLSocket the enabled list becomes the supported
     * list, so a socket that supports four protocols with two enabled ends up with all four
     * enabled.
     */
    private static Socket enableProtocols(final Socket socket) {
        if (socket instanceof SSLSocket) {
            final SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        // This overload layers TLS over an already-connected socket; autoClose decides whether
        // closing the SSL socket also closes that one.
        return enableProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return enableProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
