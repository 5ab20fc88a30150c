/*
 * Adapts a WebView-style Boolean callback to the task ValueCallback, passing on true only when the
 * user agreed and READ_PHONE_STATE is actually granted for the owner's client context.
 */
package com.welnotix.twid.client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.ValueCallback;

import com.welnotix.twid.util.PermissionUtil;

public final class PhoneStatePermissionCallback implements ValueCallback<Boolean> {

    public final BrowserPhonePermissionInvokable owner;
    public final com.welnotix.android.task.ValueCallback callback;

    public PhoneStatePermissionCallback(final BrowserPhonePermissionInvokable owner,
                                        final com.welnotix.android.task.ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Boolean confirmed) {
        // A null answer counts as refusal.
        if (confirmed == null) {
            confirmed = false;
        }

        //if user check, but not grant permission
        if(confirmed && PermissionUtil.checkPermission(owner.client.context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            confirmed = false;
        }
        callback.onReceiveValue(confirmed);
    }

}
