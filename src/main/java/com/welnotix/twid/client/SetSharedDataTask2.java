/*
 * Stores the given string as DataHolder's shared data and reports an empty success. A later
 * GetSharedDataTask2 reads it and clears it.
 */
package com.welnotix.twid.client;

import com.welnotix.twid.DataHolder;

public final class SetSharedDataTask2 extends CryptoTask {

    public final String sharedData;

    public SetSharedDataTask2(TwidCrypto crypto, BrowserResultHandler handler, String sharedData) {
        super(crypto, handler);
        this.sharedData = sharedData;
    }

    @Override
    public final void runTask() {
        DataHolder.getInstance().setSharedData(sharedData);
        result();
    }
}
