/*
 * On any dismissal not already handled, marks the app dialog finished and, for a browser request,
 * logs that the browser choice was cancelled. A dismissal that follows a row tap returns early
 * because the tap sets finished first.
 */
package com.welnotix.twid.view;

import android.content.DialogInterface;

import com.welnotix.twid.client.TwidBrowserClient;

/**
 * {@link android.content.DialogInterface.OnDismissListener} implementation for
 * {@link AppSelectDialog}.
 */
public final class DeployDismissListener implements DialogInterface.OnDismissListener {

    public final AppSelectDialog dialog;

    public DeployDismissListener(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.finished) {
            return;
        }

        dialog.finished = true;

        if (dialog.browser != null) {
            TwidBrowserClient.LOG.info("DeployDelegate: cancel select browser");
        }
    }

}
