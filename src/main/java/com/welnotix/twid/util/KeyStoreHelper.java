/*
 * Manages keys in the AndroidKeyStore: hardware-backed EC signing keys per certificate alias, one
 * AES key under the second device-bound alias that encrypts text into a "tLen,iv,data" string,
 * per-sn keys that encrypt bio data as IV plus ciphertext, and decryption with the private key
 * under the first device-bound alias. Instance methods share the keyStore loaded once by the
 * lazily created singleton, while the static bio methods load their own. Certificate-key methods
 * reject the reserved aliases first and report failures as CryptoException carrying a numeric code
 * string.
 */
package com.welnotix.twid.util;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.welnotix.android.crypto.CryptoException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps the AndroidKeyStore for certificate signing keys and device-bound keys. Through
 * sneakyThrow, methods throw checked exceptions without declaring them; the certificate-key
 * methods declare the CryptoException they throw.
 */
public final class KeyStoreHelper {

    public static final Logger logger = LoggerFactory.getLogger(KeyStoreHelper.class);

    /**
     * Stays null when getInstance or load throws in the constructor, because that error is only
     * printed; instance methods then fail at their first keystore call.
     */
    public KeyStore keyStore;

    public static KeyStoreHelper instance;

    /**
     * The first alias holds the private key read by decryptWithDeviceBoundRsa; the second holds
     * the AES key that createNewKey makes.
     */
    public static final String DEVICE_BOUND_ALIAS = "TWID-DeviceBound";

    public static final String DEVICE_BOUND_ALIAS_V2 = "TWID-DeviceBound-2";

    /**
     * Aliases that isKeyLabelValid rejects, so the certificate-key methods can never create, read
     * or delete the device-bound keys.
     */
    public static final String[] RESERVED_ALIASES = {
            DEVICE_BOUND_ALIAS,
            DEVICE_BOUND_ALIAS_V2
    };

    public KeyStoreHelper() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before any alias query; AndroidKeyStore takes no stream,
            // so null is passed.
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards, so all callers
     * share one loaded keyStore.
     */
    public static KeyStoreHelper getInstance() {
        if(instance == null) {
            instance = new KeyStoreHelper();
        }
        return instance;
    }

