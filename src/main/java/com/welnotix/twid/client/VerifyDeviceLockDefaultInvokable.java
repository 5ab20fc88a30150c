/*
 * Fallback device-lock verification: without checking anything it logs at debug level and hands
 * false to the callback before returning, on the calling thread.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;
import com.welnotix.twid.data.entity.CertEntity;

public final class VerifyDeviceLockDefaultInvokable implements Invokable<CertEntity, Boolean> {
    public final SelectSignerTask operation;

    @Override
    public final void onInvoke(CertEntity cert, ValueCallback<Boolean> callback) {
        TwidBrowserClient.LOG.debug("localAuthDelegate is null, callback with default false");
        // Delivered synchronously, so the caller sees false at once.
        callback.onReceiveValue(Boolean.FALSE);
    }

    public VerifyDeviceLockDefaultInvokable(SelectSignerTask operation) {
        this.operation = operation;
    }
}
