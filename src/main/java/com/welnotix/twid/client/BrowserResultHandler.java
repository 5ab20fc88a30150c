/*
 * Forwards a crypto result to the browser client, tagged with the request id captured at
 * construction as well as the request and browser ids the result arrives with.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class BrowserResultHandler implements TwidCrypto.ResultHandler {
    public final TwidBrowserClient client;
    public final String requestId;

    public BrowserResultHandler(final TwidBrowserClient client,
                         final String requestId) {

        this.client = client;
        this.requestId = requestId;
    }

    // call javascript callback
    @Override
    public final void onResult(String requestId, String browserId, Map data) {
        // A null map becomes an empty string; otherwise ResponseData renders it to text.
        if (data != null) {
            final ResponseData dataObject = new ResponseData(data);
            // return the response data
            client.sendResult(this.requestId,
                    requestId,
                    browserId,
                    dataObject.toString());

        } else {
            client.sendResult(this.requestId,
                    requestId,
                    browserId,
                    "");
        }
    }
}
