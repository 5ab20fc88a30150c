/*
 * Builds TLS sockets whose server certificates are judged by a PinnedTrustManager made from the
 * given pins, and makes sure TLSv1.2 is enabled on them. The constructor wraps a TLS SSLContext's
 * factory in delegate. Each createSocket overload asks delegate for the socket and passes it
 * through enableTls12 before returning it. Cipher-suite queries go straight to delegate.
 */
package com.welnotix.mid.core;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;

/**
 *
 * 继承 SSLSocketFactory，在 createSocket 中，对 SDK 28 及以下版本设置其
 * 支持 TLSv1.2
 *
 **/
public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Factory from the pinned SSLContext; every socket and cipher list this class hands out comes
     * from it.
     */
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(final JSONArray pins) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("TLS");
        TrustManager[] tms = new TrustManager[1];
        PinnedTrustManager trustManager = new PinnedTrustManager(pins);
        tms[0] = trustManager;
        // The pinned manager is the only TrustManager passed, so every server chain check goes
        // through it; the null key managers and random source let the context use the installed
        // providers' defaults.
        sc.init(null, tms, null);
        delegate = sc.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * 设置支持 TLSv1.2
     */
    public static Socket enableTls12(Socket socket) {
        // Null and non-SSL sockets come back untouched; only an SSLSocket has a protocol list to
        // change.
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket sslSocket = ((SSLSocket) socket);
            String[] supportedProtocols = sslSocket.getEnabledProtocols();
            List<String> supportedProtocolsList = new ArrayList<>(Arrays.asList(supportedProtocols));
            // Only on API level 28 (P) and below is TLSv1.2 appended when missing, so an enabled
            // list of [TLSv1, TLSv1.1] becomes [TLSv1, TLSv1.1, TLSv1.2].
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (!supportedProtocolsList.contains("TLSv1.2")) {
                    supportedProtocolsList.add("TLSv1.2");
                }
            }
            // On newer levels this writes back the same list, so the call only changes sockets on
            // older levels.
            sslSocket.setEnabledProtocols(
                    supportedProtocolsList.toArray(new String[supportedProtocolsList.size()]));
            return sslSocket;
        } else {
            return socket;
        }
    }
}
