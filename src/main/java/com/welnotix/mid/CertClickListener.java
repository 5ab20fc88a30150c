/*
 * Dialog button handler that starts a certificate application when the button is pressed. It keeps
 * the values given at construction and hands the activity, token, common name, portal URL and
 * result callback to a new CertApplyTask. The proxy is stored but not used here.
 */
package com.welnotix.mid;

import android.app.Activity;
import android.content.DialogInterface;

import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertApplyTask;
import com.welnotix.mid.cert.PortalResponse;

public final class CertClickListener implements DialogInterface.OnClickListener {
    public final MidProxy proxy;
    public final Activity activity;
    public final String token;
    public final String commonName;
    public final String portalUrl;
    public final PortalResponse callback;

    public CertClickListener(MidProxy proxy, Activity activity, String token, String commonName, String portalUrl,
            PortalResponse callback) {
        this.proxy = proxy;
        this.activity = activity;
        this.token = token;
        this.commonName = commonName;
        this.portalUrl = portalUrl;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The PIN is passed as an empty string, so if the portal suggests Apply or Renew, makeCsr
        // ends the task with PORTAL_INVALID_PARAM.
        BaseCertTask task = new CertApplyTask(token, commonName, "", portalUrl);
        task.context = activity;
        task.filter = callback;
        task.start();
    }
}
