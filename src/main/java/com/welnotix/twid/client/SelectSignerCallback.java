/*
 * Callback that hands the client's a field a q built from this callback and the pending result, so
 * the outcome is reported later through q.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.d$b$a;

public final class SelectSignerCallback implements com.welnotix.android.task.c<String, e0> {
  public final SelectSignerExTask task;

  public SelectSignerCallback(SelectSignerExTask task, String token) {this.task = task;}

  @Override public final void a(Object o, d$b$a result) {
    task.browserClient.a.a(new q(SelectSignerCallback.this, result));
  }
}
