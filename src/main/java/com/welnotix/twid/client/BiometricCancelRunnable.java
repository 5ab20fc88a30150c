/*
 * Reports a user cancel after a delay unless authentication succeeded in the meantime.
 */
package com.welnotix.twid.client;

public final class BiometricCancelRunnable implements Runnable {
    public final BioItemLoadCallback callback;

    public BiometricCancelRunnable(BioItemLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs 300 ms after the cancel error on the main looper, so a success that arrives within
        // that time stops the cancel from also finishing the task.
        if (callback.succeeded) {
            TwidCrypto.LOG.debug("Samsung A50 workaround: onAuthenticationSucceeded received within delay. Skipping ERROR_USER_CANCELED.");
            return;
        }
        callback.task.error(TwidErrorCode.BIOMETRIC_USER_CANCEL);
    }
}
