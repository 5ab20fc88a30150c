/*
 * A result handler that only writes the result code and message to the browser client's log and
 * ignores the data map.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class LogResultHandler implements TwidCrypto.ResultHandler {
    @Override
    public final void onResult(final String code, final String message, final Map data) {
        TwidBrowserClient.LOG.info("CertProcessDone result: [{}]{}", code, message);
    }
}
