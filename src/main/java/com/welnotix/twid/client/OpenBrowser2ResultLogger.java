/*
 * Result handler for the OpenBrowser2 task that only logs the error code and message and ignores
 * the data map.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class OpenBrowser2ResultLogger implements TwidCrypto.ResultHandler {
  @Override public final void onResult(String errCode, String errMessage, Map<String, Object> data) {
    TwidBrowserClient.LOG.info("OpenBrowser2 result: [{}]{}", errCode, errMessage);
  }
}
