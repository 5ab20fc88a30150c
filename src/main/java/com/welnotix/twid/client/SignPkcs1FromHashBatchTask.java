/*
 * Signs a batch of precomputed hashes with the selected signer's key in a single call to
 * TwidCryptoUtils.signHashesWithTwca. Every hash must be non-empty hex. The signatures are joined
 * into one string and returned with the signer certificate's details, under the same keys the
 * PKCS#7 batch task uses. An empty input stops the task with INVALID_PARAM, and a missing signer
 * with SIGNER_NOT_SELECTED, before signing starts.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignPkcs1FromHashBatchTask extends BaseCryptoTask{

    public final TwidCrypto crypto;
    public final List<String> hashes;

    public SignPkcs1FromHashBatchTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, List<String> hashes) {
        super(crypto, handler);
        this.crypto = crypto;
        this.hashes = hashes;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("signPkcs1FromHashBatch: {}", this.hashes);


        if (this.hashes == null || this.hashes.isEmpty()) {
            error(INVALID_PARAM);
            return;
        }
        // One empty entry rejects the whole batch, so no partial set of signatures is produced.
        for (String item : this.hashes) {
            if (TextUtils.isEmpty(item)) {
                error(INVALID_PARAM);
                return;
            }
        }


        // get the selected cert
        CertRecord selectedCert = this.crypto.signerCert;
        if (selectedCert == null) {
            error(SIGNER_NOT_SELECTED);
            return;
        }

        int size = this.hashes.size();
        List<byte[]> hashBytes = new ArrayList<>();
        // Hex is decoded in list order with add(i, ...), so hashBytes keeps the order of the input
        // list.
        for (int i = 0; i < size; i++) {
            byte[] arr =  EncodingUtils.fromHex(this.hashes.get(i));
            hashBytes.add(i, arr);
        }

        // selectedCa is the same signerCert already checked for null; its keyData and keyPassword
        // are passed to the signer.
        CertRecord selectedCa = this.crypto.signerCert;
        if (CertManager.logger.isDebugEnabled()) {
            CertManager.logger.debug("signPkcs1FromHashBatch, cert: {}", selectedCa);
        }
        List<String> signatureHex;
        try {
            signatureHex = TwidCryptoUtils.signHashesWithTwca(
                    selectedCa.keyData, selectedCa.keyPassword, hashBytes);
            CertManager.logger.debug("signPkcs1FromHashBatch: signPkcs1FromHashBatch ok");
        } catch (CryptoException e) {
            CertManager.logger.error("signPkcs1FromHashBatch: ", e);
            // A CryptoException is logged and folded into the null check below, so both a throw
            // and a null return end with SIGN_ERROR.
            signatureHex = null;
        }
        if (signatureHex == null) {
            error(SIGN_ERROR);
            return;
        }

        String signatures = StringUtils.joinWithPipes(signatureHex);
        // If SHA-1 fails, the fingerprint stays null and is still put under certfinger; the
        // signatures are returned either way.
        String fingerprint = null;
        try {
            byte[] hash = CryptoUtils.doSha1(this.crypto.signerCert.certBytes);
            fingerprint = EncodingUtils.toHex(hash);
        } catch (CryptoException e) {
            TwidCrypto.LOG.error("signPkcs1FromHash calculate cert hash error: ", e);
        }

        // The map holds only String values, and the certificate details are read from
        // crypto.signerCert again at this point.
        Map<String, String> resultExtra = new HashMap<>();
        resultExtra.put("signature", signatures);
        resultExtra.put("state", String.valueOf(this.crypto.signerCert.state));
        resultExtra.put("sn", this.crypto.signerCert.sn);
        resultExtra.put("cn", this.crypto.signerCert.commonName);
        resultExtra.put("issdn", this.crypto.signerCert.issuer);
        resultExtra.put("subdn", this.crypto.signerCert.subject);
        resultExtra.put("ntb",
                StringUtils.formatTimestamp(this.crypto.signerCert.notBeforeDate));
        resultExtra.put("nta",
                StringUtils.formatTimestamp(this.crypto.signerCert.notAfterDate));
        resultExtra.put("certb64", EncodingUtils.toB64(this.crypto.signerCert.certBytes));
        resultExtra.put("certname", this.crypto.signerCert.certName);
        resultExtra.put("certfinger", fingerprint);
        crypto.taskExecutor.postResult(handler, OK, resultExtra);
    }
}
