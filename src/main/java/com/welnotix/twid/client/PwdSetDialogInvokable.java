/*
 * Builds and shows the password-setting dialog for a browser CSR task, with a PwdSetDialogTask as
 * the listener that receives the confirm or cancel. Both buttons share one click listener, and the
 * dismiss listener is given the same OnceFlag, so every path out of one dialog consults a single
 * flag. Each shown dialog is added to the browser client's dialog set.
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

import java.util.HashSet;

/** Shows the dialog for setting a certificate password. */
public final class PwdSetDialogInvokable implements Invokable {

    public PwdSetDialogInvokable(BrowserMakeCsrTask task) {
        this.task = task;
    }

    public final BrowserMakeCsrTask task;

    /**
     * BrowserMakeCsrTask calls this on the main thread. The callback fires later from the dialog handler,
     * not from this method.
     */
    @Override
    public final void onInvoke(Object input, ValueCallback callback) {
        final TwidBrowserClient client = task.client;
        final HashSet dialogs = client.dialogs;
        final Context context = client.context;
        final String title = context.getString(R.string.twid_title_dialog_pwd_set_cert);
        final PasswordDialog listener = new PwdSetDialogTask(this, callback);
        final String cancel = context.getString(R.string.twid_btn_cancel);
        final String confirm = context.getString(R.string.twid_btn_confirm);
        final View view = LayoutInflater.from(context).inflate(R.layout.twid_dialog_custom_pwd_set, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The listener receives the inflated view before the dialog exists, so it already holds
        // the view when a button or dismiss handler calls it.
        listener.view = view;
        builder.setTitle(title);
        // One OnceFlag is shared by the click listener and the dismiss listener of this dialog.
        final OnceFlag state = new OnceFlag();
        final DialogClickListener clickListener = new DialogClickListener(state, listener);
        builder.setPositiveButton(confirm, clickListener);
        builder.setNegativeButton(cancel, clickListener);
        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissOnceListener(state, listener));
        dialog.show();
        // The message view is looked up after show(). With a custom view and no message set, it
        // can be null, hence the check.
        final TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Recording the dialog in the client's set keeps a reference to every dialog this client
        // has shown.
        dialogs.add(dialog);
    }

}
