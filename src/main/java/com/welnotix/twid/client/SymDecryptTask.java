/*
 * Decrypts Triple-DES ciphertext as a crypto task: runTask checks that Base64 ciphertext, hex key
 * and hex IV are present and of fixed length, decrypts, zeroes the decoded key and IV arrays, and
 * posts the Base64 plaintext to the handler through the crypto object's task executor.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SymDecryptTask
        extends CryptoTask {

    public final TwidCrypto crypto;
    public final String iv;
    public final String key;
    public final String cipher;

    /**
     * Constructor
     *
     * @param target  The TwidCrypto object
     * @param handler The result handler to receive the result
     */
    public SymDecryptTask(final TwidCrypto target,
                   final TwidCrypto.ResultHandler handler,
                   final String cipher,
                   final String iv,
                   final String key) {

        super(target, handler);
        this.crypto = target;
        this.cipher = cipher;
        this.iv = iv;
        this.key = key;
    }

    @Override
    public final void runTask() throws CryptoException {
        TwidCrypto.LOG.info("symDecrypt, cipher: {}, iv: {}", cipher, iv);

        // decrypt the encrypted fields
        final String strCipherText = TwidCrypto.nullToEmpty(cipher);
        final String strKey = TwidCrypto.nullToEmpty(key);
        final String strIv = TwidCrypto.nullToEmpty(iv);

        // Null fields were turned into empty strings, so any missing input reports INVALID_PARAM
        // without decoding anything.
        if (TextUtils.isEmpty(strCipherText)
                || TextUtils.isEmpty(strKey)
                || TextUtils.isEmpty(strIv)) {

            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // check length
        if (strKey.length() != 48) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        } else if (strIv.length() != 16) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        byte[] byteCipherText = EncodingUtils.fromB64(strCipherText);

        // 3DES decryption
        byte[] byteKey = EncodingUtils.fromHex(strKey);
        byte[] byteIv = EncodingUtils.fromHex(strIv);
        byte[] bytePlainText = CryptoUtils.do3DesDec(
                byteKey,
                byteIv,
                byteCipherText, 0, byteCipherText.length);
        // Clears the decoded key and IV bytes once decryption has returned, so these copies of the
        // secret do not stay in the arrays.
        Arrays.fill(byteKey, (byte) 0);
        Arrays.fill(byteIv, (byte) 0);

        Map<String, Object> callbackData = new HashMap<String, Object>();
        // The plaintext goes back Base64-encoded under the key "strPlainText".
        callbackData.put("strPlainText", EncodingUtils.toB64(bytePlainText));
        crypto.taskExecutor.postResult(handler,
                TwidErrorCode.OK,
                callbackData);
    }

}
