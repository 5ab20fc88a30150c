/*
 * Builds a one-button confirmation AlertDialog, shows it and returns it already showing. The
 * confirm button's DialogClickListener and the DismissOnceListener get the same OnceFlag and
 * origListener. DismissOnceListener forwards to origListener only if the flag is still unset when
 * the dialog is dismissed, and it accepts a null origListener.
 */
package com.welnotix.twid.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welnotix.twid.core.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DialogHelper {

    // -- const --
    private static final Logger LOGGER = LoggerFactory.getLogger(DialogHelper.class);
    public static final int ZERO = 0;
    // ------------

    /**
     * 產生並顯示單純的確定對話框。
     */
    public static AlertDialog showConfirmDialog(Context context,
                                                String title,
                                                String message,
                                                DialogInterface.OnDismissListener origListener) {
        String button = context.getString(R.string.twid_btn_confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // Once Flag
        OnceFlag flag = new OnceFlag();

        // One new flag per dialog, shared only by this dialog's two listeners.
        builder.setPositiveButton(button, new DialogClickListener(flag, origListener));

        // show dialog
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissOnceListener(flag, origListener));
        dialog.show();

        return dialog;
    }

}