    /**
     * TextUtils.equals is exact and case-sensitive, and a null alias matches no reserved entry, so
     * null counts as valid here.
     */
    public static boolean isKeyLabelValid(String keyAlias) {
        logger.info("do isKeyLabelValid[{}].", keyAlias);
        for (String reserved : RESERVED_ALIASES) {
            if (TextUtils.equals(reserved, keyAlias)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects reserved aliases with 5005 and existing aliases with 5101, generates a secp256r1 EC
     * pair for signing with SHA-256, SHA-384 or SHA-512 digests, and requires user authentication
     * when bindBio is true. The pair is kept only if the private key lives in secure hardware;
     * otherwise the new entry is deleted and 3109 is thrown. CryptoExceptions pass through with
     * their code, and any other failure is logged and becomes 5077.
     */
    public PublicKey generateEccCertKey(String alias, boolean bindBio) throws CryptoException {
        logger.info("do generateEccCertKey[{}] isBio: {}.", alias, bindBio);
        try {
            if (!isKeyLabelValid(alias)) {
                logger.info("key label invalid");
                throw new CryptoException(String.valueOf(5005));
            }

            if (keyStore.containsAlias(alias)) {
                logger.info("key already exist");
                throw new CryptoException(String.valueOf(5101));
            }

            // With the AndroidKeyStore provider, generateKeyPair stores the pair under alias as a
            // side effect, which is why the software-key path has to delete it again.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256,
                    KeyProperties.DIGEST_SHA384,
                    KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(bindBio)
                .build()
            );
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PrivateKey privateKey = keyPair.getPrivate();

            KeyInfo keyInfo = null;
            try {
                // KeyInfo is read through the provider's KeyFactory; if this fails, keyInfo stays
                // null, the call below then throws, and the outer catch turns that into 5077.
                KeyFactory factory = KeyFactory.getInstance(privateKey.getAlgorithm(), "AndroidKeyStore");
                keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);
            } catch (Exception ignored) {
            }
            if (keyInfo.isInsideSecureHardware()) {
                return keyPair.getPublic();
            } else  {
                // Removes the key that was just created, so the alias is free again for a later
                // attempt.
                deleteCertKey(alias);
                logger.info("device does not have hardware-backend support");
                throw new CryptoException(String.valueOf(3109));
            }
        } catch (CryptoException ce) {
            // Rethrowing here keeps the code chosen above; without this catch the generic branch
            // would replace it with 5077.
            throw sneakyThrow(ce);
        } catch (Exception e) {
            logger.error("", e);
            throw sneakyThrow(new CryptoException(String.valueOf(5077)));
        }
    }

    /**
     * Never throws: a reserved alias or a keystore error is only logged, and a missing alias does
     * nothing.
     */
    public void deleteCertKey(String alias){
        logger.info("do deleteCertKey[{}].", alias);
        try {
            if (!isKeyLabelValid(alias)) {
                logger.info("key label invalid");
                throw new CryptoException(String.valueOf(5005));
            }

            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            logger.error("", e);
        }

    }

    /**
     * Reads the public key from the certificate the keystore holds for alias; a reserved alias
     * gives 5005, while a missing alias and any other failure give 5060.
     */
    public PublicKey getCertPublicKey(String alias) throws CryptoException {
        try {
            if (!isKeyLabelValid(alias)) {
                logger.info("key label invalid");
                throw new CryptoException(String.valueOf(5005));
            }

            if (!keyStore.containsAlias(alias)) {
                logger.info("key already exist");
                throw new CryptoException(String.valueOf(5060));
            }

            Certificate certificate = keyStore.getCertificate(alias);
            return certificate.getPublicKey();
        } catch (CryptoException ce) {
            throw sneakyThrow(ce);
        } catch (Exception e) {
            logger.error("", e);
            throw sneakyThrow(new CryptoException(String.valueOf(5060)));
        }
    }

    /**
     * Picks SHA256withECDSA when bit 0x2000 of keyUsage is set and SHA1withECDSA otherwise, e.g.
     * 0x2001 picks SHA-256 and 0x0001 picks SHA-1. Returns a raw map holding "signature",
     * initialized for signing but not yet fed data, and "isUserAuthenticationRequired", so callers
     * must read those exact keys.
     */
    public HashMap prepareSignature(String alias, long keyUsage) throws CryptoException {
        boolean bindBio;
        Signature signature;
        logger.info("do prepareSignature[{}].", alias);
        try {
            if (!isKeyLabelValid(alias)) {
                logger.info("key label invalid");
                throw new CryptoException(String.valueOf(5005));
            }

            if (!keyStore.containsAlias(alias)) {
                logger.info("key not found");
                throw new CryptoException(String.valueOf(5060));
            }

            String algorithm;
            if ((keyUsage & 0x2000L) == 0x2000L) {
                algorithm = "SHA256withECDSA";
            } else {
                algorithm = "SHA1withECDSA";
            }

            signature = Signature.getInstance(algorithm);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            // For a key the platform has invalidated, initSign throws
            // KeyPermanentlyInvalidatedException, which the catch below maps to 5075; every other
            // failure maps to 5061.
            signature.initSign(privateKey);

            KeyInfo keyInfo = null;
            try {
                KeyFactory factory = KeyFactory.getInstance(privateKey.getAlgorithm(), "AndroidKeyStore");
                keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);
            } catch (Exception ignored) {
            }

            // Tells the caller whether the user must authenticate before the signature can be
            // updated and signed.
            bindBio = keyInfo.isUserAuthenticationRequired();
        } catch (CryptoException ce) {
            throw sneakyThrow(ce);
        } catch (Exception e) {
            logger.error("", e);
            if (e instanceof KeyPermanentlyInvalidatedException) {
                throw sneakyThrow(new CryptoException(String.valueOf(5075)));
            }
            throw sneakyThrow(new CryptoException(String.valueOf(5061)));
        }

        final HashMap result = new HashMap();
        result.put("signature", signature);
        result.put("isUserAuthenticationRequired", bindBio);
        return result;
    }

