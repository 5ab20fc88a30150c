/*
 * Encrypts text with Triple-DES under a hex key and IV from the caller, and returns the ciphertext
 * Base64-encoded under "strCipher". All three inputs must be present and the key and IV must have
 * exact hex lengths before any decoding happens. The text is encoded as UTF-16LE, and the decoded
 * key and IV arrays are zeroed once encryption returns.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;

import java.util.Arrays;
import java.util.HashMap;

public final class SymEncryptTask extends BaseCryptoTask {
    public final TwidCrypto twidCrypto;
    public final String plainText;
    public final String iv;
    public final String key;

    @Override
    public final void runTask() throws CryptoException {
        TwidCrypto.LOG.info("symEncrypt, iv: {}", iv);

        String sanP = TwidCrypto.nullToEmpty(plainText);
        String sanKey = TwidCrypto.nullToEmpty(key);
        String sanIv = TwidCrypto.nullToEmpty(iv);
        if (TextUtils.isEmpty(sanP) || TextUtils.isEmpty(sanKey) || TextUtils.isEmpty(sanIv)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // hex lengths: 24-byte 3DES key, 8-byte IV
        if (sanKey.length() != 48 || sanIv.length() != 16) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // UTF-16LE uses two bytes per BMP character, so a 5-character text gives 10 plaintext
        // bytes, all passed through offset 0 and the full length.
        byte[] plainBytes = EncodingUtils.toUTF16LE(sanP);
        byte[] keyBytes = EncodingUtils.fromHex(sanKey);
        byte[] ivBytes = EncodingUtils.fromHex(sanIv);

        byte[] cipherBytes = CryptoUtils.do3DesEnc(keyBytes, ivBytes, plainBytes, 0, plainBytes.length);

        // The key and IV copies are no longer needed once cipherBytes exists, so they are wiped
        // before the result is built.
        Arrays.fill(keyBytes, (byte) 0);
        Arrays.fill(ivBytes, (byte) 0);

        HashMap<String, Object> map = new HashMap<>();
        map.put("strCipher", EncodingUtils.toB64(cipherBytes));
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, map);
    }

    public SymEncryptTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String plainText, String iv, String key) {
        super(crypto, handler);
        this.twidCrypto = crypto;
        this.plainText = plainText;
        this.iv = iv;
        this.key = key;
    }

}
