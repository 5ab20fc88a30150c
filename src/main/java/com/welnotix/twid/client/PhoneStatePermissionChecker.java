/*
 * Makes sure READ_PHONE_STATE is granted, asking the user through the crypto's permission listener
 * when it is not. The order is: an existing grant returns OK; a missing listener fails; otherwise
 * the request runs on the main thread and the caller waits for it.
 */
package com.welnotix.twid.client;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.welnotix.android.task.ValueResult;
import com.welnotix.twid.util.PermissionUtil;

public final class PhoneStatePermissionChecker implements PermissionChecker {

    public final TwidCrypto crypto;
    public final Context context;

    public PhoneStatePermissionChecker(TwidCrypto crypto, Context context) {
        this.crypto = crypto;
        this.context = context;
    }

    @Override
    public final TwidErrorCode checkPermission() throws InterruptedException {
        // A null context skips the grant check and goes on toward a request.
        if (context != null && PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return TwidErrorCode.OK;
        }
        // Without a listener there is no way to ask the user, so a missing grant is final.
        if (crypto.requestPermissionListener == null) {
            return TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED;
        }
        // Blocking on the main thread must happen from the executor's own thread; a main-thread
        // caller would wait on itself.
        if (!crypto.taskExecutor.isRunningOn()) {
            throw new IllegalThreadStateException("Method must be called on TwidCryptoThread");
        }
        // Waits for the main-thread request with a limit of 60. An invocation error or a false
        // answer both give PHONE_PERMISSION_NOT_GRANTED.
        final ValueResult result = crypto.taskExecutor.invokeOnMainThread(null, new PhonePermissionInvokable(crypto, context), 60);
        if (result.error != null || !(Boolean) result.value) {
            return TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED;
        }
        return TwidErrorCode.OK;
    }
}
