package com.welnotix.twid.client;

/**
 * Adds nothing to BaseTask; crypto tasks share this common base type.
 */
public abstract class BaseCryptoTask extends BaseTask {

    public BaseCryptoTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler) {
        super(crypto, handler);
    }
}
