/*
 * Calls a named JavaScript function in the client's WebView with a result code, a message, an
 * empty extra string and optional JSON data. On any exception it calls the same function with code
 * 5001 and the exception message instead.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

public final class JsCallbackRunnable implements Runnable {

    public final TwidBrowserClient client;

    public final String jsonData;
    public final String callbackName;
    public final String code;
    public final String message;
    public final String extra;

    public JsCallbackRunnable(TwidBrowserClient client,
                              String jsonData,
                              String callbackName,
                              String rc,
                              String em) {

        this.client = client;
        this.jsonData = jsonData;
        this.callbackName = callbackName;
        this.code = rc;
        this.message = em;

        this.extra = "";
    }

    @Override
    public final void run() {

        try {
            // Null or empty JSON passes the literal '' as the data argument instead of a
            // JSON.stringify call.
            final boolean invalidParam = (TextUtils.isEmpty(jsonData));

            final String jsonVar;

            if (invalidParam) {

                jsonVar = "''";
            } else {

                jsonVar = String.format("JSON.stringify(%s)", jsonData);
            }

            // For callback "cb", code "0", message "OK" and data {"a":1}, this builds
            // cb('0','OK','',JSON.stringify({"a":1})); values are inserted as they are, so code
            // and message must not contain single quotes.
            final String js = String.format("%s('%s','%s','%s',%s)",
                    callbackName,
                    code, message, extra,
                    jsonVar);

            TwidBrowserClient.LOG.debug("js callback: {}", js);

            client.webView.evaluateJavascript(js, null);

        } catch (Exception e) {

            TwidBrowserClient.LOG.warn("js callback error: ", e);

            // The fallback passes empty quoted strings for both extra and data, so the data
            // argument is '' here too.
            String js = String.format("%s('%s','%s','%s','%s')",
                    callbackName,
                    String.valueOf(5001),
                    "CallBack error," + e.getMessage(),
                    "",
                    "");

            client.webView.evaluateJavascript(js, null);
        }
    }
}
