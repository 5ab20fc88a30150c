/*
 * Shows a password verification dialog for a browser certificate import. The entered value reaches
 * a ValueCallback through PasswordVerifyTask. The dialog uses a custom inflated view, which is
 * given to the task before the dialog is shown. The dialog is then added to the client's dialog
 * set.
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
import com.welnotix.twid.util.OnceFlag;
import com.welnotix.twid.util.DismissOnceListener;

import java.util.HashSet;

public final class PasswordVerifyInvokable implements Invokable {
    public final BrowserImportCertTask host;

    public PasswordVerifyInvokable(BrowserImportCertTask host) {
        this.host = host;
    }

    @Override
    public final void onInvoke(Object data, ValueCallback callback) {
        TwidBrowserClient client = host.client;
        HashSet dialogs = client.dialogs;
        Context context = client.context;

        String title = context.getString(R.string.twid_title_dialog_pwd_verify_cert);
        int layoutId = R.layout.twid_dialog_custom_pwd_verify;
        // This one task listens for both buttons and for dismissal.
        PasswordVerifyTask listener = new PasswordVerifyTask(this, callback);
        String negativeButtonText = context.getString(R.string.twid_btn_cancel);
        String positiveButtonText = context.getString(R.string.twid_btn_confirm);

        View view = LayoutInflater.from(context).inflate(layoutId, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Set before show so that the listener already holds the view when any button or dismiss
        // event arrives.
        listener.view = view;
        builder.setTitle(title);
        // One OnceFlag is shared by the button click listener and the dismiss listener.
        OnceFlag state = new OnceFlag();
        DialogClickListener clickListener = new DialogClickListener(state, listener);
        builder.setPositiveButton(positiveButtonText, clickListener);
        builder.setNegativeButton(negativeButtonText, clickListener);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissOnceListener(state, listener));
        dialog.show();

        // Runs after show because the dialog's views can only be found once its content exists; a
        // dialog with a custom view may have no message view, hence the null check.
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Each call adds a new dialog to the shared set, including the dialog shown again after a
        // confirm without a password.
        dialogs.add(dialog);
    }
}
