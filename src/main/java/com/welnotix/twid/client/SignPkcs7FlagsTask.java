/*
 * Task that signs the message with signPkcs7 only when a signer domain n is set and the current
 * page host lies within it. Otherwise it reports SIGNER_NOT_SELECTED, ERROR or
 * UNAUTHORIZED_DOMAIN, and the signing result goes to the handler wrapped in d0.
 */
package com.welnotix.twid.client;

import android.net.Uri;
import android.text.TextUtils;

public final class SignPkcs7FlagsTask extends TwidCrypto.b0 {
  public final TwidBrowserClient browserClient;
  public final long flags;
  public final String message;
  public final TwidCrypto.ResultHandler resultHandler;

  public SignPkcs7FlagsTask(long flags,
      TwidBrowserClient browserClient,
      TwidBrowserClient.l0 task,
      TwidBrowserClient.l0 resultHandler,
      TwidCrypto twidCrypto,
      String message) {
    twidCrypto.super(task);
    this.browserClient = browserClient;
    this.flags = flags;
    this.message = message;
    this.resultHandler = resultHandler;
  }

  @Override
  public final void b() throws InterruptedException {
    if (TextUtils.isEmpty(browserClient.n)) {
      a(e0.SIGNER_NOT_SELECTED);
      return;
    }

    Uri uri = browserClient.b();
    if (uri == null) {
      a(e0.ERROR);
      return;
    }

    String host = uri.getHost();
    TwidBrowserClient.u.info("signing domain: {}, signer domain: {}", host, browserClient.n);
    // Example with n = b.c: hosts b.c and x.b.c pass, but xb.c fails because the leading dot is
    // required, and a null host is always refused.
    if (host == null || (!host.equals(browserClient.n) && !host.endsWith("." + browserClient.n))) {
      a(e0.UNAUTHORIZED_DOMAIN);
      return;
    }

    // keep the upper flag bits and set the low four bits to 1
    long flags = (this.flags & ~0xf) | 0x01;
    browserClient.h_2.signPkcs7(
        message,
        flags,
        new TwidCrypto.d0(resultHandler));
  }
}
