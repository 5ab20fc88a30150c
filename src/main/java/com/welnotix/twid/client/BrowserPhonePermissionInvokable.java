/*
 * When invoked, asks the client's permission handler for READ_PHONE_STATE. The input value is
 * ignored, and the outcome goes to a PhoneStatePermissionCallback that is given this invokable and
 * the caller's ValueCallback.
 */
package com.welnotix.twid.client;

import android.Manifest;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

public final class BrowserPhonePermissionInvokable implements Invokable {

    public final TwidBrowserClient client;

    public BrowserPhonePermissionInvokable(TwidBrowserClient client) {

        super();
        this.client = client;
    }

    @Override
    public final void onInvoke(Object aVoid, final ValueCallback callback) {

        client.permissionHandler.onRequestPermission(

                Manifest.permission.READ_PHONE_STATE,

                new PhoneStatePermissionCallback(this, callback));
    }
}
