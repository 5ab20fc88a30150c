/*
 * Shows the biometric prompt without a CryptoObject, for keys that need no user authentication;
 * SignPkcs1Task posts it to the main looper. An exception from authenticate ends the task with
 * SIGN_ERROR; otherwise the prompt's callback finishes the task.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

public final class BiometricAuthNoCryptoRunnable implements Runnable {

    public final SignPkcs1Task task;
    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo promptInfo;

    public BiometricAuthNoCryptoRunnable(SignPkcs1Task task, BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo) {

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
