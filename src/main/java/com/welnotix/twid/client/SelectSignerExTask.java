/*
 * Signer-selection task: it resolves the token through browserClient.a, clears the signer domain n
 * and h_2.j, and verifies the token through l_2.a with a SelectSignerCallback. An exception or a
 * non-OK e0 ends the task. Flag bit 0x1000 routes to getCert with a k0 wrapper. Otherwise
 * selectSignerEx runs with an n0 handler, and on OK the signer domain is taken from the current
 * page host and stored in n, where SignPkcs7FlagsTask checks it.
 */
package com.welnotix.twid.client;

import android.net.Uri;

import java.util.Map;

import org.slf4j.Logger;

public final class SelectSignerExTask extends TwidCrypto.b0 {
  public final TwidBrowserClient browserClient;
  public final String token;
  public final long flags;
  public final String sign;
  public final String hash;
  public final long length;
  public final TwidCrypto.ResultHandler resultHandler;
  public final String userInfo;

  public SelectSignerExTask(TwidBrowserClient browserClient,
      TwidCrypto twidCrypto,
      TwidBrowserClient.l0 task,
      String token,
      long flags,
      String sign,
      String hash,
      long length,
      TwidBrowserClient.l0 resultHandler,
      String userInfo) {
    twidCrypto.super(task);
    this.browserClient = browserClient;
    this.token = token;
    this.flags = flags;
    this.sign = sign;
    this.hash = hash;
    this.length = length;
    this.resultHandler = resultHandler;
    this.userInfo = userInfo;
  }

  @Override public final void b() throws InterruptedException {
    Logger u = TwidBrowserClient.u;
    u.info("SelectSignerEx, token: {}", token);

    // The local token is the value returned by browserClient.a, and it is what reaches l_2.a and
    // the callback; only the raw this.token is logged above.
    String token = browserClient.a(this.token);

    // reset signerDomain and signer key
    browserClient.n = null;
    browserClient.h_2.j = null;

    com.welnotix.android.task.g verifyTokenResult = browserClient.h_2.l_2.a(token,
        new SelectSignerCallback(SelectSignerExTask.this, token), 0);
    u.info("verify token result: {}", verifyTokenResult.a);

    com.welnotix.android.task.e exception = verifyTokenResult.a;
    if (exception != null) {
      a((e0) exception);
      return;
    }

    if (verifyTokenResult.b != e0.OK) {
      a((e0) verifyTokenResult.b);
      return;
    }

    // Example: flags 0x1001 has bit 0x1000 set and goes to getCert, where this task never sets n;
    // flags 0x0001 goes to selectSignerEx.
    if ((flags & 0x1000) == 0x1000) {
      browserClient.h_2.getCert(
          sign,
          hash,
          flags,
          length,
          browserClient.new k0(resultHandler));
    } else {
      TwidBrowserClient.n0 resultHandler = browserClient.new n0();
      browserClient.h_2.selectSignerEx(
          browserClient.i,
          sign,
          userInfo,
          hash,
          flags,
          length,
          resultHandler);
      // resultHandler.a is read as soon as selectSignerEx returns, so that call must have filled
      // the handler's outcome and map by then.
      if (e0.OK == resultHandler.a) {
        Uri uri = browserClient.b();
        if (uri == null) {
          a(e0.ERROR);
          return;
        }

        u.debug("current url: {}", uri);
        // the signer domain is the host without its first label
        String[] split = uri.getHost().split("\\.", 2);
        if (split.length == 2) {
          browserClient.n = split[1];
        } else {
          browserClient.n = split[0];
        }

        u.info("signer domain: {}", browserClient.n);
        Map data = resultHandler.b;
        // On this path success is delivered by passing the n0 result map to b_3's a, not by
        // calling a().
        com.welnotix.android.task.d taskData = this.b_3;
        taskData.a(a, taskData.f, data);
      } else {
        a(resultHandler.a);
      }
    }
  }
}
