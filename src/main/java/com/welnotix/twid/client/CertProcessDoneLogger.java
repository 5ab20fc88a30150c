/*
 * Result handler for the cert-process-done task that only logs the error code and message and
 * ignores the extras map.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class CertProcessDoneLogger implements TwidCrypto.ResultHandler {
  @Override
  public final void onResult(String errCode, String errMessage, Map<String, Object> extras) {
    TwidBrowserClient.LOG.info("CertProcessDone result: [{}]{}", errCode, errMessage);
  }
}
