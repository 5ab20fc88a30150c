/*
 * Tells the client's exit listener that the webview should close and passes the host activity. A
 * listener that implements OnExitWebviewListener2 also receives the payload; any other listener
 * gets the two-argument call and the payload is dropped.
 */
package com.welnotix.twid.client;

public final class ExitWebviewRunnable implements Runnable {

    public final TwidBrowserClient client;
    public final String payload;

    public ExitWebviewRunnable(TwidBrowserClient client, String payload) {
        this.client = client;
        this.payload = payload;
    }

    @Override
    public final void run() {
        TwidBrowserClient.OnExitWebviewListener listener = client.exitListener;
        if (listener instanceof TwidBrowserClient.OnExitWebviewListener2) {
            ((TwidBrowserClient.OnExitWebviewListener2) listener)
                    .onExitWebview(client, client.hostActivity, payload);
        } else {
            listener.onExitWebview(client, client.hostActivity);
        }
    }
}
