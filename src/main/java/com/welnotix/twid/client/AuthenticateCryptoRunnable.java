/*
 * Starts a biometric prompt bound to the given Signature through a CryptoObject, so a successful
 * authentication unlocks that signature object. Any exception thrown while starting the prompt is
 * logged and reported to the signing task as SIGN_ERROR.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

public final class AuthenticateCryptoRunnable implements Runnable {

    public final SignPkcs7Task task;
    public final BiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo promptInfo;
    public final Signature signature;

    public AuthenticateCryptoRunnable(SignPkcs7Task task, BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo, Signature signature) {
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
