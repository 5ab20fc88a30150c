/*
 * Runs on the main thread after OpenBrowserTask posts it, parsing the task's url and opening it
 * through TwidBrowserClient with the task's new-tab choice.
 */
package com.welnotix.twid.client;

import android.net.Uri;

public final class OpenUrlRunnable implements Runnable {

    public final OpenBrowserTask task;

    public OpenUrlRunnable(OpenBrowserTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ClientInstanceHolder.getInstance();
        TwidBrowserClient.openBrowser(task.client, Uri.parse(task.url), null, task.newTab);
    }
}
