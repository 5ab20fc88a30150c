/*
 * Reads the password field from the dialog view and starts a CertLookupTask with it and the stored
 * mobile, timestamp and cert id. The task is bound to the stored activity and response before it
 * starts.
 */
package com.welnotix.mid;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertLookupTask;
import com.welnotix.mid.cert.PortalResponse;
import com.welnotix.twid.core.R;

public final class PasswordDialogListener implements DialogInterface.OnClickListener {
    public final MidProxy proxy;
    public final View view;
    public final Activity activity;
    public final String mobile;
    public final String certId;
    public final long timestamp;
    public final PortalResponse response;

    public PasswordDialogListener(
            final MidProxy proxy,
            final View view,
            final Activity activity,
            final String mobile,
            final String certId,
            final long timestamp,
            final PortalResponse response
    ) {
        this.proxy = proxy;
        this.view = view;
        this.activity = activity;
        this.mobile = mobile;
        this.certId = certId;
        this.timestamp = timestamp;
        this.response = response;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String password = null;
        final EditText edittext_Phone = view.findViewById(R.id.dialog_edit_pw);
        // An empty field leaves password null instead of an empty string, matching what
        // NoPasswordDialogListener sends.
        if (!edittext_Phone.getText().toString().equals("")) {
            password = edittext_Phone.getText().toString();
        }

        // The argument order is mobile, password, timestamp, cert id, and the lookup is started
        // for each click.
        BaseCertTask certTask = new CertLookupTask(mobile, password, timestamp, certId);
        certTask.context = activity;
        certTask.filter = response;
        certTask.start();
    }

}
