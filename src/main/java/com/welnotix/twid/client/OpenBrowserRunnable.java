/*
 * Runnable that parses the task's url into a Uri and calls TwidBrowserClient.a with the client,
 * that Uri, null and false.
 */
package com.welnotix.twid.client;

import android.net.Uri;

public final class OpenBrowserRunnable implements Runnable {
  public final OpenBrowserTask task;

  public OpenBrowserRunnable(OpenBrowserTask task) {this.task = task;}

  @Override
  public final void run() {
    a_2.a().getClass();
    TwidBrowserClient.a(
        task.browserClient,
        Uri.parse(task.url),
        null,
        false);
  }
}
