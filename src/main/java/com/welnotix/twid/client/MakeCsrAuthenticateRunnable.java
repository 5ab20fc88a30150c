/*
 * Shows the biometric prompt with a CryptoObject wrapping the task's Signature, so a successful
 * authentication unlocks that key for signing; the prompt's own callbacks report the outcome.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

/**
 * Started on the main looper to show the prompt bound to the signature.
 */
public final class MakeCsrAuthenticateRunnable implements Runnable {
    public final MakeCsrTask task;
    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo promptInfo;
    public final Signature signature;

    public MakeCsrAuthenticateRunnable(MakeCsrTask task, BiometricPrompt prompt
        , BiometricPrompt.PromptInfo promptInfo, Signature signature) {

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
