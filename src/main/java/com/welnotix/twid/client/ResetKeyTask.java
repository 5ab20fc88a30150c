/*
 * Clears the selected signer certificate, so later signing tasks that read signerCert report
 * SIGNER_NOT_SELECTED until another is chosen, then reports success.
 */
package com.welnotix.twid.client;

public final class ResetKeyTask extends CryptoTask {
    public final TwidCrypto crypto;

    public ResetKeyTask(final TwidCrypto crypto, final TwidCrypto.ResultHandler resultHandler) {
        super(crypto, resultHandler);
        this.crypto = crypto;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("resetKey");
        crypto.signerCert = null;
        result();
    }
}
