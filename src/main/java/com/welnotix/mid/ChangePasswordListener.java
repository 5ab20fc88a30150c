/*
 * Reads the old, new and confirmation PIN fields from the dialog view and starts one ChangePinTask
 * per click. Only when the old and new fields are non-empty and the confirmation equals the new
 * value does the task carry the mobile, cert id and both entered values. Every other combination
 * starts a task with empty strings, so the outcome is still delivered through the same response.
 */
package com.welnotix.mid;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.ChangePinTask;
import com.welnotix.mid.cert.PortalResponse;
import com.welnotix.twid.core.R;

public final class ChangePasswordListener implements DialogInterface.OnClickListener {
    public final MidProxy proxy;
    public final View view;
    public final Activity activity;
    public final String mobile;
    public final String certId;
    public final PortalResponse response;

    public ChangePasswordListener(
            final MidProxy proxy,
            final View view,
            final Activity activity,
            final String mobile,
            final String certId,
            final PortalResponse response
    ) {
        this.proxy = proxy;
        this.view = view;
        this.activity = activity;
        this.mobile = mobile;
        this.certId = certId;
        this.response = response;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        BaseCertTask certTask;
        EditText edittext_OldPw = view.findViewById(R.id.dialog_edit_oldpw);
        EditText edittext_NewPw = view.findViewById(R.id.dialog_edit_pw);
        EditText edittext_ConfirmPw = view.findViewById(R.id.dialog_edit_confirmpw);
        // matches("") is true only for an empty string, so a field holding just spaces passes this
        // check. The confirmation field is not tested for emptiness here; the equality test below
        // covers it.
        if (!(edittext_OldPw.getText().toString().matches("")) && !(edittext_NewPw.getText().toString().matches(""))) {
            // Example: old "1234", new "5678", confirm "5678" builds the real task; confirm "5679"
            // or an empty old field falls to an empty-argument task instead.
            if ((edittext_NewPw.getText().toString()).equals(edittext_ConfirmPw.getText().toString())) {
                certTask = new ChangePinTask(mobile, certId, edittext_OldPw.getText().toString(), edittext_NewPw.getText().toString());
                certTask.context = activity;
            }else{
                certTask = new ChangePinTask("", "", "", "");
                certTask.context = activity;
            }

        }else{
            certTask = new ChangePinTask("", "", "", "");
            certTask.context = activity;
        }
        // filter and start apply to whichever branch built the task, so each click starts exactly
        // one task.
        certTask.filter = response;
        certTask.start();
    }

}
