/*
 * Signs one string with the selected signer certificate. When the certificate's keyStore is 1, it
 * signs through a KeyStoreHelper-prepared Signature behind a biometric or device-credential
 * prompt. Otherwise it signs in software with signPkcs7All and posts the result at once. Both
 * paths first reject empty text with INVALID_PARAM and a missing signer with SIGNER_NOT_SELECTED,
 * then encode the text by the same flag bits. The prompt path only sets up the prompt, posts it to
 * the main looper and returns, and SignAuthCallback finishes it. The software path posts the
 * Base64 signature and the certificate details to the handler.
 */
package com.welnotix.twid.client;

import android.os.Looper;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.crypto.SigningOptions;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.KeyStoreHelper;
import com.welnotix.twid.util.StringUtils;

import java.security.Signature;
import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;

public final class SignPkcs7Task extends CryptoTask {
    public final TwidCrypto crypto;
    public final String data;
    public final long flags;
    /**
     * Needed only when the signer's keyStore is 1; a null activity then gives INVALID_PARAM.
     */
    public final FragmentActivity activity;
    /**
     * When not null, the prompt is attached to this fragment instead of the activity.
     */
    public final Fragment fragment;

    public SignPkcs7Task(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String data, long flags, FragmentActivity activity, Fragment fragment) {
        super(crypto, handler);

        this.crypto = crypto;
        this.data = data;
        this.flags = flags;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("signPkcs7: {}", data);

        // The check uses TextUtils.isEmpty, which treats null and empty alike.
        String text = TwidCrypto.nullToEmpty(data);
        if (TextUtils.isEmpty(text)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        if (crypto.signerCert == null) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }

        byte[] input;
        // UTF-8 takes precedence over Big5, and with neither bit set the text is UTF-16LE; for
        // example flags 0x2 give Big5 and 0x0 give UTF-16LE.
        if ((flags & 1L) == 1L) {
            input = EncodingUtils.toUTF8(text);
        } else if ((flags & 2L) == 2L) {
            input = EncodingUtils.toBIG5(text);
        } else {
            input = EncodingUtils.toUTF16LE(text);
        }

        final CertRecord cert = crypto.signerCert;
        // This branch only posts the prompt and returns. The signature and result come later
        // through SignAuthCallback.
        if (cert.keyStore == 1) {
            try {
                // Checked only inside this branch, since the software path needs no UI.
                if (activity == null) {
                    error(TwidErrorCode.INVALID_PARAM);
                    return;
                }

                KeyStoreHelper keyStore = KeyStoreHelper.getInstance();
                // The "signature" entry is the Signature to use, and the
                // "isUserAuthenticationRequired" entry chooses which prompt is shown.
                HashMap result = keyStore.prepareSignature(crypto.signerCert.keyLabel, flags);
                Signature signature = (Signature) result.get("signature");
                boolean isUserAuthenticationRequired = (Boolean) result.get("isUserAuthenticationRequired");
                // Any code other than OK from the biometric check ends the task with that code
                // before a prompt is built.
                final TwidErrorCode checkAuthResult = TwidCrypto.checkBiometric(crypto, activity, isUserAuthenticationRequired);
                if (TwidErrorCode.OK != checkAuthResult) {
                    error(checkAuthResult);
                    return;
                }

                SignAuthCallback callback = new SignAuthCallback(this, isUserAuthenticationRequired, input, signature);
                BiometricPrompt prompt;
                // A fragment host is preferred, so the prompt follows the fragment's lifecycle
                // when one was given.
                if (fragment != null) {
                    prompt = new BiometricPrompt(fragment, callback);
                } else {
                    prompt = new BiometricPrompt(activity, callback);
                }

                // BIOMETRIC_STRONG with a CryptoObject lets a key that requires user
                // authentication sign after the prompt; the negative button text is required
                // because device credential is not allowed here.
                if (isUserAuthenticationRequired) {
                    // 金鑰需使用者驗證,以 CryptoObject 進行驗證
                    BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("確認您的身分以進行憑證作業")
                        .setNegativeButtonText("取消")
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build();

                    // BiometricPrompt has to be started on the main thread, so the authenticate
                    // call is posted to the main looper.
                    HandlerCompat.createAsync(Looper.getMainLooper())
                        .post(new AuthenticateCryptoRunnable(this, prompt, info, signature));
                } else {
                    // 僅以裝置憑證驗證身分
                    BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("確認您的身分以進行憑證作業")
                        .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                        .build();

                    // A negative button text must not be set when DEVICE_CREDENTIAL is allowed,
                    // which is why this builder leaves it out.
                    HandlerCompat.createAsync(Looper.getMainLooper())
                        .post(new AuthenticateRunnable(this, prompt, info));
                }
            } catch (CryptoException | IllegalArgumentException e) {
                TwidCrypto.LOG.error("MakeCsr.GenKeyStep error: ", e);
                // A CryptoException carries its error code as the message, and fromCode maps it
                // back; an IllegalArgumentException becomes SIGN_ERROR.
                if (e instanceof CryptoException) {
                    error(TwidErrorCode.fromCode(e.getMessage()));
                } else {
                    error(TwidErrorCode.SIGN_ERROR);
                }
            }

            // Returns without posting a result; SignAuthCallback reports success or failure once
            // the prompt finishes.
            return;
        }

        final long flags = this.flags;
        Logger certLog = CertManager.logger;
        if (certLog.isDebugEnabled()) {
            certLog.debug("signPkcs7, cert: {}, flags: {}", cert, Long.toHexString(flags));
        }
        SigningOptions options = new SigningOptions();
        // Bit 0x400 turns on options.enabled, and bit 0x2000 selects version 1 over 0; for example
        // flags 0x2401 give UTF-8, enabled and version 1.
        if ((flags & 0x400L) == 1024L) {
            options.enabled = true;
        }
        if ((flags & 0x2000L) == 8192L) {
            options.version = 1;
        } else {
            options.version = 0;
        }

        String signature;
        try {
            // The single input is wrapped in a one-item list and only the first result is taken.
            byte[] signed = (byte[]) TwidCryptoUtils.signPkcs7All(cert.keyData, cert.keyPassword, cert.certBytes,
                Arrays.asList(new byte[][]{input}), options).get(0);
            certLog.debug("signPkcs7: signPkcs7 ok");
            signature = EncodingUtils.toB64(signed);
        } catch (CryptoException e) {
            CertManager.logger.error("signPkcs7: ", e);
            signature = null;
        }
        // A CryptoException from signing leaves signature null and ends the task with SIGN_ERROR.
        if (signature == null) {
            error(TwidErrorCode.SIGN_ERROR);
            return;
        }

        String certFinger;
        // A failed SHA-1 fingerprint is logged and leaves certfinger null; signing still succeeds.
        try {
            byte[] fingerprint = CryptoUtils.doSha1(crypto.signerCert.certBytes);
            certFinger = EncodingUtils.toHex(fingerprint);
        } catch (CryptoException e) {
            TwidCrypto.LOG.error("signPkcs7 calculate cert hash error: ", e);
            certFinger = null;
        }

        // Same eleven keys as SignPkcs1BatchTask, with one Base64 signature in place of a
        // pipe-joined list.
        HashMap result = new HashMap();
        result.put("signature", signature);
        result.put("state", String.valueOf(crypto.signerCert.state));
        result.put("sn", crypto.signerCert.sn);
        result.put("cn", crypto.signerCert.commonName);
        result.put("issdn", crypto.signerCert.issuer);
        result.put("subdn", crypto.signerCert.subject);
        result.put("ntb", StringUtils.formatTimestamp(crypto.signerCert.notBeforeDate));
        result.put("nta", StringUtils.formatTimestamp(crypto.signerCert.notAfterDate));
        result.put("certb64", EncodingUtils.toB64(crypto.signerCert.certBytes));
        result.put("certname", crypto.signerCert.certName);
        result.put("certfinger", certFinger);

        // Sends OK and the map to the handler through the crypto object's executor.
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, result);
    }
}
