/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of the given
 * key and IV strings. Encryption is not implemented and returns null.
 */
package tw.com.obdanor.android.chaileasecore.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CFCAESEncryption {

    /**
     * AES加密尚未實作，固定回傳null
     *
     * @param message
     * @param aesKey
     * @param aesIv
     * @return
     */
    public static String encrypt(String message, String aesKey, String aesIv){
        return null;
    }

    /**
     * 對String進行AES解密
     *
     * @param message
     * @param aesKey
     * @param aesIv
     * @return
     */
    public static String decrypt(String message,String aesKey, String aesIv){
        try {
            // These bytes are used directly as the key. An ASCII key string gives one byte per
            // character, so AES needs 16, 24 or 32 characters.
            byte[] aesKeyBytes = aesKey.getBytes("UTF-8");
            byte[] aesIvBytes = aesIv.getBytes("UTF-8");
            byte[] messageBytes =Base64.decode(message.getBytes(), Base64.DEFAULT);

            IvParameterSpec ivParameterSpec = new IvParameterSpec(aesIvBytes);

            SecretKeySpec aesKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKeySpec, ivParameterSpec);
            byte[] decrypt = cipher.doFinal(messageBytes);
            return new String (decrypt);
        } catch (Exception e){
            return null;
        }
    }
}
