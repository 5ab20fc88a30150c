/*
 * Runs a query on a raw list and answers through the given ValueCallback.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.ValueCallback;

import java.util.List;

public interface ListQueryService {
    void query(List param, ValueCallback callback);
}
