/*
 * Runs on the main looper to show the biometric prompt that BiometricAuthTask built.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

public final class BiometricAuthenticateRunnable implements Runnable {
    public final BiometricAuthTask task;
    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo info;

    public BiometricAuthenticateRunnable(BiometricAuthTask task, BiometricPrompt prompt, BiometricPrompt.PromptInfo info) {
        this.task = task;
        this.prompt = prompt;
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            // The task is still waiting here, so if authenticate throws, the error has to be
            // reported to it directly; no callback would fire.
            prompt.authenticate(info);
        } catch (Exception e) {
            TwidCrypto.LOG.error("", e);
            task.error(TwidErrorCode.ERROR);
        }
    }
}
