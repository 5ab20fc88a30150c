/*
 * Returns the shared data held in DataHolder under the key "data" and then clears it.
 */
package com.welnotix.twid.client;

import com.welnotix.twid.DataHolder;

import java.util.HashMap;
import java.util.Map;

public final class GetSharedDataTask2 extends CryptoTask {

    public GetSharedDataTask2(TwidCrypto crypto, BrowserResultHandler handler) {
        super(crypto, handler);
    }

    @Override
    public final void runTask() {
        final String sharedData = DataHolder.getInstance().getSharedData();
        Map<String, String> data = new HashMap<>();
        data.put("data", sharedData);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, data);
        // Cleared only after the result is posted, so each value is read once and a second call
        // gets null under "data".
        DataHolder.getInstance().setSharedData(null);
    }
}
