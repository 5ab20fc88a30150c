/*
 * Starts a biometric prompt with no crypto object attached. If starting it throws, the exception
 * is logged and the signing task fails with SIGN_ERROR; otherwise the outcome goes to the prompt's
 * own callback.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

public final class AuthenticateRunnable implements Runnable {

    public final SignPkcs7Task task;
    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo promptInfo;

    public AuthenticateRunnable(SignPkcs7Task task, BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo) {
        this.task = task;
        this.prompt = prompt;
        this.promptInfo = promptInfo;
    }

    @Override
    public final void run() {
        try {
            prompt.authenticate(promptInfo);
        } catch (Exception e) {
            TwidCrypto.LOG.error("", e);
            task.error(TwidErrorCode.SIGN_ERROR);
        }
    }
}
