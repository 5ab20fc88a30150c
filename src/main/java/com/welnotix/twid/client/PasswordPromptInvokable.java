/*
 * Opens the change-password dialog on the main thread for a ChangePasswordTask that lacks one or
 * both passwords. The task's pinHandler supplies the browser client. The dialog's buttons go to a
 * PasswordDialogTask that holds the caller's callback, so the answer arrives when a button is
 * pressed rather than when this method returns. The shown dialog is also added to the client's
 * dialog set.
 */
package com.welnotix.twid.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;
import com.welnotix.twid.core.R;
import com.welnotix.twid.util.DialogClickListener;
import com.welnotix.twid.util.DismissOnceListener;

import com.welnotix.twid.util.OnceFlag;
import com.welnotix.twid.util.DialogHelper;

import java.util.HashSet;

public final class PasswordPromptInvokable implements Invokable {
    public final ChangePasswordTask task;

    public PasswordPromptInvokable(final ChangePasswordTask task) {
        this.task = task;
    }

    @Override
    public final void onInvoke(final Object param, final ValueCallback callback) {
        // prompt for password
        final ClientResultHandler request = (ClientResultHandler) (EmptyCallbackInterface) task.pinHandler;
        final TwidBrowserClient client = request.client;
        final HashSet dialogs = client.dialogs;
        final Context context = client.context;
        final String title = context.getString(R.string.twid_title_dialog_pwd_change_cert);
        final int layoutId = R.layout.twid_dialog_custom_pwd_change;
        // The handler receives the callback, so the value that invokeOnMainThread yields comes
        // from the confirm or cancel button.
        final PasswordDialog dialogHandler = new PasswordDialogTask(request, callback);
        final int dialogStyle = DialogHelper.ZERO;
        final String cancelText = context.getString(R.string.twid_btn_cancel);
        final String confirmText = context.getString(R.string.twid_btn_confirm);
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The inflated view is handed to the handler so it has the dialog's fields when a button
        // is pressed.
        dialogHandler.view = view;
        builder.setTitle(title);
        final OnceFlag state = new OnceFlag();
        final DialogClickListener clickListener = new DialogClickListener(state, dialogHandler);
        builder.setPositiveButton(confirmText, clickListener);
        builder.setNegativeButton(cancelText, clickListener);
        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissOnceListener(state, dialogHandler));
        dialog.show();
        // No message is set on this builder, so the lookup may find nothing. When a message view
        // exists, links in it become clickable.
        final TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        dialogs.add(dialog);
    }
}
