/*
 * Wraps one HttpURLConnection per request, built either from a ConnectSetup whose URL and
 * parameters become a query string, or from a bare URL and an environment name. setCertificates
 * may then install a certificate-based socket factory. After that, execute() connects, writes any
 * POST body and checks the status, getContent() reads the body, and disconnect() releases the
 * connection. Certificates and method must be set before execute() connects. Most failures are
 * logged through MidLog and reported as ErrorCode values, an empty string or a null connection
 * instead of propagating.
 */
package com.welnotix.mid.core;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.welnotix.mid.ConnectSetup;
import com.welnotix.mid.cert.CertApi;
import com.welnotix.mid.parser.JsonIpParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;

public final class HttpRequest {

    public static final String className = JsonIpParser.class.getName();

    /**
     * Null when openConnection failed or after disconnect(); execute() then fails inside its try
     * and returns the combined ENV_GEN_CONNECTION_ERR.
     */
    public HttpURLConnection connection;

    /**
     * Holds the encoded query string. execute() writes it as the body only for POST; a GET already
     * carries it in the URL, and here it is only logged. The URL-and-env constructor never sets
     * it, so no body is written.
     */
    public String params = "";

    public HttpRequest(ConnectSetup connectSetup, String method) {
        String url;
        String params;
        // With protocolType 1 and options present, the URL comes from the "chturl" option and only
        // platform_id is sent. connectSetup.url and connectSetup.params are ignored, and the query
        // is not added to the URL even for GET.
        if (connectSetup.protocolType == 1 && connectSetup.options != null) {
            Log.d(className, "use cht new");
            url = (String) connectSetup.options.get("chturl");

            Map<String, String> newParam = new HashMap<String, String>();

            if (connectSetup.options.get("platform_id") == null) {
                newParam.put("platform_id", "YOUR_PLATFORM_ID");
            } else {
                newParam.put("platform_id", (String) connectSetup.options.get("platform_id"));
            }

            params = HttpRequest.buildQuery(newParam);

            connection = HttpRequest.openConnection(url, 10000);

        } else {
            params = HttpRequest.buildQuery(connectSetup.params);

            // Only a GET with non-empty params puts them in the URL, so {a: "1"} gives url?a=1.
            // Otherwise the bare URL is opened, and a POST sends params as its body.
            if ("GET".equals(method) && !TextUtils.isEmpty(params)) {
                url = connectSetup.url + "?" + params;
                connection = HttpRequest.openConnection(url, 10000);
            } else {
                connection = HttpRequest.openConnection(connectSetup.url, 10000);
            }
        }

        // The method must be set before execute() connects, because HttpURLConnection rejects a
        // method change once it is connected. If openConnection returned null, connection is null
        // here, and setMethod leaves it to execute() to report.
        this.setMethod(method);
        this.params = params;
    }

    public final void disconnect() {
        if (this.connection != null) {
            this.connection.disconnect();
        }

        this.connection = null;
    }

    public final ErrorCode execute() {
        try {
            this.connection.connect();
            MidLog.debug("Connection", this.connection.getRequestMethod() + " " + this.connection.getURL());
            MidLog.debug("Connection", "param:" + this.params);
            if ("POST".equals(this.connection.getRequestMethod()) && !TextUtils.isEmpty(this.params)) {
                BufferedOutputStream bos = new BufferedOutputStream(this.connection.getOutputStream());
                bos.write(this.params.getBytes());
                bos.flush();
                bos.close();
            }

            int statusCode = this.connection.getResponseCode();
            MidLog.debug("Connection", "http state code:" + statusCode);
            if (statusCode != 200) {
                InputStream inputStream = this.connection.getErrorStream();
                String serverInfo;
                try (Scanner inputScanner = new Scanner(inputStream)) {
                    inputScanner.useDelimiter("\\Z");
                    serverInfo = inputScanner.next();
                }

                throw new Exception("server response: " + statusCode + serverInfo);
            }

            return ErrorCode.SUCCESS;
        } catch (SocketTimeoutException e) {
            // Caught before the general handler, so a connect or read timeout returns
            // MID_PORTAL_TIMEOUT as is. Other failures go through combineError and get a
            // mode-dependent code such as "S1005" or "1131005".
            MidLog.debug("Connection", "timeout");
            return ErrorCode.MID_PORTAL_TIMEOUT;
        } catch (Exception e) {
            Log.e("TAG", "connect Exception: " + e.toString());
            MidLog.error("connect Exception: " + e.toString());
            return ErrorCode.combineError(ErrorCode.ENV_GEN_CONNECTION_ERR);
        }
    }

    /**
     * No method is set here, so the connection keeps its default of GET. "MID" gets a 10000 ms
     * timeout; any other env passes CertApi.connTimeoutMillis as the timeout.
     */
    public HttpRequest(String url, String env) {
        int timeoutMillis = env.equals("MID") ? HttpRequest.MID_TIMEOUT_MILLIS : CertApi.connTimeoutMillis;
        this.connection = HttpRequest.openConnection(url, timeoutMillis);
    }

