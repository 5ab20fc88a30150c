package com.welnotix.twid.client;

import java.util.Map;

public final class OpenBrowserResultLogger2 implements TwidCrypto.ResultHandler {
  @Override public final void onResult(String errCode, String errMessage, Map<String, String> data) {
    TwidBrowserClient.u.info("OpenBrowser result: [{}]{}", errCode, errMessage);
  }
}
