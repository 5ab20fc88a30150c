/*
 * Shows the verify-certificate password dialog on the main thread for SelectSignerTask when a key
 * needs a password. The certificate passed as param is bound into a detail view inside the dialog.
 * The buttons go to a VerifyCertDialogTask holding the caller's callback, so the entered password
 * reaches the waiting task when a button is pressed. The shown dialog is added to the client's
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
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.util.DialogClickListener;
import com.welnotix.twid.util.DismissOnceListener;

import com.welnotix.twid.util.OnceFlag;
import com.welnotix.twid.util.DialogHelper;
import com.welnotix.twid.view.CertViewHolder;

public final class VerifyCertInvokable implements Invokable {
    public final SelectSignerTask owner;

    public VerifyCertInvokable(final SelectSignerTask selectSignerWorker2) {
        owner = selectSignerWorker2;
    }

    @Override
    public final void onInvoke(final Object param, final ValueCallback callback) {
        // prompt for confirmation
        final CertEntity certEntity = (CertEntity) param;
        // SelectSignerTask invokes this only for a MarkerInterface handler. The cast to
        // CertSelectionResultHandler must also hold in order to reach the browser client.
        final CertSelectionResultHandler handler = (CertSelectionResultHandler) (MarkerInterface) owner.signHandler;
        final TwidBrowserClient client = handler.client;
        final Context context = client.context;
        final String title = context.getString(R.string.twid_title_dialog_pwd_verify_cert);
        final int layoutId = R.layout.twid_dialog_custom_pwd_verify_cert_info;
        // The callback goes to the dialog handler, so this method returns before any answer, and
        // SelectSignerTask receives the password or an error later.
        final PasswordDialog dialogHandler = new VerifyCertDialogTask(client, callback, context, certEntity);
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        // The layout must contain this detail view, because it is used without a null check.
        final View detailView = view.findViewById(R.id.twid_dialog_twid_detail_info_fragment);
        detailView.setClickable(true);
        new CertViewHolder(detailView).bind(certEntity);
        final String cancelText = context.getString(R.string.twid_btn_cancel);
        final String confirmText = context.getString(R.string.twid_btn_confirm);
        final int dialogStyle = DialogHelper.ZERO;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        dialogHandler.view = view;
        builder.setTitle(title);
        final OnceFlag state = new OnceFlag();
        final DialogClickListener clickListener = new DialogClickListener(state, dialogHandler);
        builder.setPositiveButton(confirmText, clickListener);
        builder.setNegativeButton(cancelText, clickListener);
        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissOnceListener(state, dialogHandler));
        dialog.show();
        // No message is set on this builder, so the message view may be absent. Links are made
        // clickable only when it exists.
        final TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Tracked with the client's other dialogs, as the change-password prompts are.
        client.dialogs.add(dialog);
    }
}
