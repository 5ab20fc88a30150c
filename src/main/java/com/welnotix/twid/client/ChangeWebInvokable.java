/*
 * Runs on the main thread and asks the client's change-web listener to approve the change, with
 * the task's id and value and the web info's comNo.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

public final class ChangeWebInvokable implements Invokable {

    public final ChangeWebTask task;

    public ChangeWebInvokable(ChangeWebTask task) {
        this.task = task;
    }

    @Override
    public final void onInvoke(Object parameter, ValueCallback callback) {
        ClientInstanceHolder.getInstance();
        final TwidBrowserClient client = task.client;
        boolean allow = client.changeWebListener.onChangeWeb(client, client.webInfo.comNo, task.id, task.value, 1);
        // The boolean is boxed and comes back to ChangeWebTask as ValueResult.value.
        callback.onReceiveValue(allow);
    }
}
