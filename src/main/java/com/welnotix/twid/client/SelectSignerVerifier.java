/*
 * Serves as an Invokable step for BrowserSelectSignerTask. Given a String value, it logs progress
 * and reads the owner's web view URL without using it, then answers the callback with OK.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.Invokable;
import com.welnotix.android.task.ValueCallback;

public final class SelectSignerVerifier implements Invokable {
    public final BrowserSelectSignerTask owner;

    public SelectSignerVerifier(final BrowserSelectSignerTask aThis, final String string) {
        this.owner = aThis;
    }

    @Override
    public final void onInvoke(final Object value, final ValueCallback callback) {
        // A non-String value throws ClassCastException here, while null passes the cast.
        final String result = (String)value;
        TwidBrowserClient.LOG.info("SelectSignerEx: onTimeSyncCompleted");
        TwidBrowserClient.LOG.info("SelectSignerEx: verifyToken");
        owner.client.webView.getUrl();
        // the token verifier in use accepts every token
        TwidBrowserClient.LOG.debug("dummy token verifier called");
        callback.onReceiveValue(TwidErrorCode.OK);
    }
}
