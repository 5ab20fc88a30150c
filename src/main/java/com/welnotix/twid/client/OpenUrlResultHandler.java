/*
 * Ignores the data map; only the return code and message reach the browser client's log.
 */
package com.welnotix.twid.client;

import java.util.Map;

/** Logs the result. */
public final class OpenUrlResultHandler implements TwidCrypto.ResultHandler {
    @Override
    public final void onResult(String returnCode, String returnMsg, Map data) {
        TwidBrowserClient.LOG.info("OpenBrowser2 result: [{}]{}", returnCode, returnMsg);
    }
}
