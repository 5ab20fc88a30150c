/*
 * Runs a CertDoneInvokable on the main thread with no input and waits for its result. An error
 * code is reported as a TwidErrorCode, a true value posts a plain result, and false reports ERROR.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.TaskErrorCode;
import com.welnotix.android.task.ValueResult;

public final class LocalAuthCheckTask extends BaseCryptoTask {
    public final TwidBrowserClient client;

    public LocalAuthCheckTask(TwidBrowserClient client, TwidCrypto crypto, LogResultHandler handler) {
        super(crypto, handler);
        this.client = client;
    }

    @Override
    public final void runTask() throws InterruptedException {
        ValueResult<Boolean, TaskErrorCode> result = client.crypto.taskExecutor.invokeOnMainThread(null, new CertDoneInvokable(this));

        TaskErrorCode error = result.error;
        if (error != null) {
            error((TwidErrorCode) error);
        } else if (result.value) {
            result();
        } else {
            error(TwidErrorCode.ERROR);
        }
    }
}