    /**
     * Lines are joined without separators, so a body "a\nb" comes back as "ab". Any failure, such
     * as a null connection or an error status that makes getInputStream throw, is logged and an
     * empty string is returned.
     */
    public final String getContent() {
        try {
            StringBuilder content = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(this.connection.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    content.append(line);
                }

                br.close();
                return content.toString();
            }
        } catch (Exception e) {
            MidLog.error("get content failed: " + e.toString());
        }
        return "";
    }

    /**
     * URL-encodes each key and value as UTF-8 and joins them as k=v pairs with "&", in the map's
     * iteration order; {a: "x y", b: "1"} can give "a=x+y&b=1". Values must be Strings. On a cast
     * or encoding failure the error is logged and whatever was appended before it is returned.
     */
    public static String buildQuery(Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            if (params.isEmpty())
                return "";

            // The empty-map return above guarantees at least one trailing "&" for the final trim
            // to remove.
            Iterator<String> i = params.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();

                // 符合 QueryString 格式
                // name1=value1&name2=value2
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode((String) params.get(key), "UTF-8"))
                        .append("&");
            }

            // 去掉最後一個&符號
            sb.setLength(sb.length() - 1);

            return sb.toString();
        } catch (Exception e) {
            String msg = "convert map failed: " + e.toString();
            if (MidLog.logLevel <= Log.ERROR) {
                if (MidLog.debugEnabled)
                    Log.e("b", msg);

                MidLog.appendLog("[WTF]", msg);
            }
        }
        return sb.toString();
    }

    /**
     * Opens without connecting, applies one timeout to both connect and read, and turns caching
     * off both locally and through the Cache-Control header. Only URLs containing
     * "ClientSideSDKErrorReport" get a JSON Content-Type. A malformed URL or an opening failure is
     * logged and null is returned.
     */
    public static HttpURLConnection openConnection(String requestURL, int timeoutMillis) {
        HttpURLConnection conn = null;
        try {
            final URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setReadTimeout(timeoutMillis);
            conn.setConnectTimeout(timeoutMillis);
            conn.setUseCaches(false);

            conn.setRequestProperty( "Cache-Control", "no-cache");

            if (requestURL.contains("ClientSideSDKErrorReport")) {
                conn.setRequestProperty("Content-Type", "application/json; utf-8");
            }
        } catch (Exception e) {
            MidLog.error("create connect object failed: " + e.toString());
        }
        return conn;
    }

    /**
     * Each base64 string becomes an X.509 certificate stored under alias "ca" plus its index, so
     * the first is "ca0". A failure stops the loop, and the keystore keeps the certificates added
     * before it.
     */
    public static KeyStore importCertificates(KeyStore keyStore, String[] serverCertList) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            for (int i = 0; i < serverCertList.length; i++) {
                // 1.) decode the base-64 encoded string
                byte[] decodedCertificateByteArray = Base64.decode(serverCertList[i], Base64.DEFAULT);
                // 2.) Convert these bytes to an X509Certificate Object
                final Certificate ca;
                try (InputStream in = new ByteArrayInputStream(decodedCertificateByteArray)) {
                    final InputStream inputStream = new BufferedInputStream(in);
                    ca = cf.generateCertificate(inputStream);
                }
                // 3.) add the decoded Certificate to KeyStore
                keyStore.setCertificateEntry("ca" + i, ca);
            }
        } catch (Exception e) {
            MidLog.error("generate keystore failed: " + e.toString());
        }
        return keyStore;
    }

    public final ErrorCode setCertificates(String[] serverCertList) {
        try {
            if (serverCertList == null) {
                MidLog.error("cert is empty");
                throw new Exception("b64Cert is null");
            }

            // With noSslFactory set, an in-memory keystore holding only the given certificates
            // feeds the default TrustManagerFactory, so trust is anchored on those certificates.
            // Otherwise the certificates go to TlsSocketFactory as a JSONArray.
            if (CertApi.noSslFactory) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null); // You don't need the KeyStore instance to come from a file.
                SSLContext sc = SSLContext.getInstance("TLS");

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                keyStore = importCertificates(keyStore, serverCertList);
                tmf.init(keyStore);
                sc.init(null, tmf.getTrustManagers(), null);

                // Both branches cast to HttpsURLConnection, so a plain http connection throws here
                // and yields the combined ENV_SET_TLS_ERR, as a null list does.
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) this.connection;
                httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
            } else {
                JSONArray certs = new JSONArray(Arrays.asList(serverCertList));
                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(certs);
                HttpsURLConnection urlConnection = (HttpsURLConnection) this.connection;
                urlConnection.setSSLSocketFactory(tlsSocketFactory);
            }
            return ErrorCode.SUCCESS;
        } catch (Exception e) {
            Log.e("Connection", "setCert Exception: " + e.toString());
            return ErrorCode.combineError(ErrorCode.ENV_SET_TLS_ERR);
        }
    }

    /**
     * Returns this for chaining and does nothing on a null connection. GET turns input on and POST
     * turns output on; other methods get neither flag. A method that HttpURLConnection rejects is
     * logged, and the previous method, GET by default, stays.
     */
    public final HttpRequest setMethod(String method) {
        if (this.connection == null) {
            return this;
        }
        try {
            this.connection.setRequestMethod(method);
            switch (this.connection.getRequestMethod()) {
                case "GET":
                    this.connection.setDoInput(true);
                    break;
                case "POST":
                    this.connection.setDoOutput(true);
                    break;
            }
        } catch (ProtocolException e) {
            MidLog.error("set method failed: " + e.toString());
        }
        return this;
    }

    private static final int MID_TIMEOUT_MILLIS = 10000;
}
