/*
 * Signs one hex-encoded hash with the private key of the certificate held in crypto.signerCert and
 * returns the signature together with that certificate's details. runTask validates the hash,
 * requires a signer to be set before it runs, and signs through
 * TwidCryptoUtils.signHashesWithTwca. It then posts the result map with OK on crypto.taskExecutor.
 * Failures end the task through error with INVALID_PARAM, SIGNER_NOT_SELECTED or SIGN_ERROR.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SignPkcs1FromHashTask extends BaseCryptoTask {

    /**
     * Holds the same object passed to the base constructor; within this class this field hides the
     * inherited field of the same name.
     */
    public final TwidCrypto crypto;
    public final String hash;

    public SignPkcs1FromHashTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String hash) {
        super(crypto, handler);
        this.crypto = crypto;
        this.hash = hash;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("signPkcs1FromHash: {}", hash);
        final String hashStr = TwidCrypto.nullToEmpty(hash);
        final byte[] hashBytes;

        if (TextUtils.isEmpty(hashStr)) {
            error(TwidErrorCode.INVALID_PARAM);
        } else if (crypto.signerCert == null) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
        } else {
            hashBytes = EncodingUtils.fromHex(hashStr);
            String hashSigStr = null;

            CertRecord certRecord = crypto.signerCert;
            if (CertManager.logger.isDebugEnabled()) {
                CertManager.logger.debug("signPkcs1FromHash, cert: {}", certRecord);
            }

            try {
                // The batch signer receives a one-element list, and the single signature is read
                // back at index 0; a CryptoException is only logged, leaving hashSigStr null so
                // the SIGN_ERROR branch below handles it.
                hashSigStr = TwidCryptoUtils.signHashesWithTwca(certRecord.keyData, certRecord.keyPassword,
                        Arrays.asList(new byte[][]{hashBytes})).get(0);
                CertManager.logger.debug("signPkcs1FromHash: signPkcs1FromHash ok");
            } catch (CryptoException e) {
                CertManager.logger.error("signPkcs1FromHash: ", e);
            }

            // This local hides the hash field and later holds the certificate's SHA-1 fingerprint,
            // not the signed input.
            String hash = null;

            if (hashSigStr == null) {
                // sign hash return null, return fail
                error(TwidErrorCode.SIGN_ERROR);
            } else {
                // hash sign completes

                try {
                    // A hashing failure is logged but not fatal: the signature is still returned,
                    // with certfinger set to null.
                    hash = EncodingUtils.toHex(CryptoUtils.doSha1(crypto.signerCert.certBytes));
                } catch (CryptoException e) {
                    TwidCrypto.LOG.error("signPkcs1FromHash calculate cert hash error: ", e);
                }

                final Map<String, String> map = new HashMap<>();
                map.put("signature", hashSigStr);
                map.put("state", String.valueOf(crypto.signerCert.state));
                map.put("sn", crypto.signerCert.sn);
                map.put("cn", crypto.signerCert.commonName);
                map.put("issdn", crypto.signerCert.issuer);
                map.put("subdn", crypto.signerCert.subject);
                map.put("ntb", StringUtils.formatTimestamp(crypto.signerCert.notBeforeDate));
                map.put("nta", StringUtils.formatTimestamp(crypto.signerCert.notAfterDate));
                map.put("certb64", EncodingUtils.toB64(crypto.signerCert.certBytes));
                map.put("certname", crypto.signerCert.certName);
                map.put("certfinger", hash);
                crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, map);
            }
        }
    }
}
