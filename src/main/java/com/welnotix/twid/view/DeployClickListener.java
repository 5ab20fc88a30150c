/*
 * Handles AppSelectDialog's cancel button. Once a row is selected, a click ends the dialog and,
 * for a browser request, logs the cancel. With nothing selected, a negative click does nothing
 * here, and the dialog's own button handling then dismisses it.
 */
package com.welnotix.twid.view;

import android.content.Context;
import android.content.DialogInterface;

import com.welnotix.twid.client.TwidBrowserClient;
import com.welnotix.twid.util.DialogHelper;

/**
 * {@link android.content.DialogInterface.OnClickListener} implementation for {@link
 * AppSelectDialog}.
 */
public final class DeployClickListener implements DialogInterface.OnClickListener {

    public final AppSelectDialog dialog;

    public DeployClickListener(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // finished is shared with the dismiss and row listeners, so only the first of them acts.
        if (dialog.finished) {
            return;
        }

        int selected = dialog.adapter.selected;

        if (selected >= 0) {
            dialog.finished = true;
            dialog.dismiss();

            if (dialog.browser != null && which == DialogInterface.BUTTON_NEGATIVE) {
                TwidBrowserClient.LOG.info("DeployDelegate: cancel select browser");
            }

        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // 非法勾選可能：未選項目時按下確定 (DialogInterface.BUTTON_POSITIVE)
            // 處置：顯示無法下一步的理由
            Context context = dialog.getContext();
            DialogHelper.showConfirmDialog(
                    context,
                    context.getString(dialog.titleRes),
                    context.getString(dialog.messageRes),
                    null
            );
        }
    }

}
