/*
 * Turns the password dialog's outcome into a callback value. Cancel delivers null. Confirm
 * delivers the password, or, when password is null, shows the same dialog again with the same
 * callback.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.ValueCallback;

public final class PasswordVerifyTask extends PasswordDialog {
    public final PasswordVerifyInvokable invokable;
    public final ValueCallback callback;

    public PasswordVerifyTask(PasswordVerifyInvokable invokable, ValueCallback callback) {
        super(invokable.host.client);

        this.invokable = invokable;
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        callback.onReceiveValue(null);
    }

    @Override
    public final void onConfirm() {
        if (password != null) {
            callback.onReceiveValue(password);
        } else {
            invokable.onInvoke(null, callback);
        }
    }
}
