/*
 * Bridges an Invokable step to the permission listener held by TwidCrypto. The input value is
 * ignored, and the callback is passed on wrapped in an adapter that also holds this invokable.
 */
package com.welnotix.twid.client;

import android.Manifest;
import android.content.Context;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

/**
 * Asks the permission host for READ_PHONE_STATE. The outcome reaches the callback through
 * PermissionCallbackAdapter.
 */
public final class PhonePermissionInvokable implements Invokable {
    public final TwidCrypto crypto;
    public final Context context;
    
    public PhonePermissionInvokable(TwidCrypto crypto, Context context) {
        this.crypto = crypto;
        this.context = context;
    }
    
    @Override
    public final void onInvoke(Object input, ValueCallback callback) {
        // requestPermissionListener must be set on crypto before this runs, or the call throws a
        // NullPointerException.
        crypto.requestPermissionListener.onRequestPermission(
                Manifest.permission.READ_PHONE_STATE, new PermissionCallbackAdapter(this, callback));
    }
    
}
