/*
 * Forgets the signer host and the crypto's signer certificate so that the next signing selects a
 * signer again, then finishes with result(); cachedCert is left unchanged.
 */
package com.welnotix.twid.client;

public final class BrowserResetKeyTask extends BaseCryptoTask {

    public final TwidBrowserClient client;

    public BrowserResetKeyTask(TwidBrowserClient client, TwidCrypto crypto, BrowserResultHandler handler) {
        super(crypto, handler);
        this.client = client;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("ResetKey");

        client.signerDomain = null;
        client.crypto.signerCert = null;

        result();
    }
}
