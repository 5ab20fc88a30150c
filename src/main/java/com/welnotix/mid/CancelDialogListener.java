/*
 * Click handler for a dialog button that starts a ChangePinTask with all four arguments empty. The
 * task is bound to the stored activity and response, and the button index is not read.
 */
package com.welnotix.mid;

import android.app.Activity;
import android.content.DialogInterface;

import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.ChangePinTask;
import com.welnotix.mid.cert.PortalResponse;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final MidProxy proxy;
    public final Activity activity;
    public final PortalResponse response;

    public CancelDialogListener(
            final MidProxy proxy,
            final Activity activity,
            final PortalResponse response
    ) {
        this.proxy = proxy;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // This is the same empty construction that ChangePasswordListener falls back to when its
        // input checks fail, so no user input reaches the task.
        BaseCertTask certTask = new ChangePinTask("", "", "", "");
        certTask.context = activity;
        certTask.filter = response;
        // context and filter are assigned before start(), the order every listener in this package
        // follows.
        certTask.start();
    }

}
