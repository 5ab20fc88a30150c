/*
 * Result handler that logs an open-browser call's code and message at info level and ignores the
 * data.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class OpenBrowserWithFlagResultLogger implements TwidCrypto.ResultHandler {
  @Override public final void onResult(String errCode, String errMessage, Map<String, Object> data) {
    TwidBrowserClient.LOG.info("OpenBrowser result: [{}]{}", errCode, errMessage);
  }
}
