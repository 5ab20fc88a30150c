/*
 * Callback that passes the client, its k_2 value, the task's flags and message, and the constant 1
 * to the t listener's onChangeWeb, then reports that Boolean answer as the result.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.d$b$a;

public final class ChangeWebTaskCallback implements com.welnotix.android.task.c<Void, Boolean> {
  public final ChangeWebTask task;

  public ChangeWebTaskCallback(ChangeWebTask task) {this.task = task;}

  @Override public final void a(Object o, d$b$a result) {
    a_2.a().getClass();
    result.a(task.browserClient.t.onChangeWeb(
        task.browserClient,
        task.browserClient.k_2,
        task.flags,
        task.message,
        1));
  }
}
