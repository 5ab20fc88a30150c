/*
 * Encrypts a UTF-8 string with an RSA public key under PKCS#1 v1.5 padding. It cuts the bytes into
 * pieces that fit one block, encrypts each piece on its own and joins the results in order. Any
 * failure is wrapped in EncryptException.
 */
package tw.com.obdanor.android.chaileasecore.security;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

/**
 * RSA 加密（PKCS#1 v1.5），超過一個區塊的內容分段加密後依序串接
 */
public class CFCRSAEncryption {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptRSA(PublicKey publicKey, String input) throws EncryptException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = input.getBytes(StandardCharsets.UTF_8);
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key gives 256 − 11 =
            // 245 data bytes per piece. A key that is not an RSAKey fails this cast and is wrapped
            // below.
            int block = ((RSAKey) publicKey).getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For 500 bytes with a 245-byte block, the pieces are 245, 245 and 10 bytes, and the
            // output is 3 × 256 = 768 bytes. Empty input skips the loop and returns an empty
            // array.
            for (int offset = 0; offset < data.length; offset += block) {
                // doFinal resets the cipher after each piece, so the same object serves the next
                // one.
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new EncryptException(e);
        }
    }

    public static class EncryptException extends Exception {
        public EncryptException(Throwable cause) {
            super(cause);
        }
    }
}
