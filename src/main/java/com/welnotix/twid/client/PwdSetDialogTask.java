/*
 * Listener for the password-setting dialog. On confirm it hands the entered password to the
 * waiting callback, and on cancel it hands over null. When confirm is pressed while password is
 * still null, it builds and shows a fresh copy of the same dialog with a new listener that shares
 * the owner and callback. The callback therefore stays pending until a password arrives or the
 * user cancels.
 */
package com.welnotix.twid.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welnotix.android.task.ValueCallback;
import com.welnotix.twid.core.R;
import com.welnotix.twid.util.DialogClickListener;
import com.welnotix.twid.util.DismissOnceListener;

import com.welnotix.twid.util.OnceFlag;

import java.util.HashSet;

public final class PwdSetDialogTask extends PasswordDialog {

    public PwdSetDialogTask(PwdSetDialogInvokable owner, ValueCallback callback) {
        super(owner.task.client, 0);
        this.owner = owner;
        this.callback = callback;
    }

    public final PwdSetDialogInvokable owner;
    public final ValueCallback callback;

    @Override public final void onConfirm() {
        // password is an inherited field; null here means no password was captured from this
        // dialog.
        if (password != null) {
            callback.onReceiveValue(password);
        } else {
            // no password entered yet: show the dialog again
            final TwidBrowserClient client = owner.task.client;
            final HashSet dialogs = client.dialogs;
            final Context context = client.context;
            final String title = context.getString(R.string.twid_title_dialog_pwd_set_cert);
            // A new listener is created because each listener's view field is set to its own
            // dialog's freshly inflated layout below.
            final PasswordDialog listener = new PwdSetDialogTask(owner, callback);
            final String cancel = context.getString(R.string.twid_btn_cancel);
            final String confirm = context.getString(R.string.twid_btn_confirm);
            final View view = LayoutInflater.from(context).inflate(R.layout.twid_dialog_custom_pwd_set, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            listener.view = view;
            builder.setTitle(title);
            final OnceFlag state = new OnceFlag();
            final DialogClickListener clickListener = new DialogClickListener(state, listener);
            builder.setPositiveButton(confirm, clickListener);
            builder.setNegativeButton(cancel, clickListener);
            final Dialog dialog = builder.create();
            dialog.setOnDismissListener(new DismissOnceListener(state, listener));
            dialog.show();
            final TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
            dialogs.add(dialog);
        }
    }

    @Override public final void onCancel() {
        // Null signals a cancel to the callback, as distinct from any password string that
        // onConfirm passes.
        callback.onReceiveValue(null);
    }

}
