/*
 * Produces one PKCS#7 signature per message with the selected signer's key and certificate.
 * Messages are checked, then encoded to bytes according to bits of flags. They are signed together
 * by TwidCryptoUtils.signPkcs7All, with options also taken from flags. The signatures are then
 * Base64-encoded and joined into a single string. The reply carries that string plus the signer
 * certificate's details and SHA-1 fingerprint, posted with OK through the task executor.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.crypto.SigningOptions;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignPkcs7BatchTask extends BaseCryptoTask {

    public final List<String> messages;
    public final long flags;
    public final TwidCrypto crypto;

    public SignPkcs7BatchTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler,
                              long flags,
                              List<String> messages) {
        super(crypto, handler);
        this.crypto = crypto;
        this.flags = flags;
        this.messages = messages;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("signPkcs7Batch({}): {}", flags, messages);

        // A null or empty list, or any empty message, rejects the whole batch with INVALID_PARAM.
        if (messages == null || messages.isEmpty()) {
            error(INVALID_PARAM);
            return;
        }
        for (String message : messages) {
            if (TextUtils.isEmpty(message)) {
                error(INVALID_PARAM);
                return;
            }
        }


        // get the selected cert
        CertRecord selectedCert = crypto.signerCert;
        if (selectedCert == null) {
            error(SIGNER_NOT_SELECTED);
            return;
        }

        // bit 1 selects UTF-8, bit 2 Big5, otherwise UTF-16LE
        List<byte[]> messageToBeSign = new ArrayList<>();
        for (String message : messages) {
            // UTF-8 is tested first, so flags 3, with both bits set, encodes as UTF-8; flags 0
            // gives UTF-16LE.
            if ((flags & 1L) == 1L) {
                messageToBeSign.add(EncodingUtils.toUTF8(message));
            } else if ((flags & 2L) == 2L) {
                messageToBeSign.add(EncodingUtils.toBIG5(message));
            } else {
                messageToBeSign.add(EncodingUtils.toUTF16LE(message));
            }
        }

        if (CertManager.logger.isDebugEnabled()) {
            CertManager.logger.debug("signPkcs7Batch, cert: {}, flags: {}",
                    selectedCert, Long.toHexString(flags));
        }
        // flags 0x400 and 0x2000 select the signing options
        SigningOptions options = new SigningOptions();
        // For example, flags 0x2401 sets enabled and version 1 and encodes as UTF-8. Without
        // 0x400, enabled keeps the value SigningOptions starts with.
        if ((flags & 0x400L) == 0x400L) {
            options.enabled = true;
        }
        if ((flags & 0x2000L) == 0x2000L) {
            options.version = 1;
        } else {
            options.version = 0;
        }
        ArrayList<byte[]> signed;
        try {
            signed = TwidCryptoUtils.signPkcs7All(
                    selectedCert.keyData, selectedCert.keyPassword, selectedCert.certBytes,
                    messageToBeSign, options);
        } catch (CryptoException e) {
            // Any CryptoException from signing ends the task with SIGN_ERROR and no partial
            // result.
            CertManager.logger.error("signPkcs7Batch error: ", e);
            error(SIGN_ERROR);
            return;
        }
        CertManager.logger.debug("signPkcs7Batch ok");
        // Each signed byte array becomes one Base64 string, in the order signPkcs7All returned
        // them.
        List<String> signatures = new ArrayList<>();
        for (byte[] bs : signed) {
            signatures.add(EncodingUtils.toB64(bs));
        }
        // The count check makes sure each message has exactly one signature; three messages with
        // two results give SIGN_ERROR instead of a shorter list.
        if (signatures.size() != messageToBeSign.size()) {
            error(SIGN_ERROR);
            return;
        }

        String signatureStr = StringUtils.joinWithPipes(signatures);

        // A failed SHA-1 over the certificate is only logged, which leaves certfinger null in the
        // reply.
        String fingerprint = null;
        try {
            byte[] hash = CryptoUtils.doSha1(crypto.signerCert.certBytes);
            fingerprint = EncodingUtils.toHex(hash);
        } catch (CryptoException e) {
            TwidCrypto.LOG.error("signPkcs7 calculate cert hash error: ", e);
        }

        // The keys match those of the hash batch task. Dates go through
        // StringUtils.formatTimestamp and the certificate is returned in Base64.
        Map<String, String> resultExtra = new HashMap<>();
        resultExtra.put("signature", signatureStr);
        resultExtra.put("state", String.valueOf(crypto.signerCert.state));
        resultExtra.put("sn", crypto.signerCert.sn);
        resultExtra.put("cn", crypto.signerCert.commonName);
        resultExtra.put("issdn", crypto.signerCert.issuer);
        resultExtra.put("subdn", crypto.signerCert.subject);
        resultExtra.put("ntb",
                StringUtils.formatTimestamp(crypto.signerCert.notBeforeDate));
        resultExtra.put("nta",
                StringUtils.formatTimestamp(crypto.signerCert.notAfterDate));
        resultExtra.put("certb64", EncodingUtils.toB64(crypto.signerCert.certBytes));
        resultExtra.put("certname", crypto.signerCert.certName);
        resultExtra.put("certfinger", fingerprint);
        crypto.taskExecutor.postResult(handler, OK, resultExtra);
    }
}
