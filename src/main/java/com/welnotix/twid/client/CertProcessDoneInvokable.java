/*
 * Runs the client's done listener once certificate processing ends. When the listener answers
 * true, the client is destroyed before that same boolean is passed to the callback, so the caller
 * learns whether the client is gone.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

public final class CertProcessDoneInvokable implements Invokable<Void, Boolean> {
    public final TwidBrowserClient client;

    public CertProcessDoneInvokable(TwidBrowserClient client) {
        this.client = client;
    }

    @Override
    public final void onInvoke(Void input, ValueCallback<Boolean> callback) {
        boolean updateTask = client.doneListener.onDone(client, client.webView, false);
        if (updateTask) {
            TwidBrowserClient.LOG.info("terminate client after cert process done");
            client.destroy();
        }
        callback.onReceiveValue(updateTask);
    }
}
