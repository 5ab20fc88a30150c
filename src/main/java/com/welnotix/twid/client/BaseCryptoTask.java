package com.welnotix.twid.client;

/**
 * Adds nothing to CryptoTask; crypto tasks share this common base type.
 */
public abstract class BaseCryptoTask extends CryptoTask {

    public BaseCryptoTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler) {
        super(crypto, handler);
    }
}
