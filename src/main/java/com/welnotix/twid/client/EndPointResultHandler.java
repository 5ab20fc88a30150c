package com.welnotix.twid.client;

import com.welnotix.android.task.WrappingEndPointResultHandler;

/**
 * Adapts a BrowserResultHandler to TwidCrypto.ResultHandler through the wrapping base class.
 */
public class EndPointResultHandler
        extends WrappingEndPointResultHandler
        implements TwidCrypto.ResultHandler {
    public EndPointResultHandler(BrowserResultHandler wrapped) {
        super(wrapped);
    }
}
