/*
 * Task that hands a CertProcessDoneCallback to l_2.a on the client's h_2 and turns the returned g
 * into the task outcome.
 */
package com.welnotix.twid.client;

public final class CertProcessDoneTask extends TwidCrypto.b0 {
  public final TwidBrowserClient browserClient;

  public CertProcessDoneTask(TwidBrowserClient browserClient,
      TwidCrypto twidCrypto,
      CertProcessDoneLogger task) {
    // The qualified super call binds this inner b0 instance to the given TwidCrypto.
    twidCrypto.super(task);
    this.browserClient = browserClient;
  }

  @Override public final void b() throws InterruptedException {
    com.welnotix.android.task.g result = browserClient.h_2.l_2.a(null,
        new CertProcessDoneCallback(CertProcessDoneTask.this), 0);
    com.welnotix.android.task.e exception = result.a;
    // An exception in the result takes precedence; otherwise TRUE completes the task and FALSE
    // fails it with e0.ERROR.
    if (exception != null) {
      a((e0) exception);
    } else if ((Boolean) result.b) {
      a();
    } else {
      a(e0.ERROR);
    }
  }
}
