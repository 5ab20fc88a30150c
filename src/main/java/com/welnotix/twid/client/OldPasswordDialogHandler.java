/*
 * Base for password dialogs that ask for the old password first. validate reads the old-password
 * field and trims it. If nothing is left, it shows a warning dialog and returns false. Otherwise
 * it stores the trimmed text in oldPassword for subclasses and returns true.
 */
package com.welnotix.twid.client;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.welnotix.twid.core.R;
import com.welnotix.twid.util.DialogHelper;

public abstract class OldPasswordDialogHandler extends PasswordDialog {
    public final TwidBrowserClient client;

    public String oldPassword;

    public OldPasswordDialogHandler(TwidBrowserClient client) {
        super(client, 0);
        this.client = client;
    }

    @Override
    public final boolean validate(View v) {
        String oldPwd = (((EditText) v.findViewById(R.id.dialog_edit_oldpw)).getText().toString()).trim();
        if ("".equals(oldPwd)) {
            String text = client.context.getString(R.string.twid_invalid_pwd_verify_key_pwd_empty);
            Context context = client.context;
            DialogHelper.showConfirmDialog(context, context.getString(R.string.twid_alert_title_warn), text, this);
            return false;
        }
        oldPassword = oldPwd;
        return true;
    }
}
