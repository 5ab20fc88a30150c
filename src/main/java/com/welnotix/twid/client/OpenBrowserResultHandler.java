/*
 * Result handler that only logs the code and message of an OpenBrowser result, ignoring the result
 * map.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class OpenBrowserResultHandler implements TwidCrypto.ResultHandler {

    @Override
    public final void onResult(String code, String message, Map result) {

        TwidBrowserClient.LOG.info("OpenBrowser result: [{}]{}", code, message);
    }
}
