/*
 * Runnable that parses the task's url and calls TwidBrowserClient.a with the client, that Uri,
 * null and the task's flag, in place of OpenBrowserRunnable's fixed false.
 */
package com.welnotix.twid.client;

import android.net.Uri;

public final class OpenBrowserWithFlagRunnable implements Runnable {
  public final OpenBrowserWithFlagTask task;

  public OpenBrowserWithFlagRunnable(OpenBrowserWithFlagTask task) {this.task = task;}

  @Override
  public final void run() {
    a_2.a().getClass();
    TwidBrowserClient.a(
        task.browserClient,
        Uri.parse(task.url),
        null,
        task.flag);
  }
}
