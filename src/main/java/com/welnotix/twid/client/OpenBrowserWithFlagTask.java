/*
 * Task that logs the url, posts a warning runnable and fails with INVALID_PARAM when the url is
 * null or empty, and otherwise posts OpenBrowserWithFlagRunnable through d.a and completes.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import org.slf4j.Logger;

public final class OpenBrowserWithFlagTask extends TwidCrypto.b0 {
  public final TwidBrowserClient browserClient;
  public final String url;
  public final boolean flag;

  public OpenBrowserWithFlagTask(TwidBrowserClient browserClient,
      TwidCrypto twidCrypto,
      OpenBrowserWithFlagResultLogger task, String url, boolean flag) {
    twidCrypto.super(task);
    this.browserClient = browserClient;
    this.url = url;
    this.flag = flag;
  }

  @Override public final void b() {
    Logger u = TwidBrowserClient.u;
    // The url is logged before it is checked, so null or empty values also appear in the log.
    u.info("OpenBrowser: {}", url);
    if (TextUtils.isEmpty(url)) {
      com.welnotix.android.util.d.a(new OpenBrowserWithFlagWarnRunnable(this));
      a(e0.INVALID_PARAM);
      return;
    }

    u.info("open url");
    com.welnotix.android.util.d.a(new OpenBrowserWithFlagRunnable(this));
    a();
  }
}
