/*
 * Passes a task result back to the browser client under the request id it was made for.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.BaseResultHandler;

import java.util.Map;

public final class BrowserResultHandler2 implements BaseResultHandler {

    public final TwidBrowserClient client;
    public final String requestId;

    public BrowserResultHandler2(TwidBrowserClient client, String requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(String code, String msg, Object obj) {
        // Assumes obj is null or a string map. A null map is sent as an empty string rather than
        // as serialized ResponseData.
        @SuppressWarnings("unchecked") Map<String, String> data = (Map<String, String>) obj;
        String resultData;
        if (data != null) {
            resultData = new ResponseData(data).toString();
        } else {
            resultData = "";
        }
        // The code and message go through unchanged, so the browser gets the error code even when
        // there is no data.
        client.sendResult(requestId, code, msg, resultData);
    }
}
