/*
 * Shows a list of certificates with confirm and cancel buttons and reports the choice through the
 * callback holder, which the caller sets after construction. A single CertChooserClickListener
 * serves cancel, confirm and row taps, while the dismiss listener and the finished flag let only
 * the first outcome be reported.
 */
package com.welnotix.twid.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.welnotix.twid.client.ValueCallbackHolder;
import com.welnotix.twid.core.R;
import com.welnotix.twid.data.entity.CertEntity;

import java.util.List;

/**
 * 證書挑選對話框
 */
public final class CertChooserDialog extends AlertDialog {

    public final ListView listView;
    public ValueCallbackHolder callback;
    public CertListAdapter adapter;
    public boolean finished;

    public CertChooserDialog(Context context, List<CertEntity> certs) {
        super(context);
        int titleRes = R.string.twid_title_dialog_cert_chooser;

        setCanceledOnTouchOutside(false);
        setTitle(titleRes);

        CertChooserClickListener listener = new CertChooserClickListener(this);
        // The confirm button is created here without a listener. The show listener later puts a
        // View click listener on it, which bypasses AlertDialog's automatic dismiss, so the dialog
        // stays open when nothing is selected.
        setButton(
                BUTTON_POSITIVE,
                getContext().getString(R.string.twid_btn_confirm),
                (DialogInterface.OnClickListener) null
        );
        setOnShowListener(new CertChooserShowListener(this, listener));

        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.twid_btn_cancel), listener);
        setOnDismissListener(new CertChooserDismissListener(this));

        // inflate custom view
        listView = (ListView) LayoutInflater.from(getContext())
                .inflate(R.layout.twid_dialog_custom_cert_chooser, null);
        setView(listView);

        if (adapter == null) {
            adapter = new CertListAdapter(getContext(), certs);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CertChooserItemClickListener(this, listener));
    }

}
