/*
 * Reads the web view's current address on the thread it is invoked on and hands it to the callback
 * as a parsed Uri, for use by tasks that check the page's host.
 */
package com.welnotix.twid.client;

import android.net.Uri;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

public final class GetUrlInvokable implements Invokable {
    public final TwidBrowserClient client;

    public GetUrlInvokable(final TwidBrowserClient client) {
        this.client = client;
    }

    @Override
    public final void onInvoke(Object param, ValueCallback callback) {
        final String url = client.webView.getUrl();
        callback.onReceiveValue(Uri.parse(url));
    }
}
