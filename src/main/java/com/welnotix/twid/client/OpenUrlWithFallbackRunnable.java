/*
 * Starts the browser for an OpenUrlWithFallbackTask. It parses the task's url and extra strings
 * into Uris and passes both, with the task's client, to TwidBrowserClient.openBrowser.
 */
package com.welnotix.twid.client;

import android.net.Uri;

public final class OpenUrlWithFallbackRunnable implements Runnable {
    public final OpenUrlWithFallbackTask request;

    public OpenUrlWithFallbackRunnable(OpenUrlWithFallbackTask request) {
        this.request = request;
    }

    @Override
    public final void run() {
        ClientInstanceHolder.getInstance();

        TwidBrowserClient.openBrowser(request.client, Uri.parse(request.url), Uri.parse(request.extra));
    }
}
