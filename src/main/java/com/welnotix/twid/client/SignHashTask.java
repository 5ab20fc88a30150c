/*
 * Signs one hash for the page shown in the browser client. It first checks that a signer domain is
 * set and that the page's host is that domain or a subdomain of it. The hash is passed to the
 * crypto object as given, and the result reaches resultHandler through EndPointResultHandler.
 */
package com.welnotix.twid.client;

import android.net.Uri;
import android.text.TextUtils;

public final class SignHashTask extends CryptoTask {
    public final TwidBrowserClient client;
    public final TwidCrypto.ResultHandler resultHandler;
    public final String hash;

    public SignHashTask(
            final TwidBrowserClient client,
            final TwidCrypto crypto,
            final BrowserResultHandler handler,
            final String hash,
            final BrowserResultHandler resultHandler) {
        super(crypto, handler);
        this.client = client;
        this.hash = hash;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        if (TextUtils.isEmpty(client.signerDomain)) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }
        final Uri uri = client.getCurrentUri();
        if (uri == null) {
            error(TwidErrorCode.ERROR);
            return;
        }
        final String host = uri.getHost();
        TwidBrowserClient.LOG.info("signing domain: {}, signer domain: {}", host, client.signerDomain);
        // For example, signer domain d accepts hosts d and x.d but not xd. A page without a host
        // is rejected too.
        if (host == null || (!host.equals(client.signerDomain) && !host.endsWith("." + client.signerDomain))) {
            error(TwidErrorCode.UNAUTHORIZED_DOMAIN);
            return;
        }
        client.crypto.signPkcs1FromHash(hash, new EndPointResultHandler((BrowserResultHandler) resultHandler));
    }
}
