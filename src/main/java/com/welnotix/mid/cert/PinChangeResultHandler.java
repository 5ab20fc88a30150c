/*
 * Callback for ChangePinTask. It turns the TwidCrypto result code into an ErrorCode, stores it in
 * the task's result and finishes the task with it. A failure carries the TwidCrypto code and
 * message through SDK_COMBINED_ERRNO.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.twid.client.TwidCrypto;

import java.util.Map;

public final class PinChangeResultHandler implements TwidCrypto.ResultHandler {
    public final ChangePinTask task;

    public PinChangeResultHandler(ChangePinTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String code, String msg, Map data) {
        if (!CertApi.isTwidOk(code)) {
            ErrorCode.setCombinedError(code, msg);
            task.result = ErrorCode.SDK_COMBINED_ERRNO;
        } else {
            task.result = ErrorCode.combineError(ErrorCode.SUCCESS);
        }
        task.finish(task.result, null);
    }
}
