/*
 * Stand-in for com.welnotix.crypto.twcalib, the CA's native "mobile security component" (JNI),
 * which cannot be had here. Only the calls the SDK makes, done with JCE/BouncyCastle: it makes an
 * RSA key and a PKCS#10 request, keeps the key as a key set (encrypted under the key string the
 * SDK hands in, read back by KeySetLoader), signs hashes and verifies PKCS#1 signatures.
 * Results follow the library's convention: 0 is success, any other number an error.
 */
package com.welnotix.crypto;

import android.content.Context;

import com.welnotix.TWCANamingMembers;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.crypto.KeySetLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public final class twcalib {

    /** A key set that does not open with the given key string. */
    private static final int ERR_KEY = 0x7001;
    /** Bad argument, or a certificate that does not belong to the key. */
    private static final int ERR_PARAM = 0x7002;
    /** No key loaded. */
    private static final int ERR_NO_KEY = 0x7003;
    /** A JCE failure. */
    private static final int ERR_CRYPTO = 0x7004;

    /** 0: SHA-1, 1: SHA-256. */
    private int hashType = 1;
    private String csr;
    private String keySet;
    private String signature;
    private PrivateKey loadedKey;

    public int Load(Context context) {
        return 0;
    }

    public int setHashType(int type) {
        if (type != 0 && type != 1) {
            return ERR_PARAM;
        }
        hashType = type;
        return 0;
    }

    public int getHashType() {
        return hashType;
    }

    /**
     * Makes an RSA key of keyBits bits and a PKCS#10 request for subject (e.g. "CN=..."), signed
     * with the current hash; the key set is encrypted under password.
     */
    public int MakeCSR(int keyBits, String subject, String password) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keyBits);
            KeyPair pair = generator.generateKeyPair();
            csr = EncodingUtils.toB64(new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), pair.getPublic())
                    .build(new JcaContentSignerBuilder(hashType == 0 ? "SHA1withRSA" : "SHA256withRSA").build(pair.getPrivate()))
                    .getEncoded());
            keySet = encodeKeySet((RSAPrivateCrtKey) pair.getPrivate(), password);
            return 0;
        } catch (Exception e) {
            return ERR_CRYPTO;
        }
    }

    public String getCSR() {
        return csr;
    }

    public String getKeySet() {
        return keySet;
    }

    /**
     * Checks that certB64 holds the public key of the key set; the key set stays as it is.
     */
    public int ImportCert(String password, String keySet, String certB64, int keyType) {
        try {
            RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeySetLoader.loadPrivateKey(keySet, password);
            RSAPublicKey certKey = (RSAPublicKey) parseCertificate(certB64).getPublicKey();
            if (!certKey.getModulus().equals(key.getModulus())) {
                return ERR_PARAM;
            }
            this.keySet = keySet;
            return 0;
        } catch (CryptoException e) {
            return ERR_KEY;
        } catch (Exception e) {
            return ERR_PARAM;
        }
    }

    /**
     * Encrypts the key set again under newPassword.
     */
    public int ChangePIN(String password, String newPassword, String keySet) {
        try {
            this.keySet = encodeKeySet((RSAPrivateCrtKey) KeySetLoader.loadPrivateKey(keySet, password), newPassword);
            return 0;
        } catch (CryptoException e) {
            return ERR_KEY;
        }
    }

    public int LoadRSAKey(String keySet, String password) {
        try {
            loadedKey = KeySetLoader.loadPrivateKey(keySet, password);
            return 0;
        } catch (CryptoException | RuntimeException e) {
            loadedKey = null;
            return ERR_KEY;
        }
    }

    /**
     * PKCS#1 v1.5 signature of a hash made elsewhere, with the loaded key.
     */
    public int PKCS1SignFromHash(byte[] hash) {
        if (loadedKey == null) {
            return ERR_NO_KEY;
        }
        try {
            AlgorithmIdentifier digest = hashType == 0
                    ? new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE)
                    : new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadedKey);
            signature = EncodingUtils.toB64(cipher.doFinal(new DigestInfo(digest, hash).getEncoded("DER")));
            return 0;
        } catch (Exception e) {
            return ERR_CRYPTO;
        }
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Verifies signatureB64 over data with the key of certB64 and the current hash.
     */
    public int PKCS1Verify(byte[] data, String signatureB64, String certB64) {
        try {
            Signature verifier = Signature.getInstance(hashType == 0 ? "SHA1withRSA" : "SHA256withRSA");
            verifier.initVerify(parseCertificate(certB64).getPublicKey());
            verifier.update(data);
            return verifier.verify(EncodingUtils.fromB64(signatureB64)) ? 0 : ERR_KEY;
        } catch (Exception e) {
            return ERR_PARAM;
        }
    }

    public void ResetKey() {
        loadedKey = null;
        signature = null;
    }

    private static X509Certificate parseCertificate(String certB64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(EncodingUtils.fromB64(certB64)));
    }

    /**
     * The key set layout KeySetLoader reads: "CATW", the key size in bits, then e, n, p, q,
     * dP, dQ, qInv and d, each a big-endian number with five leading zero bytes; encrypted with
     * 3DES under SHA-1(password) and the component's key suffix and IV.
     */
    private static String encodeKeySet(RSAPrivateCrtKey key, String password) throws CryptoException {
        int bits = key.getModulus().bitLength();
        int size = bits / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("CATW".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(fixed(BigInteger.valueOf(bits), 4));
        out.writeBytes(fixed(key.getPublicExponent(), 5 + 4));
        out.writeBytes(fixed(key.getModulus(), 5 + size));
        out.writeBytes(fixed(key.getPrimeP(), 5 + size / 2));
        out.writeBytes(fixed(key.getPrimeQ(), 5 + size / 2));
        out.writeBytes(fixed(key.getPrimeExponentP(), 5 + size / 2));
        out.writeBytes(fixed(key.getPrimeExponentQ(), 5 + size / 2));
        out.writeBytes(fixed(key.getCrtCoefficient(), 5 + size / 2));
        out.writeBytes(fixed(key.getPrivateExponent(), 5 + size));
        byte[] plain = out.toByteArray();

        TWCANamingMembers naming = new TWCANamingMembers();
        naming.load();
        byte[] desKey = new byte[20 + 4];
        System.arraycopy(CryptoUtils.doSha1(EncodingUtils.toUTF8(password)), 0, desKey, 0, 20);
        System.arraycopy(EncodingUtils.toUTF8(naming.getM4()), 0, desKey, 20, 4);
        return EncodingUtils.toB64(CryptoUtils.do3DesEnc(desKey, naming.getM6(8), plain, 0, plain.length));
    }

    private static byte[] fixed(BigInteger value, int length) {
        byte[] magnitude = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(magnitude.length, length);
        System.arraycopy(magnitude, magnitude.length - copy, out, length - copy, copy);
        return out;
    }
}
