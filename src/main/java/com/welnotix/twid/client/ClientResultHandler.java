/*
 * Abstract base for result handlers that need the browser client as well as the downstream
 * BrowserResultHandler given to EndPointResultHandler.
 */
package com.welnotix.twid.client;

public abstract class ClientResultHandler extends EndPointResultHandler implements EmptyCallbackInterface {
    public final TwidBrowserClient client;

    public ClientResultHandler(TwidBrowserClient client, BrowserResultHandler handler) {
        super(handler);
        this.client = client;
    }

}
