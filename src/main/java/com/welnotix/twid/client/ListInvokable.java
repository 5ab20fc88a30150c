/*
 * Adapts a ListQueryService to the task Invokable interface by casting the invoke argument to a
 * List and passing it with the callback to query.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

import java.util.List;

public final class ListInvokable implements Invokable {

    public final ListQueryService listHandler;

    public ListInvokable(final ListQueryService listHandler) {
        this.listHandler = listHandler;
    }

    @Override
    public final void onInvoke(Object objs, ValueCallback callback) {
        List list = (List) objs;
        listHandler.query(list, callback);
    }
}
