/*
 * Produces a PKCS#1 signature of the input text with the selected signer certificate and returns
 * it with the certificate's details. The text is first encoded as UTF-8, Big5 or UTF-16LE
 * according to flag bits. For a key in the Android keystore, the task prepares a Signature, checks
 * biometric availability and posts a prompt to the main looper; BiometricAuthCallback then
 * finishes the task. For a software key, it signs right away with TwidCryptoUtils and posts the
 * result itself. Errors end the task through error with a TwidErrorCode.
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
import com.welnotix.twid.crypto.SigningOptions;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.KeyStoreHelper;
import com.welnotix.twid.util.StringUtils;

import java.security.Signature;
import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;

public final class SignPkcs1Task extends CryptoTask {

    /**
     * Holds the same TwidCrypto passed to the superclass constructor; declaring it here hides the
     * inherited crypto field.
     */
    public final TwidCrypto crypto;
    public final String input;
    /**
     * Bit flags read in this task: 1 selects UTF-8, 2 selects Big5, 0x100 selects Base64 output,
     * 0x400 reverses the signature bytes and 0x2000 sets signing-options version 1. The whole
     * value is also passed to KeyStoreHelper and to the cert manager.
     */
    public final long flags;
    public final FragmentActivity activity;
    /**
     * Optional; when set, the biometric prompt is hosted by this fragment instead of the activity.
     */
    public final Fragment fragment;

    public SignPkcs1Task(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String plainData, long flags, FragmentActivity activity, Fragment fragment) {

        super(crypto, handler);
        this.crypto = crypto;
        this.input = plainData;
        this.flags = flags;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void runTask() {

        TwidCrypto.LOG.info("signPkcs1: {}", input);

        final String pln = TwidCrypto.nullToEmpty(input);

        // Empty text is rejected before the signer check, so INVALID_PARAM is reported when both
        // the text and the signer are missing.
        final boolean invalidParam = (TextUtils.isEmpty(pln));

        if (invalidParam) {

            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        if (crypto.signerCert == null) {

            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }

        final byte[] data;

        // which encode using
        if ((flags & 1L) == 1L) {

            // UTF-8 takes precedence: flags 3 sets both bits and still encodes as UTF-8. Flags 0
            // falls through to UTF-16LE, so "AB" becomes the four bytes 41 00 42 00.
            data = EncodingUtils.toUTF8(pln);

        } else if ((flags & 2L) == 2L) {

            data = EncodingUtils.toBIG5(pln);

        } else {

            // default is UTF16_LE
            data = EncodingUtils.toUTF16LE(pln);
        }

        final CertRecord cert = crypto.signerCert;

        // key held in the Android keystore: sign behind a biometric prompt
        if (cert.keyStore == 1) {

            try {

                // The biometric check below takes the activity even when a fragment is given, so
                // without one the task ends with INVALID_PARAM.
                if (activity == null) {

                    error(TwidErrorCode.INVALID_PARAM);
                    return;
                }

                // Returns a map holding the prepared Signature and whether the key requires user
                // authentication; both entries are read by key and cast.
                final HashMap result = KeyStoreHelper.getInstance().prepareSignature(crypto.signerCert.keyLabel, flags);
                final Signature signature = (Signature) result.get("signature");
                final boolean isUserAuthRequired = (Boolean) result.get("isUserAuthenticationRequired");

                // Passing the key's own requirement lets the check match the prompt type chosen
                // below.
                final TwidErrorCode auth = TwidCrypto.checkBiometric(crypto, activity, isUserAuthRequired);
                if (TwidErrorCode.OK != auth) {
                    error(auth);
                    return;
                }

                // The callback keeps the encoded bytes and the prepared signature for use after
                // the prompt returns; runTask then returns without a result, and the task ends
                // only from that callback.
                final BiometricAuthCallback callback = new BiometricAuthCallback(

                        this,
                        isUserAuthRequired,
                        data,
                        signature);

                final BiometricPrompt biometricPrompt;
                if (fragment != null) {

                    biometricPrompt = new BiometricPrompt(fragment, callback);
                } else {

                    biometricPrompt = new BiometricPrompt(activity, callback);
                }

                // Keys that require authentication get a strong-biometric prompt bound to the
                // Signature, which needs a negative button. Otherwise a device-credential prompt,
                // which must not set a negative button, is shown without a CryptoObject.
                if (isUserAuthRequired) {

                    final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("確認您的身分以進行憑證作業")
                            .setNegativeButtonText("取消")
                            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            .build();

                    // Posted to the main looper because BiometricPrompt.authenticate must be
                    // called on the main thread.
                    HandlerCompat.createAsync(Looper.getMainLooper())
                            .post(new BiometricSignRunnable(SignPkcs1Task.this, biometricPrompt, promptInfo, signature));
                } else {

                    final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("確認您的身分以進行憑證作業")
                            .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                            .build();

                    HandlerCompat.createAsync(Looper.getMainLooper())
                            .post(new BiometricAuthNoCryptoRunnable(SignPkcs1Task.this, biometricPrompt, promptInfo));
                }

            } catch (CryptoException | IllegalArgumentException e) {

                TwidCrypto.LOG.error("MakeCsr.GenKeyStep error: ", e);

                // A CryptoException's message is read as a TwidErrorCode code string; any
                // IllegalArgumentException becomes SIGN_ERROR.
                if (e instanceof CryptoException) {
                    error(TwidErrorCode.fromCode(e.getMessage()));
                } else {
                    error(TwidErrorCode.SIGN_ERROR);
                }
            }

        } else {

            final Logger certLog = CertManager.logger;
            if (certLog.isDebugEnabled()) {
                certLog.debug("signPkcs1, cert: {}, flags: {}", cert, Long.toHexString(flags));
            }

            // Output is Base64 when 0x100 is set and hex otherwise, and 0x400 reverses the bytes
            // first: flags 0x500 gives reversed Base64, 0x400 reversed hex, 0 plain hex.
            final boolean littleEndian = (flags & 0x400L) == 0x400L;
            final boolean outputB64 = (flags & 0x100L) == 0x100L;
            final boolean outputHex = !outputB64;

            final SigningOptions options = new SigningOptions();
            if ((flags & 0x2000L) == 0x2000L) {
                options.version = 1;
            } else {
                options.version = 0;
            }

            String sigB64 = null;
            try {
                // signPkcs1All signs a list of inputs, so the single encoded text is wrapped in a
                // one-item list and the first signature is taken.
                byte[] signed = (byte[]) TwidCryptoUtils.signPkcs1All(cert.keyData, cert.keyPassword,
                        Arrays.asList(new byte[][]{data}), options).get(0);

                certLog.debug("signPkcs1: signPkcs1 ok");

                // Plain Base64 is handled directly; all other combinations go through the branch
                // below, which also logs the chosen format.
                if (!littleEndian && outputB64) {
                    sigB64 = EncodingUtils.toB64(signed);
                } else {
                    certLog.info("littleEndian: {}, outputHex: {}", Boolean.valueOf(littleEndian), Boolean.valueOf(outputHex));
                    if (littleEndian) {
                        signed = org.bouncycastle.util.Arrays.reverse(signed);
                    }
                    if (!outputB64) {
                        sigB64 = EncodingUtils.toHex(signed);
                    } else {
                        sigB64 = EncodingUtils.toB64(signed);
                    }
                }
            } catch (CryptoException e) {
                CertManager.logger.error("signPkcs1: ", e);
            }

            // sigB64 stays null only when signing threw, which ends the task with SIGN_ERROR.
            if (sigB64 == null) {

                error(TwidErrorCode.SIGN_ERROR);
                return;
            }

            // As in BiometricAuthCallback, a failed certificate hash leaves certfinger null but
            // the signature is still returned.
            String certFinger = null;

            try {
                certFinger = EncodingUtils.toHex(CryptoUtils.doSha1(

                        crypto.signerCert.certBytes));

            } catch (CryptoException e) {

                TwidCrypto.LOG.error("signPkcs1 calculate cert hash error: ", e);
            }

            // Same keys as BiometricAuthCallback's response; here the result is posted through the
            // task executor because the signature is ready before runTask returns.
            final HashMap<String, Object> data0 = new HashMap<>();
            data0.put("signature", sigB64);
            data0.put("state", String.valueOf(crypto.signerCert.state));
            data0.put("sn", crypto.signerCert.sn);
            data0.put("cn", crypto.signerCert.commonName);
            data0.put("issdn", crypto.signerCert.issuer);
            data0.put("subdn", crypto.signerCert.subject);
            data0.put("ntb", StringUtils.formatTimestamp(crypto.signerCert.notBeforeDate));
            data0.put("nta", StringUtils.formatTimestamp(crypto.signerCert.notAfterDate));
            data0.put("certb64", EncodingUtils.toB64(crypto.signerCert.certBytes));
            data0.put("certname", crypto.signerCert.certName);
            data0.put("certfinger", certFinger);
            crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, data0);
        }
    }
}
