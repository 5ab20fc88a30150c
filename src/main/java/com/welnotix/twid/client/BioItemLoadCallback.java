/*
 * Receives the outcome of the prompt that BiometricAuthTask shows and finishes that task. On
 * success it decrypts the stored blob through KeyStoreHelper and posts the plaintext as an
 * AuthResultMap. A user cancel or negative-button press reports its error only after a 300 ms
 * delay, through BiometricCancelRunnable. Any other error fails the task at once. The succeeded
 * flag is the state that links the success callback to the delayed cancel check.
 */
package com.welnotix.twid.client;

import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;

import com.welnotix.twid.util.KeyStoreHelper;

public final class BioItemLoadCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricAuthTask task;
    public final Long certId;
    public final byte[] encrypted;
    /**
     * Written by onAuthenticationSucceeded and read by BiometricCancelRunnable after its delay.
     * The shown code never resets it, so each callback instance belongs to one prompt.
     */
    public boolean succeeded = false; // Samsung A50 late-callback workaround

    public BioItemLoadCallback(BiometricAuthTask task, Long certId, byte[] encrypted) {
        this.task = task;
        this.certId = certId;
        this.encrypted = encrypted;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        TwidCrypto.LOG.debug("Authentication error: {}, {}", errorCode, errString);
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            // Samsung A50: delayed callback may arrive after onAuthenticationSucceeded.
            // If succeeded is already true, decryption result has been posted — skip ERROR_USER_CANCELED.
            new Handler(Looper.getMainLooper()).postDelayed(new BiometricCancelRunnable(this), 300L);
        } else {
            // Error codes other than user cancel and the negative button fail the task with no
            // delay and no look at succeeded.
            task.error(TwidErrorCode.BIOMETRIC_AUTH_FAIL);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        succeeded = true; // Samsung A50 late-callback workaround
        try {
            // Decrypts with the same certId that the blob was read under. Any exception from
            // decrypting or from posting the result is logged and becomes
            // BIOMETRIC_LOAD_NOT_ALLOWED.
            byte[] plain = KeyStoreHelper.getInstance().decryptBioData(certId, encrypted);
            task.result(new AuthResultMap(this, plain));
        } catch (Exception e) {
            TwidCrypto.LOG.error("", e);
            task.error(TwidErrorCode.BIOMETRIC_LOAD_NOT_ALLOWED);
        }
    }
}
