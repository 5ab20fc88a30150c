/*
 * Adapts a WebView ValueCallback answer to the app's own ValueCallback, passing on a permission
 * grant only when READ_PHONE_STATE is actually granted.
 */
package com.welnotix.twid.client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.ValueCallback;

import com.welnotix.twid.util.PermissionUtil;

public final class PermissionCallbackAdapter implements ValueCallback {

    public final PhonePermissionInvokable invokable;
    public final com.welnotix.android.task.ValueCallback callback;

    public PermissionCallbackAdapter(PhonePermissionInvokable manager,
                                     com.welnotix.android.task.ValueCallback callback) {
        this.invokable = manager;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object _v) {
        Boolean v = (Boolean) _v;
        // Null becomes false, and true becomes false when the phone-state permission is not
        // granted; true with the permission granted, or false, passes through unchanged.
        v = v == null ? false : (v && PermissionUtil.checkPermission(invokable.context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) ? false : v;
        callback.onReceiveValue(v);
    }
}
