/*
 * Reads the process-wide shared data string from the DataHolder singleton and posts it under the
 * key "data" with an OK code; SetSharedDataTask writes the same value.
 */
package com.welnotix.twid.client;

import com.welnotix.twid.DataHolder;

import java.util.HashMap;
import java.util.Map;

public final class GetSharedDataTask extends CryptoTask {

    public GetSharedDataTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler) {

        super(crypto, handler);
    }

    @Override
    public final void runTask() {

        String sharedData = DataHolder.getInstance().getSharedData();

        final Map<String, Object> data = new HashMap<>();
        data.put("data", sharedData);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, data);
    }
}
