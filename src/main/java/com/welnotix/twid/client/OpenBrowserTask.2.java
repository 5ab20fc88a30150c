package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.util.Threads;

public final class OpenBrowserTask extends TwidTask {

    public final TwidBrowserClient client;
    public final String url;

    public OpenBrowserTask(TwidBrowserClient client, TwidCrypto crypto, OpenBrowserResultHandler handler, String url) {
        super(crypto, handler);
        this.client = client;
        this.url = url;
    }

    @Override
    public final void run1() {
        TwidBrowserClient.LOG.info("OpenBrowser: {}", url);
        // A null or empty URL shows a warning dialog and fails with INVALID_PARAM. No browser is
        // opened.
        if (TextUtils.isEmpty(url)) {
            Threads.postOnMainThread(new OpenBrowserAlertRunnable(this));
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }
        TwidBrowserClient.LOG.info("open url");
        // The result is posted right away and does not wait for the URL to open.
        Threads.postOnMainThread(new OpenUrlRunnable(this));
        result();
    }
}
