/*
 * Starts a biometric prompt with the given prompt info; if authenticate throws, the exception is
 * logged and the MakeCsrTask callback receives SIGN_ERROR, so a failure to show the prompt still
 * ends the task.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import androidx.biometric.BiometricPrompt;

public final class BiometricAuthRunnable implements Runnable {
    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo info;
    public final MakeCsrTask callback;


    public BiometricAuthRunnable(
            MakeCsrTask callback, BiometricPrompt prompt,
            BiometricPrompt.PromptInfo info) {
        this.callback = callback;
        this.prompt = prompt;
        this.info = info;
    }

    @Override
    public final void run() {

        try {
            prompt.authenticate(info);
        } catch (Exception e) {
            TwidCrypto.LOG.error("", e);
            callback.error(SIGN_ERROR);
        }
    }
}
