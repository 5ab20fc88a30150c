/*
 * Once the chooser is showing, connects its confirm button to ConfirmClickListener.
 */
package com.welnotix.twid.view;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnShowListener} implementation for
 * {@link CertChooserDialog}.
 */
public final class CertChooserShowListener implements DialogInterface.OnShowListener {

    public final CertChooserDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public CertChooserShowListener(CertChooserDialog dialog,
                                   CertChooserClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only after the dialog is shown, so this cannot happen in
        // the constructor; the View listener also stops the button from dismissing the dialog by
        // itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new ConfirmClickListener(this));
    }

}
