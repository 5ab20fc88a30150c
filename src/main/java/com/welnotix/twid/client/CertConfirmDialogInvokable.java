/*
 * Shows a confirmation dialog for one certificate before it is used. The certificate is bound into
 * an inflated detail view, and that view is placed in an AlertDialog with confirm and cancel
 * buttons. The caller's callback is handed to a ConfirmDialogListener, which receives both button
 * clicks and dismissal. The client is reached through the sign handler of the owning
 * SelectSignerTask, so that handler must be a CertSelectionResultHandler or the cast throws
 * ClassCastException. The shown dialog is added to the client's dialog list.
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
import com.welnotix.twid.util.ClickOnceListener;
import com.welnotix.twid.util.DismissAsNeutralListener;
import com.welnotix.twid.util.OnceFlag;
import com.welnotix.twid.util.ViewClickListener;
import com.welnotix.twid.view.CertViewHolder;

public final class CertConfirmDialogInvokable implements Invokable<CertEntity, Boolean> {
    public final SelectSignerTask operation;

    @Override
    public final void onInvoke(CertEntity cert, ValueCallback<Boolean> callback) {
        TwidBrowserClient client = ((CertSelectionResultHandler) operation.signHandler).client;
        Context context = client.context;

        ViewClickListener listener = new ConfirmDialogListener(context, callback);
        View view = LayoutInflater.from(context).inflate(
                R.layout.twid_dialog_custom_confirm_cert_info, null);

        View certView = view.findViewById(R.id.twid_dialog_twid_detail_info_fragment);
        certView.setClickable(true);

        CertViewHolder holder = new CertViewHolder(certView);
        holder.bind(cert);

        String title = context.getString(R.string.twid_title_dialog_cert_chooser);
        String cancelText = context.getString(R.string.twid_btn_cancel);
        String confirmText = context.getString(R.string.twid_btn_confirm);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The listener keeps the inflated view so it can read it when a button or the dismissal
        // reaches it. The view is set here, before show(), so it is in place before any button can
        // fire.
        listener.view = view;
        builder.setTitle(title);
        // the buttons and the dismiss listener share one flag
        OnceFlag flag = new OnceFlag();
        ClickOnceListener clickListener = new ClickOnceListener(flag, listener);
        builder.setPositiveButton(confirmText, clickListener);
        builder.setNegativeButton(cancelText, clickListener);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissAsNeutralListener(flag, listener));
        dialog.show();

        // This lookup comes after show(), because the AlertDialog creates its content views then.
        // No message was set on the builder, so the view may be absent, hence the null check.
        final TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        client.dialogs.add(dialog);
    }

    public CertConfirmDialogInvokable(SelectSignerTask operation) {
        this.operation = operation;
    }
}
