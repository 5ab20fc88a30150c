/*
 * Makes a row tap select that certificate and confirm it at once: the position is stored in the
 * adapter and a positive click goes to the shared click listener, which dismisses the dialog and
 * reports the position.
 */
package com.welnotix.twid.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * {@link android.widget.AdapterView.OnItemClickListener} implementation for the list of
 * {@link CertChooserDialog}.
 */
public final class CertChooserItemClickListener implements AdapterView.OnItemClickListener {

    public final CertChooserDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public CertChooserItemClickListener(CertChooserDialog dialog,
                                        CertChooserClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.adapter.selected = position;
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

}
