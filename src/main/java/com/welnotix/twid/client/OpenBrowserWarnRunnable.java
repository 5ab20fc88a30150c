/*
 * Runnable that shows an alert through h.a with the client's context, the warning title string,
 * the text from e0.INVALID_PARAM.b() and null as the last argument.
 */
package com.welnotix.twid.client;

import android.content.Context;

import com.welnotix.twid.core.R;

public final class OpenBrowserWarnRunnable implements Runnable {
  public final OpenBrowserTask task;

  public OpenBrowserWarnRunnable(OpenBrowserTask task) {this.task = task;}

  @Override public final void run() {
    Context context = task.browserClient.i;
    com.welnotix.twid.util.h.a(context,
        context.getString(R.string.twid_alert_title_warn),
        e0.INVALID_PARAM.b(),
        null);
  }
}
