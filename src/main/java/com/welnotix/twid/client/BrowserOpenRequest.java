/*
 * Pairs a browser client with a URI; both fields are final and set once in the constructor.
 */
package com.welnotix.twid.client;

import android.net.Uri;

public final class BrowserOpenRequest {

    public BrowserOpenRequest(TwidBrowserClient client, Uri uri) {
        this.client = client;
        this.uri = uri;
    }

    public final TwidBrowserClient client;
    public final Uri uri;

}
