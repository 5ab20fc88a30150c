/*
 * Finishes a pending CSR once the biometric prompt ends. On success it builds the request info
 * from the temp key's user and public key, signs it, stores the temp key and posts the Base64 CSR
 * to the owning MakeCsrTask. A cancel by the user or by the negative button reports
 * OPERATION_CANCELED, and any other prompt error reports GEN_KEY_IN_HARDWARE_ERROR. A single
 * failed attempt is only logged, because the prompt stays open for another try.
 */
package com.welnotix.twid.client;

import androidx.biometric.BiometricPrompt;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.TempKey;
import com.welnotix.twid.util.KeyStoreHelper;

import java.io.IOException;
import java.security.PublicKey;
import java.security.Signature;

import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;

public final class CsrSignCallback extends BiometricPrompt.AuthenticationCallback {
    public final MakeCsrTask task;
    public final TempKey keyEntity;
    public final PublicKey publicKey;
    /**
     * Chooses the signer: true uses the Signature authenticated by the prompt, false uses the
     * signature field passed in.
     */
    public final boolean hardwareBacked;
    public final Signature signature;

    public CsrSignCallback(MakeCsrTask task, TempKey keyEntity, PublicKey publicKey, boolean hardwareBacked, Signature signature) {
        super();
        this.task = task;
        this.keyEntity = keyEntity;
        this.publicKey = publicKey;
        this.hardwareBacked = hardwareBacked;
        this.signature = signature;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        TwidCrypto.LOG.info("onAuthenticationError. errorCode: {}, errString: {}",
            errorCode, errString);
        if ((errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) ||
            (errorCode == BiometricPrompt.ERROR_USER_CANCELED)) {
            task.error(TwidErrorCode.OPERATION_CANCELED);
        } else {
            task.error(TwidErrorCode.GEN_KEY_IN_HARDWARE_ERROR);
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
        String csrString;
        try {
            CertificationRequestInfo info = TwidCryptoUtils.buildCsrInfo(keyEntity.userId, publicKey);
            byte[] toBeSigned = TwidCryptoUtils.csrInfoSignData(info);

            // The returned instance is not used here.
            KeyStoreHelper.getInstance();
            Signature signer;
            if (hardwareBacked) {
                // Takes the Signature that this prompt authenticated from the result's
                // CryptoObject.
                signer = result.getCryptoObject().getSignature();
            } else {
                signer = signature;
            }

            // 簽章失敗時以錯誤碼 5061 回報
            byte[] signedData;
            try {
                signer.update(toBeSigned);
                signedData = signer.sign();
            } catch (Exception e) {
                KeyStoreHelper.logger.error("", e);
                // The code travels as the exception message so that the outer catch can map it
                // back with TwidErrorCode.fromCode.
                throw new CryptoException(String.valueOf(5061));
            }

            TwidCrypto.LOG.info("signedData: {}", EncodingUtils.toB64(signedData));

            CertificationRequest csr = TwidCryptoUtils.buildCsr(info, signedData);
            // keyHash comes from the public key in the signed CSR. keyData is set to keyLabel
            // before saving.
            keyEntity.keyHash = TwidCryptoUtils.csrPublicKeyHash(csr.getEncoded());
            keyEntity.keyData = keyEntity.keyLabel;

            csrString = EncodingUtils.toB64(csr.getEncoded());
            // A null encoding is routed through the same catch as other crypto errors and ends as
            // GEN_KEY_IN_HARDWARE_ERROR unless fromCode finds a code for that message.
            if (csrString == null) {
                throw new CryptoException("make csr fail.");
            }
            TwidCrypto.LOG.info("csr: {}", csrString);
        } catch (IOException | CryptoException | IllegalArgumentException e) {
            TwidCrypto.LOG.error("MakeCsr.SignCsrStep error: ", e);
            // A CryptoException whose message fromCode recognizes, such as the 5061 above, is
            // reported as that code. Every other failure, including IOException and
            // IllegalArgumentException, becomes GEN_KEY_IN_HARDWARE_ERROR.
            if (e instanceof CryptoException) {
                TwidErrorCode c = TwidErrorCode.fromCode(e.getMessage());
                if (c != null) {
                    task.error(c);
                    return;
                }
            }

            task.error(TwidErrorCode.GEN_KEY_IN_HARDWARE_ERROR);
            return;
        }

        TwidCrypto.LOG.debug("MakeCsr.SignCsrStep: ok");

        // The key is stored only after signing has succeeded, so a failed signature leaves no temp
        // key record. A storage failure reports STORE_KEY_ERROR and posts no CSR.
        try {
            task.crypto.certStore.insertTempKey(keyEntity);
        } catch (DataException e) {
            TwidCrypto.LOG.error("MakeCsr.StoreKeyStep error: ", e);
            task.error(TwidErrorCode.STORE_KEY_ERROR);
            return;
        }
        TwidCrypto.LOG.debug("MakeCsr.StoreKeyStep: ok");

        // The CSR goes back in the response's values map under the key "csr".
        final ResponseData response = new EmptyTaskResult();
        response.values.put("csr", csrString);
        task.postResult(response);
    }
}
