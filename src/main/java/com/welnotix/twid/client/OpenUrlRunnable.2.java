package com.welnotix.twid.client;

import android.net.Uri;

public final class OpenUrlRunnable implements Runnable {
    public final OpenBrowserTask task;

    public OpenUrlRunnable(OpenBrowserTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The returned config is ignored here.
        ClientConfig.getInstance();
        // OpenBrowserTask posts this only after rejecting an empty URL.
        Uri uri = Uri.parse(task.url);
        TwidBrowserClient.openUrl(task.client, uri, null, false);
    }
}
