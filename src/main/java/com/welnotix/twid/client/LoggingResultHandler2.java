/*
 * Result handler that only logs the OpenBrowser result type and message; it ignores the result
 * map.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class LoggingResultHandler2 implements TwidCrypto.ResultHandler {
    @Override
    public final void onResult(String type, String content, Map result) {
        TwidBrowserClient.LOG.info("OpenBrowser result: [{}]{}", type, content);
    }
}
