/*
 * Task that checks url and fallback_url, then posts a runnable through d.a. If either value is
 * empty it posts a warning runnable and fails with INVALID_PARAM; otherwise it posts
 * OpenBrowser2Runnable and completes.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

public final class OpenBrowser2Task extends TwidCrypto.b0 {
  public final TwidBrowserClient browserClient;
  public final String url, fallback_url;

  public OpenBrowser2Task(TwidBrowserClient browserClient,
      TwidCrypto twidCrypto,
      OpenBrowser2ResultLogger task,
      String url,
      String fallback_url) {
    twidCrypto.super(task);
    this.browserClient = browserClient;
    this.url = url;
    this.fallback_url = fallback_url;
  }

  @Override public final void b() {
    // TextUtils.isEmpty treats null and "" alike, so a missing value in either field rejects the
    // call.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fallback_url)) {
      com.welnotix.android.util.d.a(new OpenBrowser2WarnRunnable(this));
      a(e0.INVALID_PARAM);
      return;
    }

    TwidBrowserClient.u.info("open url");
    com.welnotix.android.util.d.a(new OpenBrowser2Runnable(this));
    a();
  }
}
