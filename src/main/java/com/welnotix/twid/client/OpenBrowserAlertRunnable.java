/*
 * Shows a warning confirm dialog on the OpenBrowserTask client's context with the INVALID_PARAM
 * message. It touches UI, so post it to the main thread.
 */
package com.welnotix.twid.client;

import android.content.Context;

import com.welnotix.twid.core.R;
import com.welnotix.twid.util.DialogHelper;

public final class OpenBrowserAlertRunnable implements Runnable {

    public final OpenBrowserTask task;

    public OpenBrowserAlertRunnable(OpenBrowserTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Context context = task.client.context;
        DialogHelper.showConfirmDialog(
                context,
                context.getString(R.string.twid_alert_title_warn),
                TwidErrorCode.INVALID_PARAM.msg(),
                null);
    }
}
