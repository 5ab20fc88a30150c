/*
 * Sends a tap on the chooser's confirm button to the shared CertChooserClickListener as a
 * BUTTON_POSITIVE click, reaching both through the show listener.
 */
package com.welnotix.twid.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * button.setOnClickListener(ConfirmClickListener(chooserShowListener)).
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final CertChooserShowListener listener;

    public ConfirmClickListener(CertChooserShowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.listener.onClick(listener.dialog, DialogInterface.BUTTON_POSITIVE);
    }

}
