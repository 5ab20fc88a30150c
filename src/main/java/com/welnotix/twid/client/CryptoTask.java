/*
 * Base for tasks that run on TwidCrypto's task executor and report to a result handler.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.AbstractTaskRunnable;
import com.welnotix.android.task.BaseResultHandler;

public abstract class CryptoTask extends AbstractTaskRunnable {

    public final TwidCrypto crypto;

    public CryptoTask(TwidCrypto crypto, BaseResultHandler handler) {
        super(crypto.taskExecutor, handler);
        this.crypto = crypto;
    }

    public final void postResult(ResponseData data) {
        // Posts OK with the raw map held in ResponseData, not the ResponseData object itself.
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, data.data);
    }

    @Override
    public final void runInternal() throws Exception {
        try {
            runTask();
        } catch (SecurityException e) {
            TwidCrypto.LOG.warn("", e);
            error(TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED);
        }
    }

    public abstract void runTask() throws Exception;
}
