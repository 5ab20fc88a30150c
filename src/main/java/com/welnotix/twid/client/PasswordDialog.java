/*
 * Collects a password from a dialog and reports it through two abstract hooks: handleClick hides
 * the keyboard, checks the entry on the OK button and either shows a warning dialog or stores the
 * trimmed text in password and calls onConfirm, while any other button calls onCancel. In
 * new-password mode it also enforces the configured minimum length and a matching confirmation
 * field. Every warning dialog is added to the client's dialogs list, and onDismiss removes the
 * dismissed one again before calling onConfirm.
 */
package com.welnotix.twid.client;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.welnotix.twid.core.R;
import com.welnotix.twid.config.TwidAppInfo;
import com.welnotix.twid.util.DialogHelper;
import com.welnotix.twid.util.SoftInputUtil;
import com.welnotix.twid.util.ViewClickListener;

public abstract class PasswordDialog extends ViewClickListener implements DialogInterface.OnDismissListener {
    /** the password to access the key */
    public String password;

    public final TwidBrowserClient client;

    /** true if used for setting password */
    public final boolean newPassword;

    public PasswordDialog(TwidBrowserClient client) {
        this.client = client;
        newPassword = false;
    }

    /**
     * The int argument is not read; choosing this overload alone switches the dialog into
     * new-password mode.
     */
    public PasswordDialog(TwidBrowserClient client, int if_new_password) {
        this.client = client;
        newPassword = true;
    }

    /**
     * Hook run first on OK; returning false stops handling with no warning and no callback. The
     * default accepts everything.
     */
    public boolean validate(View view) {
        return true;
    }

    @Override
    public final void handleClick(int button, View view) {
        // close soft keyboard
        SoftInputUtil.clearSoftInput(client.context, view);

        if (button == DialogInterface.BUTTON_POSITIVE) {
            // validate input first through hook method
            if (!validate(view)) {
                return;
            }

            // user clicks OK button
            EditText edtPw = (EditText) view.findViewById(R.id.dialog_edit_pw);
            // call the interface to receive the input PIN,
            // only call again if input PIN is not empty
            String newPass = edtPw.getText().toString().trim();
            if ("".equals(newPass)) {
                String error = (newPassword ? client.context.getString(R.string.twid_invalid_pwd_set_key_pwd_empty) : client.context.getString(R.string.twid_invalid_pwd_verify_key_pwd_empty));
                client.dialogs.add(DialogHelper.showConfirmDialog(client.context, client.context.getString(R.string.twid_alert_title_warn), error, this));
                return;
            } else if (newPassword) {
                // verify new password length
                int len = newPass.length();
                // The minimum comes from the client's appConfig, which must be a TwidAppInfo here;
                // with a minimum of 8, a trimmed entry of 5 characters is refused with that
                // minimum in the message.
                int minLength = ((TwidAppInfo) client.appConfig).certPwLengthMin;
                if (len < minLength) {
                    String error = client.context.getString(R.string.twid_invalid_pwd_set_key_pwd_length, minLength);
                    client.dialogs.add(DialogHelper.showConfirmDialog(client.context, client.context.getString(R.string.twid_alert_title_warn), error, this));
                    return;
                }

                EditText edtConfirmPw = (EditText) view.findViewById(R.id.dialog_edit_confirmpw);
                String confirmPw = edtConfirmPw.getText().toString().trim();
                if ("".equals(confirmPw)) {
                    String error = client.context.getString(R.string.twid_invalid_pwd_set_confirmpw_empty);
                    client.dialogs.add(DialogHelper.showConfirmDialog(client.context, client.context.getString(R.string.twid_alert_title_warn), error, this));
                    return;
                } else if (!confirmPw.equals(newPass)) {
                    String error = client.context.getString(R.string.twid_invalid_pwd_set_confirmpw_notmatch);
                    client.dialogs.add(DialogHelper.showConfirmDialog(client.context, client.context.getString(R.string.twid_alert_title_warn), error, this));
                    return;
                }
            }

            // validation passed and the password is used for key
            this.password = newPass;
            this.onConfirm();
        } else {
            this.onCancel();
        }
    }

    /**
     * Called if password is produced.
     */
    public abstract void onConfirm();

    /**
     * Called if user cancels password dialog.
     */
    public abstract void onCancel();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // remove from soft dialogs
        client.dialogs.remove(dialog);
        // call onConfirm
        this.onConfirm();
    }
}
