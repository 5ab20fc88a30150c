/*
 * A task whose run only calls ClientInstanceHolder.getInstance() and discards the returned value.
 */
package com.welnotix.twid.client;

public final class IdleTask extends CryptoTask {
    public IdleTask(final TwidCrypto crypto, final BrowserResultHandler browserHandler, final String first, final String second) {
        super(crypto, browserHandler);
    }

    @Override
    public final void runTask() {
        ClientInstanceHolder.getInstance();
    }
}
