/*
 * Runs once the certificate process finishes. It asks the client's done listener whether to end,
 * destroys the client when the listener returns true, and then reports true to the callback in
 * either case.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

public final class CertDoneInvokable implements Invokable {
    public final LocalAuthCheckTask owner;

    public CertDoneInvokable(final LocalAuthCheckTask taskWorker1) {
        owner = taskWorker1;
    }

    @Override
    public final void onInvoke(final Object param, final ValueCallback callback) {
        if (owner.client.doneListener.onDone(owner.client, owner.client.webView, true)) {
            TwidBrowserClient.LOG.info("terminate client after cert process done");
            owner.client.destroy();
        }
        callback.onReceiveValue(true);
    }
}
