/*
 * Runnable that parses the task's url and fallback_url into Uri objects and passes both, with the
 * client, to TwidBrowserClient.a.
 */
package com.welnotix.twid.client;

import android.net.Uri;

public final class OpenBrowser2Runnable implements Runnable {
  public final OpenBrowser2Task task;

  public OpenBrowser2Runnable(OpenBrowser2Task task) {this.task = task;}

  @Override
  public final void run() {
    a_2.a().getClass();
    TwidBrowserClient.a(
        task.browserClient,
        Uri.parse(task.url),
        Uri.parse(task.fallback_url));
  }
}
