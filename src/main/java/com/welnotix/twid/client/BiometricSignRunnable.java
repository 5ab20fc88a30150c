/*
 * Shows the biometric prompt bound to a CryptoObject wrapping the prepared Signature, so a
 * successful authentication unlocks that Signature for BiometricAuthCallback to use. SignPkcs1Task
 * posts it to the main looper when the key requires user authentication, and an exception from
 * authenticate ends the task with SIGN_ERROR.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

public final class BiometricSignRunnable implements Runnable {

    public final SignPkcs1Task task;

    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo promptInfo;
    public final Signature signature;

    public BiometricSignRunnable(SignPkcs1Task task, BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo, Signature signature) {

        this.task = task;
        this.prompt = prompt;
        this.promptInfo = promptInfo;
        this.signature = signature;
    }

    @Override
    public final void run() {

        try {
            prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));

        } catch (Exception e) {
            TwidCrypto.LOG.error("", e);
            task.error(TwidErrorCode.SIGN_ERROR);
        }
    }
}
