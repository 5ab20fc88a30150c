/*
 * Changes a user's PIN through TwidCrypto. execute queues doChangePin on taskExecutor, and
 * PinChangeResultHandler stores the outcome in result and finishes the task. Null arguments become
 * empty strings, so TwidCrypto is never given null.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;

/**
 * change pin of specified user.
 */
public final class ChangePinTask extends BaseCertTask {
    public final String userId;
    public final String oldPin;
    public final String newPin;
    public final String confirmPin;
    public ErrorCode result;

    public ChangePinTask(String userId, String oldPin, String newPin, String confirmPin) {
        this.userId = userId == null ? "" : userId;
        this.oldPin = oldPin == null ? "" : oldPin;
        this.newPin = newPin == null ? "" : newPin;
        this.confirmPin = confirmPin == null ? "" : confirmPin;
    }

    @Override
    public void execute() {
        taskExecutor.addTask(this::doChangePin);
    }

    public void doChangePin() {
        twidCrypto.changePin(userId, oldPin, newPin, confirmPin, new PinChangeResultHandler(this));
    }
}
