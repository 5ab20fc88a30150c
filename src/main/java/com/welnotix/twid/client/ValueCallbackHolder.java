/*
 * Holds one ValueCallback in a final field and nothing else.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.ValueCallback;

public final class ValueCallbackHolder {
    public final ValueCallback callback;

    public ValueCallbackHolder(ValueCallback callback) {
        this.callback = callback;
    }
}