    /**
     * Creates the 256-bit AES key under the second device-bound alias only when that alias is
     * absent, so repeated calls do nothing. The key permits GCM or CTR with no padding or PKCS7
     * padding. Errors are only logged, so a failure shows up later when callers look up the entry.
     */
    public void createNewKey(final Context context) {
        try {
            if (!keyStore.containsAlias(DEVICE_BOUND_ALIAS_V2)) {
                // Create new key if needed
                logger.info("createNewKey. alias: {}", DEVICE_BOUND_ALIAS_V2);
                logger.info("createNewKey. alias: {} with AndroidVersion >= M", DEVICE_BOUND_ALIAS_V2);
                final KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(
                        DEVICE_BOUND_ALIAS_V2,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM, KeyProperties.BLOCK_MODE_CTR)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE, KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setKeySize(256)
                        .build()
                );
                
                generator.generateKey();
                logger.info("createNewKey. alias: {} with AndroidVersion >= M done.", DEVICE_BOUND_ALIAS_V2);
            }
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Creates, on first use for each sn, a GCM key with no padding under an alias made from a
     * fixed prefix plus sn, then encrypts with a fresh IV the keystore generates. The result is
     * the IV followed by the ciphertext; decryptBioData takes the first 12 bytes as the IV, so
     * both methods must agree on that length.
     */
    public static byte[] encryptBioData(long sn, byte[] plainData) throws
            IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // Same alias formula as decryptBioData, e.g. sn 42 gives the prefix followed by "42".
        String alias = "TWCA_BIOIEM_" + sn;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias(alias)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);

            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            // The key is created without user authentication, so encryption and decryption need no
            // prompt.
            builder.setUserAuthenticationRequired(false);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        }

        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        SecretKey key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();

        Cipher encryptCipher = Cipher.getInstance(new String(Base64.decode("QUVTL0dDTS9Ob1BhZGRpbmc=", Base64.DEFAULT), StandardCharsets.UTF_8));
        // No IV is passed, so the keystore generates one, and getIV has to be read after init.
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        byte[] iv = encryptCipher.getIV();
        byte[] encodedBytes = encryptCipher.doFinal(plainData);

        // IV followed by the ciphertext
        byte[] temp = new byte[iv.length + encodedBytes.length];
        // E.g. a 12-byte IV and 20 bytes of ciphertext give 32 bytes, with the IV at 0..11 and the
        // ciphertext from 12 on.
        System.arraycopy(iv, 0, temp, 0, iv.length);
        System.arraycopy(encodedBytes, 0, temp, iv.length, encodedBytes.length);
        
        return temp;
    }

    /**
     * Reverses encryptBioData for the same sn but never creates the key, so for a missing alias
     * getEntry returns null and the next line throws instead of producing data.
     */
    public static byte[] decryptBioData(long sn, byte[] BioData) throws
            IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            UnrecoverableEntryException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        String alias = "TWCA_BIOIEM_" + sn;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        
        KeyStore.Entry keyStoreEntry = keyStore.getEntry(alias, null);
        SecretKey key = ((KeyStore.SecretKeyEntry) keyStoreEntry).getSecretKey();

        // Input shorter than 12 bytes makes the second copyOfRange throw IllegalArgumentException.
        byte[] iv = Arrays.copyOfRange(BioData, 0, 12);
        byte[] data = Arrays.copyOfRange(BioData, 12, BioData.length);

        String algorithm = new String(Base64.decode("QUVTL0dDTS9Ob1BhZGRpbmc=", Base64.DEFAULT), StandardCharsets.UTF_8);

        Cipher decryptCipher = Cipher.getInstance(algorithm);
        // doFinal checks the GCM authentication tag, so any altered or truncated byte makes it
        // throw instead of returning data.
        decryptCipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return decryptCipher.doFinal(data);
    }

    /**
     * Returns null for null or empty text; otherwise ensures the device-bound key exists, encrypts
     * the UTF-8 bytes with a fresh IV and returns "tLen,base64(iv),base64(ciphertext)", the format
     * decryptWithAesKey splits. Failures are logged and rethrown unchanged.
     */
    public String encryptWithAesKey(Context context, String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }

        createNewKey(context);
        try {
            logger.info("encByDeviceBoundKey. alias: {} with AndroidVersion >= M", DEVICE_BOUND_ALIAS_V2);
            KeyStore.Entry entry = keyStore.getEntry(DEVICE_BOUND_ALIAS_V2, null);
            SecretKey key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            String algorithm = new String(Base64.decode("QUVTL0dDTS9Ob1BhZGRpbmc=", Base64.DEFAULT));
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(plainText.getBytes("UTF-8"));
            String encryptedString = Base64.encodeToString(bytes, Base64.DEFAULT);

            //get + concat parameters then encode to string
            AlgorithmParameters algorithmParameters = cipher.getParameters();
            GCMParameterSpec spec = algorithmParameters.getParameterSpec(GCMParameterSpec.class);
            // tLen is in bits, e.g. a 128-bit tag gives the prefix "128,".
            String tLen = spec.getTLen() + ",";
            // Base64 output never contains a comma, so the two separators stay unambiguous even
            // though Base64.DEFAULT adds line breaks.
            return tLen + Base64.encodeToString(spec.getIV(), Base64.DEFAULT) + "," + encryptedString;
        } catch (Exception e) {
            logger.error("", e);
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null for null or empty input; otherwise splits on commas, e.g. "128,<iv>,<data>"
     * gives tag length 128, the decoded IV and the decoded data. Input with fewer than three parts
     * throws ArrayIndexOutOfBoundsException, which is logged and rethrown like any other failure.
     */
    public String decryptWithAesKey(Context context, String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }

        createNewKey(context);
        try {
            logger.info("decByDeviceBoundKey. alias: {} with AndroidVersion >= M", DEVICE_BOUND_ALIAS_V2);
            KeyStore.Entry entry = keyStore.getEntry(DEVICE_BOUND_ALIAS_V2, null);
            SecretKey key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            String algorithm = new String(Base64.decode("QUVTL0dDTS9Ob1BhZGRpbmc=", Base64.DEFAULT));
            Cipher cipher = Cipher.getInstance(algorithm);
            // format: tLen,iv,data
            String[] parameterWithData = cipherText.split(",");
            int tLen = Integer.valueOf(parameterWithData[0]);
            byte[] iv = Base64.decode(parameterWithData[1], Base64.DEFAULT);

            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(tLen, iv));
            byte[] data = Base64.decode(parameterWithData[2], Base64.DEFAULT);
            byte[] decBytes = cipher.doFinal(data);
            return new String(decBytes);
        } catch (Exception e) {
            logger.error("", e);
            throw sneakyThrow(e);
        }
    }

    /**
     * Decrypts Base64 text with the private key under the first device-bound alias; this method
     * never creates that key, and createNewKey only ensures the second alias. On API 28 and above
     * the key comes from getKey, below that from the PrivateKeyEntry, and both branches then use
     * the same transformation. Returns null for empty input and rethrows any other failure.
     */
    public String decryptWithDeviceBoundRsa(Context context, String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }

        createNewKey(context);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PrivateKey privateKey = (PrivateKey) keyStore.getKey(DEVICE_BOUND_ALIAS, null);
                String algorithm = new String(Base64.decode("UlNBL0VDQi9QS0NTMVBhZGRpbmc=", Base64.DEFAULT));
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, privateKey);

                byte[] base64encrypted = Base64.decode(cipherText, Base64.DEFAULT);
                byte[] decBytes = cipher.doFinal(base64encrypted);
                return new String(decBytes);
            } else {
                KeyStore.Entry entry = keyStore.getEntry(DEVICE_BOUND_ALIAS, null);
                PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                String algorithm = new String(Base64.decode("UlNBL0VDQi9QS0NTMVBhZGRpbmc=", Base64.DEFAULT));
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, privateKey);

                byte[] encryptedBytes = Base64.decode(cipherText, Base64.DEFAULT);
                byte[] decBytes = cipher.doFinal(encryptedBytes);
                return new String(decBytes);
            }
        } catch (Exception e) {
            logger.error("", e);
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
