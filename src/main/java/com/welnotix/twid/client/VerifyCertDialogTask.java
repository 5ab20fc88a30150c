/*
 * Handles the password dialog for verifying a certificate: when confirmed with a password, it
 * passes the text to the callback, and when canceled it passes null. If confirmed with no
 * password, it builds a new AlertDialog showing the certificate details, with a fresh
 * VerifyCertDialogTask as its click listener. The prompt therefore repeats until a password is
 * given or the user cancels. Each new dialog is added to the client's dialog list.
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
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.util.ClickOnceListener;
import com.welnotix.twid.util.DismissAsNeutralListener;
import com.welnotix.twid.util.OnceFlag;
import com.welnotix.twid.util.ViewClickListener;
import com.welnotix.twid.view.CertViewHolder;

public final class VerifyCertDialogTask extends PasswordDialog {

    public final TwidBrowserClient client3;

    public final ValueCallback<String> callback;
    public final Context context;
    public final CertEntity certDetail;

    public VerifyCertDialogTask(TwidBrowserClient client,

                                ValueCallback<String> callback,
                                Context context,
                                CertEntity certDetail) {

        super(client);
        // Kept here as well as passed to super, so the retry dialog can build a new task and
        // register its dialog with the same client.
        client3 = client;

        this.callback = callback;
        this.context = context;
        this.certDetail = certDetail;
    }

    @Override
    public final void onConfirm() {

        if (password != null) {

            callback.onReceiveValue(password);

        } else {

            // no password entered: show the verify dialog again
            final String title = context.getString(R.string.twid_title_dialog_pwd_verify_cert);
            // Each retry makes a new listener with the same callback, so whichever dialog finally
            // confirms or cancels delivers its answer to the original caller.
            final ViewClickListener listener = new VerifyCertDialogTask(client3, callback, context, certDetail);

            final View view = LayoutInflater.from(context).inflate(R.layout.twid_dialog_custom_pwd_verify_cert_info, null);
            final View detailView = view.findViewById(R.id.twid_dialog_twid_detail_info_fragment);
            detailView.setClickable(true);
            new CertViewHolder(detailView).bind(certDetail);

            final String cancelText = context.getString(R.string.twid_btn_cancel);
            final String confirmText = context.getString(R.string.twid_btn_confirm);

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            listener.view = view;
            builder.setTitle(title);

            // The same OnceFlag is given to both the button listener and the dismiss listener,
            // tying button presses and dismissal of this dialog to one flag.
            final OnceFlag onceFlag = new OnceFlag();
            final ClickOnceListener clickListener = new ClickOnceListener(onceFlag, listener);
            builder.setPositiveButton(confirmText, clickListener);
            builder.setNegativeButton(cancelText, clickListener);

            final Dialog dialog = builder.create();
            dialog.setOnDismissListener(new DismissAsNeutralListener(onceFlag, listener));
            dialog.show();
            // Looked up after show, since an AlertDialog installs its views only when it is
            // created. The lookup may return null when no message is set, as with this
            // custom-view-only dialog; otherwise LinkMovementMethod makes links in the message
            // clickable.
            final TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            client3.dialogs.add(dialog);
        }
    }

    @Override
    public final void onCancel() {

        // Cancel reports null, so the callback receives no password string.
        callback.onReceiveValue(null);
    }
}
