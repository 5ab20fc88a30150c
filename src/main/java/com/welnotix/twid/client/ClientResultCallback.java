/*
 * Adapts a task result for the browser client by passing the stored request id, the error code,
 * the error message and a string form of the payload map to browserClient.a.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class ClientResultCallback implements com.welnotix.android.task.b {
  public final TwidBrowserClient browserClient;
  public final String requestId;

  public ClientResultCallback(TwidBrowserClient browserClient, String requestId) {
    this.browserClient = browserClient;
    this.requestId = requestId;
  }

  @Override public final void onResult(String errorCode, String errorMessage, Object payload) {
    final Map data = (Map) payload;
    // A null payload is sent as an empty string instead of being wrapped in b and converted.
    if (data != null) {
      b json = new b(data);
      browserClient.a(requestId, errorCode, errorMessage, json.toString());
    } else {
      browserClient.a(requestId, errorCode, errorMessage, "");
    }
  }
}
