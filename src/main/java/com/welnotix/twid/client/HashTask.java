/*
 * Computes a Base64 digest of a string as a crypto task: runTask rejects empty input, encodes the
 * text as UTF-16LE, maps the numeric flags to one of four algorithms, hashes, and posts the result
 * to the handler through the crypto object's task executor.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.mid.core.IntSequence;

import java.util.HashMap;
import java.util.Map;

public final class HashTask extends CryptoTask {

    public final TwidCrypto crypto;
    /**
     * Selects the hash algorithm; runTask casts it to int, so only the low 32 bits count.
     */
    public final long flags;
    public final String plainText;

    /**
     * Constructor
     *
     * @param crypto The TwidCrypto object
     * @param handler        The result handler to receive the result
     */
    public HashTask(final TwidCrypto crypto,
             final TwidCrypto.ResultHandler handler,
             final long flags,
             final String plainText) {

        super(crypto, handler);
        this.crypto = crypto;
        this.flags = flags;
        this.plainText = plainText;
    }

    /**
     * 簡單hash
     */
    @Override
    public final void runTask() throws CryptoException {

        TwidCrypto.LOG.info("hash, flags: {}, plainText: {}", flags, plainText);

        // decrypt the encrypted fields
        final String strPlainText = TwidCrypto.nullToEmpty(plainText);

        // Null input became empty above, so null and empty text both end with INVALID_PARAM and no
        // result map.
        if (TextUtils.isEmpty(strPlainText)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // The UTF-16LE bytes are hashed, not UTF-8: "ab" becomes the four bytes 61 00 62 00.
        byte[] plainText = EncodingUtils.toUTF16LE(strPlainText);

        // find the algorithm whose flag matches, algorithm 2 if none matches
        int flag = (int) flags;
        int[] algorithms = IntSequence.copyPrefix(4);
        int algorithm = 2;
        for (int candidate : algorithms) {
            int candidateFlag;
            switch (candidate) {
                case 1:
                    candidateFlag = 1;
                    break;
                case 2:
                    candidateFlag = 2;
                    break;
                case 3:
                    candidateFlag = 3;
                    break;
                case 4:
                    candidateFlag = 4;
                    break;
                default:
                    throw null;
            }
            if (candidateFlag == flag) {
                algorithm = candidate;
                break;
            }
        }

        byte[] hash;
        // The digest is chosen on IntSequence.decrement(algorithm): 0 gives MD5, 2 SHA-256, 3
        // SHA-512, any other result SHA-1.
        switch (IntSequence.decrement(algorithm)) {
            case 0:
                hash = CryptoUtils.doMd5(plainText);
                break;
            case 2:
                hash = CryptoUtils.doSha256(plainText);
                break;
            case 3:
                hash = CryptoUtils.doSha512(plainText);
                break;
            default:
                hash = CryptoUtils.doSha1(plainText);
        }

        Map<String, Object> callbackData = new HashMap<String, Object>();
        // The digest is sent as Base64 under the key "hash" with status OK.
        callbackData.put("hash", EncodingUtils.toB64(hash));
        crypto.taskExecutor.postResult(handler,
                TwidErrorCode.OK,
                callbackData);
    }
}
