/*
 * Receives the outcome of a biometric prompt for a PKCS#7 signing task. On success it signs the
 * task's data with the signer certificate held in TwidCrypto, using either the Signature from the
 * prompt's crypto object or the one given at construction. It then posts the signature with
 * certificate details. A terminal error fails the task, while a single failed attempt only logs
 * because the prompt stays open for another try.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.util.StringUtils;

import java.security.Signature;

public final class SignAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final SignPkcs7Task task;
    public final boolean useCryptoObject;
    public final byte[] dataBytes;
    public final Signature signature;

    public SignAuthCallback(SignPkcs7Task task, boolean useCryptoObject, byte[] dataBytes, Signature signature) {
        this.task = task;
        this.useCryptoObject = useCryptoObject;
        this.dataBytes = dataBytes;
        this.signature = signature;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        TwidCrypto.LOG.info("onAuthenticationError. errorCode: {}, errString: {}", errorCode, errString);
        // The negative button or a user cancel maps to OPERATION_CANCELED; every other error code
        // maps to SIGN_ERROR.
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            task.error(TwidErrorCode.OPERATION_CANCELED);
        } else {
            task.error(TwidErrorCode.SIGN_ERROR);
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        TwidCrypto.LOG.info("onAuthenticationFailed.");
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        TwidCrypto.LOG.info("onAuthenticationSucceeded.");
        final String sig_b64;
        try {
            // With useCryptoObject, the signature comes from the result's crypto object, the one
            // the prompt authorized. Otherwise the constructor's signature is used.
            if (useCryptoObject) {
                sig_b64 = task.crypto.certManager.signPkcs7(
                        result.getCryptoObject().getSignature(),
                        task.crypto.signerCert, dataBytes, task.flags);
            } else {
                sig_b64 = task.crypto.certManager.signPkcs7(
                        signature,
                        task.crypto.signerCert, dataBytes, task.flags);
            }
            TwidCrypto.LOG.info("sig_b64: {}", sig_b64);
        } catch (Exception e) {
            TwidCrypto.LOG.error("sign pkcs1 with hardware error: ", e);
            task.error(TwidErrorCode.SIGN_ERROR);
            return;
        }

        // A hashing failure only leaves certfinger null; the signature is still returned.
        String cert_hash = null;
        try {
            // task.crypto.signerCert must already be set when authentication succeeds, since its
            // fields are read directly here and below.
            final byte[] der = task.crypto.signerCert.certBytes;
            cert_hash = EncodingUtils.toHex(CryptoUtils.doSha1(der));
        } catch (CryptoException e) {
            TwidCrypto.LOG.error("signPkcs1 calculate cert hash error: ", e);
        }

        // The result uses the same certificate keys as GetCertTask's map, plus signature.
        final ResponseData result_task = new DefaultTask();
        result_task.params.put("signature", sig_b64);
        result_task.params.put("state", String.valueOf(task.crypto.signerCert.state));
        result_task.params.put("sn", task.crypto.signerCert.sn);
        result_task.params.put("cn", task.crypto.signerCert.commonName);
        result_task.params.put("issdn", task.crypto.signerCert.issuer);
        result_task.params.put("subdn", task.crypto.signerCert.subject);
        result_task.params.put("ntb", StringUtils.formatTimestamp(task.crypto.signerCert.notBeforeDate));
        result_task.params.put("nta", StringUtils.formatTimestamp(task.crypto.signerCert.notAfterDate));
        result_task.params.put("certb64", EncodingUtils.toB64(task.crypto.signerCert.certBytes));
        result_task.params.put("certname", task.crypto.signerCert.certName);
        result_task.params.put("certfinger", cert_hash);

        task.postResult(result_task);
    }
}
