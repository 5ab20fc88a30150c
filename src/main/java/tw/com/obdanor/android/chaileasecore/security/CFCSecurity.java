/*
 * Supplies the crypto helpers the core uses for API traffic. It builds random alphanumeric strings
 * used as AES keys and IVs, and decrypts AES data through CFCAESEncryption with length-only
 * logging. It RSA-encrypts text with a public key read from an X.509 certificate, found either in
 * assets or behind a content Uri. That key lives in one static field shared by every method here.
 * One of the initPublicKey overloads must succeed before getRSAEncryptionString can return
 * anything but null.
 */
package tw.com.obdanor.android.chaileasecore.security;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class CFCSecurity {

    /**
     * This is set once, by the first successful initPublicKey call of any overload. After that,
     * every overload returns at once, so loading a different certificate later has no effect.
     */
    private static PublicKey publicKey;

    // 產生AES金鑰與IV用的亂數來源
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * AES端
     * */
    public static String getAESRandomKey() {
        // The characters are ASCII, so CFCAESEncryption turns each one into one key byte. The
        // string length therefore equals the AES key length in bytes.
        return getRandomStringWithLenth(CoreConstant.AES_KEY_LENGTH);
    }

    public static String getAESInitVector() {
        return getRandomStringWithLenth(CoreConstant.AES_VI_LENGTH);
    }

    // region AES端
    public static String getAESDecryptionData(String inputData, String aesKey, String aesIv) throws IOException, CFCRSAEncryption.EncryptException {
        CFCLog.debug("Obdanor_Core", "getAESDecryptionData", "decrypt AES ciphertext length: " + (inputData == null ? 0 : inputData.length()));
        CFCLog.debug("Obdanor_Core", "getAESDecryptionData", "decrypt AES with  AESKey and AESVi");

        // Returns null when decryption fails, which the next log reports as length 0.
        String result = CFCAESEncryption.decrypt(inputData, aesKey, aesIv);

        CFCLog.debug("Obdanor_Core", "getAESDecryptionData", "decrypt AES result length: " + (result == null ? 0 : result.length()));

        return result;
    }

    public static String getRSAEncryptionString(Context context, String input) {
        CFCLog.debug("Obdanor_Core", "getRSAEncryptionString", "Api input json length: " + (input == null ? 0 : input.length()));

        try {
            // Returns null instead of throwing when no certificate has been loaded.
            if(publicKey == null) {
                CFCLog.debug("Obdanor_Core", "getRSAEncryptionString", "PublicKey is not initialized");
                return null;
            }
            // Base64.DEFAULT output includes line breaks, so the result can span several lines.
            String rsaResult = Base64.encodeToString(CFCRSAEncryption.encryptRSA(publicKey, input), Base64.DEFAULT);

            CFCLog.debug("Obdanor_Core", "getRSAEncryptionString", "Api input json after encrypt: " + rsaResult);

            return rsaResult;
        } catch (CFCRSAEncryption.EncryptException e) {
            CFCLog.error("Obdanor_Core", "getRSAEncryptionString", "transfer to API_INPUT_JSON throws EncryptException >> " + e.getCause(), e);
            return null;
        }
    }




    // endregion

    public static String getRandomStringWithLenth(final int len) {
        final StringBuilder buffer;
        final int charCount;
        int count = 0;
        int index;
        // Holds 62 characters: the digits, then lowercase and uppercase letters.
        final char[] goodChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
                's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
                'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        StringBuilder dest = new StringBuilder();
        buffer = new StringBuilder();
        charCount = goodChar.length;
        HashSet<Integer> set = new HashSet<Integer>(charCount);
        int i = 0;
        // 先將所有字元打亂排列
        while (++i <= charCount) {
            while (!set.add(index = (int) (SECURE_RANDOM.nextDouble() * charCount))) ;
            buffer.append(goodChar[index]);
        }

        // For more than 62 characters, positions are drawn with repeats allowed. Otherwise each
        // position is used at most once, so no character repeats. For example, len 16 gives 16
        // distinct characters and len 70 gives 70 draws that may repeat. A len of zero or less
        // gives an empty string.
        if (len > charCount) {
            while (++count <= len) {
                dest.append(buffer.charAt((int) (SECURE_RANDOM.nextDouble() * charCount)));
            }
        } else {
            // 長度不超過字元數時，每個位置只取一次
            set = new HashSet<Integer>(charCount);
            while (++count <= len) {
                // Redraws until an unused position comes up. As len nears 62, more draws are
                // rejected before a free one is found.
                while (!set.add(index = (int) (SECURE_RANDOM.nextDouble() * charCount)))
                    ;
                dest.append(buffer.charAt(index));
            }
        }
        return dest.toString();
    }

    public static void initPublicKey(Context context) throws IOException, CertificateException {
        // Loads the certificate stored in assets under the default name.
        initPublicKey(context, "public.der");
    }

    public static void initPublicKey(Context context, String publicKeyFileName) throws IOException, CertificateException {
        // A key that is already loaded or a null context ends the call silently, without an
        // exception.
        if(publicKey != null) return;
        if(context == null) return;
        AssetManager am = context.getAssets();
        // Both branches open the named asset and parse it in the same way. The try-with-resources
        // block closes the stream even when parsing throws.
        if(TextUtils.isEmpty(publicKeyFileName)) {
            try (InputStream is = am.open(publicKeyFileName)) {
                PublicKey key = transToPublicKey(is);
                CFCLog.debug("Obdanor_Core", "initPublicKey", "check out PublicKey encoded length " + key.getEncoded().length);
                // The key is assigned only after a successful parse, so a failure leaves publicKey
                // null and a later call tries again.
                publicKey = key;
            }
        } else {
            try (InputStream is = am.open(publicKeyFileName)) {
                PublicKey key = transToPublicKey(is);
                CFCLog.debug("Obdanor_Core", "initPublicKey", "check out PublicKey encoded length " + key.getEncoded().length);
                publicKey = key;
            }
        }
    }

    public static void initPublicKey(Context context, Uri keyUri) throws IOException, CertificateException {
        // Follows the same once-only and silent-return rules as the asset overload, but reads the
        // certificate through the content resolver.
        if(publicKey != null) return;

        if(context == null) return;
        if(keyUri == null) return;
        try (InputStream is = context.getContentResolver().openInputStream(keyUri)) {
            PublicKey key = transToPublicKey(is);
            CFCLog.debug("Obdanor_Core", "initPublicKey", "check out PublicKey encoded length " + key.getEncoded().length);
            publicKey = key;
        }
    }

    /**
     * Parses one X.509 certificate from the stream and returns its public key, throwing
     * CertificateException on malformed data. The stream is left open, and every caller here
     * closes it.
     */
    public static PublicKey transToPublicKey(InputStream is) throws CertificateException, CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate c = cf.generateCertificate(is);
        return ((X509Certificate) c).getPublicKey();
    }
}
