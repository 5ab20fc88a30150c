/*
 * Callback run for CertProcessDoneTask: it asks the client's r listener, via onDone with the
 * client, its j_2 value and true, whether to finish, destroys the client when that returns true,
 * and then reports TRUE in either case.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.d$b$a;

public final class CertProcessDoneCallback implements com.welnotix.android.task.c<Void, Boolean> {
  public final CertProcessDoneTask task;

  public CertProcessDoneCallback(CertProcessDoneTask task) {this.task = task;}

  @Override public final void a(Object o, d$b$a result) {
    if (task.browserClient.r.onDone(
        task.browserClient,
        task.browserClient.j_2,
        true)) {
      TwidBrowserClient.u.info("terminate client after cert process done");
      task.browserClient.destroy();
    }

    result.a(Boolean.TRUE);
  }
}
