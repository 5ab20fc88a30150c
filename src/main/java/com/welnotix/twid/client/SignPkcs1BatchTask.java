/*
 * Signs each string in a list through TwidCryptoUtils.signPkcs1All with the selected signer
 * certificate's key, then posts the signatures joined with pipes, together with that certificate's
 * details. Input is checked first: a null or empty list, or any empty item, gives INVALID_PARAM,
 * and a missing signer gives SIGNER_NOT_SELECTED. Flag bits choose the text encoding, the signing
 * version, byte reversal and Base64 versus hex output.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.crypto.SigningOptions;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bouncycastle.util.Arrays;
import org.slf4j.Logger;

public final class SignPkcs1BatchTask extends CryptoTask {
    public final TwidCrypto crypto;
    /**
     * Bit field: 0x1 selects UTF-8, 0x2 selects Big5 only when 0x1 is clear, and otherwise
     * UTF-16LE is used. 0x100 gives Base64 output (otherwise hex), 0x400 reverses each signature's
     * bytes, and 0x2000 selects signing version 1 instead of 0.
     */
    public final long flags;
    public final List dataList;

    public SignPkcs1BatchTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, long flags, List dataList) {
        super(crypto, handler);
        this.crypto = crypto;

        this.flags = flags;
        this.dataList = dataList;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("signPkcs1Batch({}): {}", flags, dataList);

        if ((dataList == null) || dataList.isEmpty()) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // The cast treats every element as a String; the whole batch is rejected on the first
        // empty item, before anything is signed.
        for (String data : (List<String>) dataList) {
            if (TextUtils.isEmpty(data)) {
                error(TwidErrorCode.INVALID_PARAM);
                return;
            }
        }

        if (crypto.signerCert == null) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }

        ArrayList<byte[]> input = new ArrayList<>();
        for (String data : (List<String>) dataList) {
            // UTF-8 wins when both bits are set; for example flags 0x3 encode as UTF-8 and flags
            // 0x0 as UTF-16LE.
            if ((flags & 1L) == 1L) {
                input.add(EncodingUtils.toUTF8(data));
            } else if ((flags & 2L) == 2L) {
                input.add(EncodingUtils.toBIG5(data));
            } else {
                input.add(EncodingUtils.toUTF16LE(data));
            }
        }

        final CertRecord cert = crypto.signerCert;
        final long flags = this.flags;
        Logger certLog = CertManager.logger;
        if (certLog.isDebugEnabled()) {
            certLog.debug("signPkcs1Batch, cert: {}, flags: {}", cert, Long.toHexString(flags));
        }
        // Each mask is compared with its own value, so these are plain bit tests; for example
        // flags 0x501 give UTF-8, reversed bytes and Base64 output.
        boolean reverse = (flags & 0x400L) == 1024L;
        boolean base64 = (flags & 0x100L) == 256L;
        SigningOptions options = new SigningOptions();
        if ((flags & 0x2000L) == 8192L) {
            options.version = 1;
        } else {
            options.version = 0;
        }

        List<String> signature;
        try {
            ArrayList<byte[]> signed = TwidCryptoUtils.signPkcs1All(cert.keyData, cert.keyPassword, input, options);
            certLog.debug("signPkcs1Batch ok");
            signature = new ArrayList<>();
            for (byte[] bs : signed) {
                // Plain Base64 shortcut. When reverse is set, the bytes are reversed first and
                // then encoded as Base64 or hex, so flags 0x400 alone give reversed hex.
                if (!reverse && base64) {
                    signature.add(EncodingUtils.toB64(bs));
                    continue;
                }
                if (reverse) {
                    bs = Arrays.reverse(bs);
                }
                signature.add(base64 ? EncodingUtils.toB64(bs) : EncodingUtils.toHex(bs));
            }
        } catch (CryptoException e) {
            CertManager.logger.error("signPkcs1Batch error: ", e);
            signature = null;
        }
        // A null result from a CryptoException, or a count that differs from the inputs, gives
        // SIGN_ERROR, so the pipe-joined string lines up one-to-one with dataList.
        if ((signature == null) || (signature.size() != input.size())) {
            error(TwidErrorCode.SIGN_ERROR);
            return;
        }
        String signatures = StringUtils.joinWithPipes(signature);

        String certFinger;
        // A fingerprint failure is only logged; the result then carries a null certfinger and
        // signing still succeeds.
        try {
            // SHA-1 of the certificate bytes, hex-encoded.
            byte[] fingerprint = CryptoUtils.doSha1(crypto.signerCert.certBytes);
            certFinger = EncodingUtils.toHex(fingerprint);
        } catch (CryptoException e) {
            TwidCrypto.LOG.error("signPkcs7 calculate cert hash error: ", e);
            certFinger = null;
        }

        // Details come from the selected signer; dates go through StringUtils.formatTimestamp and
        // the certificate bytes are sent as Base64.
        HashMap result = new HashMap();
        result.put("signature", signatures);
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

        // Posts OK with the map through the shared executor; every error path above returns before
        // reaching this point.
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, result);
    }
}
