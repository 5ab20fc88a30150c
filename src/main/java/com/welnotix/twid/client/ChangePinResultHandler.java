/*
 * Wraps the result of a PIN change. On an OK code it first clears the client's session. For every
 * outcome it forwards code, message and params unchanged to the task's result handler.
 */
package com.welnotix.twid.client;

import java.util.Map;

public final class ChangePinResultHandler extends ClientResultHandler {
    public final ChangePinTask task;

    public ChangePinResultHandler(ChangePinTask task, BrowserResultHandler handler) {
        super(task.client, handler);
        this.task = task;
    }

    @Override
    public final void onResult(String code, String message, Map<String, Object> params) {
        if (TwidErrorCode.OK.equals(TwidErrorCode.fromCode(code))) {
            // 成功後清除
            TwidBrowserClient.clearSession(task.client);
        }
        task.resultHandler.onResult(code, message, params);
    }
}
