/*
 * Reports null to the callback when the chooser closes before any result was delivered, as with
 * the back key or a cancel with no selection. It then marks the dialog finished, so nothing more
 * is reported.
 */
package com.welnotix.twid.view;

import android.content.DialogInterface;

import com.welnotix.twid.client.ValueCallbackHolder;

/**
 * {@link android.content.DialogInterface.OnDismissListener} implementation for
 * {@link CertChooserDialog}.
 */
public final class CertChooserDismissListener implements DialogInterface.OnDismissListener {

    public final CertChooserDialog dialog;

    public CertChooserDismissListener(CertChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.finished) {
            return;
        }

        dialog.finished = true;

        ValueCallbackHolder holder = dialog.callback;
        if (holder != null) {
            holder.callback.onReceiveValue(null);
        }
    }

}
