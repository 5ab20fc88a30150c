/*
 * Dialog handler that starts a CertLookupTask for the stored mobile, cert id and timestamp without
 * a password. It runs on the stored activity and reports through the stored response, whichever
 * button was pressed.
 */
package com.welnotix.mid;

import android.app.Activity;
import android.content.DialogInterface;

import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertLookupTask;
import com.welnotix.mid.cert.PortalResponse;

public final class NoPasswordDialogListener implements DialogInterface.OnClickListener {
    public final MidProxy proxy;
    public final Activity activity;
    public final String mobile;
    public final String certId;
    public final long timestamp;
    public final PortalResponse response;

    public NoPasswordDialogListener(
            final MidProxy proxy,
            final Activity activity,
            final String mobile,
            final String certId,
            final long timestamp,
            final PortalResponse response
    ) {
        this.proxy = proxy;
        this.activity = activity;
        this.mobile = mobile;
        this.certId = certId;
        this.timestamp = timestamp;
        this.response = response;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The password argument is null here. This is the same value PasswordDialogListener passes
        // when its field is left empty, so both paths reach CertLookupTask in the same form.
        BaseCertTask certTask = new CertLookupTask(mobile, null, timestamp, certId);
        certTask.context = activity;
        certTask.filter = response;
        certTask.start();
    }

}
