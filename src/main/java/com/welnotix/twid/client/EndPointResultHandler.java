/*
 * Wraps a BrowserResultHandler in the library's WrappingEndPointResultHandler, typed for map
 * results, so it can be passed where a TwidCrypto result handler is expected.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.WrappingEndPointResultHandler;

import java.util.Map;

public class EndPointResultHandler
        extends WrappingEndPointResultHandler<Map<String, Object>>
        implements TwidCrypto.ResultHandler {
    public EndPointResultHandler(BrowserResultHandler wrapped) {
        super(wrapped);
    }
}
