/*
 * Checks a URL and its extra value, then posts the UI work to the main thread. If either is null
 * or empty, it posts an invalid-parameter alert and reports INVALID_PARAM; otherwise it posts
 * OpenUrlWithFallbackRunnable.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import android.text.TextUtils;

import com.welnotix.android.util.Threads;

public final class OpenUrlWithFallbackTask extends BaseCryptoTask {

    public final String url;
    public final String extra;
    public final TwidBrowserClient client;

    public OpenUrlWithFallbackTask(
            TwidBrowserClient client, TwidCrypto crypto, OpenUrlResultHandler handler,
            String url,
            String extra) {
        super(crypto, handler);
        this.client = client;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final void runTask() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(extra)) {
            Threads.postOnMainThread(new AlertInvalidParamTask(this));
            error(INVALID_PARAM);
            return;
        }

        TwidBrowserClient.LOG.info("open url");

        Threads.postOnMainThread(new OpenUrlWithFallbackRunnable(this));
        // Success is reported as soon as the runnable is posted; nothing here depends on how
        // opening the URL turns out.
        result();
    }

}
