/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as unwrapped Base64 text. Both methods report every failure as an empty string
 * instead of an exception.
 */
package tw.com.obdanor.android.chaileasecore.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 偏好設定用的 DES 加解密，key 為 8 個字元
 */
public class CFCDESEncryption {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * null 或空字串原樣回傳空字串
     */
    public static String encrypt(String value, String key) {
        if (value == null || value.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The UTF-8 bytes of key are the DES key, so if the provider rejects that key the
            // catch returns "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
            // Padding rounds the data up to the next multiple of 8 bytes: a 5-byte value becomes 8
            // bytes (12 Base64 characters), and an 8-byte value becomes 16 bytes (24 characters).
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 無法解密時回傳空字串
     */
    public static String decrypt(String value, String key) {
        if (value == null || value.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
            // Bad Base64, a wrong key or bad padding all end in the catch, so callers cannot tell
            // a failure from an empty plaintext.
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
