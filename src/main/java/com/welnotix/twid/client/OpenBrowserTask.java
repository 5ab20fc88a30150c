/*
 * Handles a request to open a URL in the browser client. runTask posts the UI work to the main
 * thread and reports back at once, so result() is sent before the page actually opens. An empty or
 * null url posts an alert runnable instead and ends with INVALID_PARAM.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.util.Threads;

public final class OpenBrowserTask extends BaseCryptoTask {

    public final TwidBrowserClient client;
    public final String url;
    public final boolean newTab;

    public OpenBrowserTask(TwidBrowserClient client, TwidCrypto crypto, OpenBrowserResultHandler handler, String url, boolean newTab) {
        super(crypto, handler);
        this.client = client;
        this.url = url;
        this.newTab = newTab;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("OpenBrowser: {}", url);

        if (TextUtils.isEmpty(url)) {
            Threads.postOnMainThread(new OpenBrowserAlertRunnable(this));
            error(TwidErrorCode.INVALID_PARAM);
        } else {
            TwidBrowserClient.LOG.info("open url");
            Threads.postOnMainThread(new OpenUrlRunnable(this));
            result();
        }
    }
}
