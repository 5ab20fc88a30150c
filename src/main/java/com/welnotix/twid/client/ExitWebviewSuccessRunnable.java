/*
 * Posted to the main thread by TwidBrowserClient.destroy, it tells the exit listener that the page
 * left the WebView; a listener of the second interface also receives the JSON result with code
 * 0000.
 */
package com.welnotix.twid.client;

public final class ExitWebviewSuccessRunnable implements Runnable {
    public final TwidBrowserClient client;

    public ExitWebviewSuccessRunnable(TwidBrowserClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        TwidBrowserClient.OnExitWebviewListener exitListener = client.exitListener;
        if (exitListener instanceof TwidBrowserClient.OnExitWebviewListener2) {
            ((TwidBrowserClient.OnExitWebviewListener2) exitListener).onExitWebview(client, client.hostActivity, "{\"code\":\"0000\"}");
        } else {
            exitListener.onExitWebview(client, client.hostActivity);
        }
    }

}
