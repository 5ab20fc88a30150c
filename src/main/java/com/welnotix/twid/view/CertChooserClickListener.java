/*
 * Handles the certificate chooser's confirm and cancel clicks. With a certificate selected, it
 * ends the dialog and reports the selected position on confirm, or null on cancel, through the
 * callback holder. With nothing selected, confirm shows an explanatory info dialog and leaves the
 * chooser open.
 */
package com.welnotix.twid.view;

import android.content.Context;
import android.content.DialogInterface;

import com.welnotix.twid.client.ValueCallbackHolder;
import com.welnotix.twid.core.R;
import com.welnotix.twid.util.DialogHelper;

/**
 * {@link android.content.DialogInterface.OnClickListener} implementation for
 * {@link CertChooserDialog}.
 */
public final class CertChooserClickListener implements DialogInterface.OnClickListener {

    public final CertChooserDialog dialog;

    public CertChooserClickListener(CertChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Once a result has been delivered, further clicks do nothing.
        if (dialog.finished) {
            return;
        }

        int selected = dialog.adapter.selected;
        if (selected >= 0) {
            CertChooserDialog self = dialog;
            // Set before dismiss() so that CertChooserDismissListener returns early and does not
            // also send null.
            self.finished = true;
            self.dismiss();

            ValueCallbackHolder holder = self.callback;
            if (holder != null) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (dialog.adapter != null) {
                        // The row position is boxed and sent as the result, for example 0 for the
                        // first certificate.
                        holder.callback.onReceiveValue(selected);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    holder.callback.onReceiveValue(null);
                    break;
                default:
                    break;
                }
            }
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // 非法勾選可能：未選項目時按下確定 (DialogInterface.BUTTON_POSITIVE)
            // 處置：顯示無法下一步的理由
            Context context = dialog.getContext();
            DialogHelper.showConfirmDialog(
                    context,
                    context.getString(R.string.twid_alert_title_info),
                    context.getString(R.string.twid_msg_signer_not_selected),
                    null
            );
        }
    }

}
