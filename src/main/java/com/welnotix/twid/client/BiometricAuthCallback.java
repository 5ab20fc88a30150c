/*
 * Receives the outcome of the biometric prompt that SignPkcs1Task shows for a keystore-held
 * signing key, and finishes that task. On success it signs the prepared bytes through the task's
 * cert manager, using either the Signature unlocked by the prompt or the one prepared earlier. It
 * then posts that signature with the signer certificate's details. On error it reports a cancel or
 * a sign error to the task. onAuthenticationFailed only logs, so an unrecognized attempt leaves
 * the prompt open and the task unfinished.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.util.StringUtils;

import java.security.Signature;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final SignPkcs1Task task;
    /**
     * When true, the key needs user authentication, so the signature must be taken from the
     * prompt's CryptoObject rather than from the signature field.
     */
    public final boolean userAuthRequired;
    public final byte[] dataToSign;
    /**
     * Signature prepared by KeyStoreHelper; it is used directly only when userAuthRequired is
     * false.
     */
    public final Signature signature;

    public BiometricAuthCallback(SignPkcs1Task task,
                                 boolean userAuthRequired,
                                 byte[] dataToSign,
                                 Signature signature) {

        super();
        this.task = task;
        this.userAuthRequired = userAuthRequired;
        this.dataToSign = dataToSign;
        this.signature = signature;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {

        super.onAuthenticationError(errorCode, errString);

        TwidCrypto.LOG.info("onAuthenticationError. " +
                "errorCode: {}, errString: {}", errorCode, errString);

        // Negative button and user cancel map to OPERATION_CANCELED, so callers can tell a
        // deliberate cancel from a failure; every other error code, such as a lockout or a
        // hardware error, becomes SIGN_ERROR.
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {

            task.error(TwidErrorCode.OPERATION_CANCELED);

        } else {

            task.error(TwidErrorCode.SIGN_ERROR);
        }
    }

    @Override
    public final void onAuthenticationFailed() {

        super.onAuthenticationFailed();

        // No task call here: the prompt stays open after an unrecognized attempt, and the task
        // finishes only in the error or success callbacks.
        TwidCrypto.LOG.info("onAuthenticationFailed.");
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

        super.onAuthenticationSucceeded(result);

        final String sigB64;

        try {
            // The two branches match the two prompts SignPkcs1Task starts: with a CryptoObject
            // when authentication is required, without one otherwise.
            if (userAuthRequired) {

                // the authenticated signature comes from the prompt result
                sigB64 = task.crypto.certManager.signPkcs1(

                        result.getCryptoObject().getSignature(),
                        dataToSign,
                        task.flags);
            } else {

                sigB64 = task.crypto.certManager.signPkcs1(

                        signature,
                        dataToSign,
                        task.flags);
            }

            TwidCrypto.LOG.info("sig_b64: {}", sigB64);

        } catch (Exception e) {

            TwidCrypto.LOG.error("sign pkcs1 with hardware error: ", e);

            // Any exception from signing ends the task with SIGN_ERROR; the return keeps a failed
            // task from also posting a result.
            task.error(TwidErrorCode.SIGN_ERROR);
            return;
        }

        String certFinger;

        try {
            certFinger = EncodingUtils.toHex(CryptoUtils.doSha1(

                    task.crypto.signerCert.certBytes));

        } catch (CryptoException e) {

            TwidCrypto.LOG.error("signPkcs1 calculate cert hash error: ", e);

            // A failed SHA-1 of the certificate still lets the signature be returned, with a null
            // certfinger value.
            certFinger = null;
        }

        // Keys match those of SignPkcs1Task's software-key branch, so callers get one response
        // shape for either key type; ntb and nta are formatted timestamps and certb64 is the
        // Base64 of the certificate bytes.
        final ResponseData response = new DefaultTask();
        response.params.put("signature", sigB64);
        response.params.put("state", String.valueOf(task.crypto.signerCert.state));
        response.params.put("sn", task.crypto.signerCert.sn);
        response.params.put("cn", task.crypto.signerCert.commonName);
        response.params.put("issdn", task.crypto.signerCert.issuer);
        response.params.put("subdn", task.crypto.signerCert.subject);
        response.params.put("ntb", StringUtils.formatTimestamp(task.crypto.signerCert.notBeforeDate));
        response.params.put("nta", StringUtils.formatTimestamp(task.crypto.signerCert.notAfterDate));
        response.params.put("certb64", EncodingUtils.toB64(task.crypto.signerCert.certBytes));
        response.params.put("certname", task.crypto.signerCert.certName);
        response.params.put("certfinger", certFinger);

        task.postResult(response);
    }
}
