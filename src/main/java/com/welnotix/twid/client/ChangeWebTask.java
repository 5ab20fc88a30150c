/*
 * Asks the host app, through the client's change-web listener, to approve a web change, and
 * reports the answer as the task result.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.ValueResult;

public final class ChangeWebTask extends CryptoTask {

    public final TwidBrowserClient client;
    public final long id;
    public final String value;

    public ChangeWebTask(TwidBrowserClient client, TwidCrypto crypto, BrowserResultHandler handler, long id, String value) {
        super(crypto, handler);
        this.client = client;
        this.id = id;
        this.value = value;
    }

    @Override
    public final void runTask() throws InterruptedException {
        TwidBrowserClient.LOG.info("ChangeWeb, has listener: {}", client.changeWebListener != null);
        // If no listener is registered the task fails with ERROR at once and the main thread is
        // never involved.
        if (client.changeWebListener == null) {
            error(TwidErrorCode.ERROR);
            return;
        }
        // Blocks the task thread until the listener has answered on the main thread. An error from
        // the invocation is cast to TwidErrorCode and reported as is.
        ValueResult res = client.crypto.taskExecutor.invokeOnMainThread(null, new ChangeWebInvokable(this));
        if (res.error != null) {
            error((TwidErrorCode) res.error);
        } else {
            boolean allow = (Boolean) res.value;
            // A refusal from the listener is reported as a plain ERROR. An approval posts an empty
            // success.
            if (allow) {
                result();
            } else {
                error(TwidErrorCode.ERROR);
            }
        }
    }
}
