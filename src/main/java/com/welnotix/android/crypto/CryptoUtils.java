/*
 * Static helpers for random bytes and strings, AES key derivation, symmetric encryption and
 * decryption, and hashing. A static initializer makes sure a Bouncy Castle provider is registered
 * under "BC" and stores it in bcp, which key derivation and every cipher method pass explicitly to
 * the JCA. String overloads convert to UTF-8 and delegate to the byte-array versions. Password
 * encryption goes through doAesEncWithIV and doAesDecWithIV, which prepend and strip a 16-byte
 * random IV around doAesEnc and doAesDec. JCA failures are wrapped in CryptoException.
 */
package com.welnotix.android.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptoUtils {
	/**
	 * 256 bits is 32 bytes; AES_K_LENGTH multiplies back to 256, the default bit length for
	 * genPwbAesKey and genAesKey.
	 */
	private static final int AES_K_BYTE_LENGTH = 256 / 8;
	/**
	 * Iteration count passed to every PBEKeySpec in genPwbAesKey.
	 */
	private static final int PBKDF_ITER_COUNT = 1337;

	private static final int AES_K_LENGTH = AES_K_BYTE_LENGTH * 8;
	/**
	 * The SecretKeyFactory algorithm name is stored Base64-encoded and decoded once, when the
	 * class loads.
	 */
	private static final String PBKDF_ALGO = new String(Base64.decode("UEJLREYyV2l0aEhtYWNTSEEx", Base64.DEFAULT));
	/**
	 * 62 symbols; genRandomString picks each output character by a random index into this array.
	 */
	private static final char[] CHARSET_ALPHANUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final int CHARSET_ALPHANUM_LEN = CHARSET_ALPHANUM.length;

	/**
	 * Set only by the static initializer and used by the SecretKeyFactory and every Cipher lookup.
	 */
	private static Provider bcp;

	static {
		// register default crypto provider
		if (Security.getProvider("BC") == null) {
			BouncyCastleProvider defaultProvider = new BouncyCastleProvider();
			Security.addProvider(defaultProvider);
		}

		bcp = Security.getProvider("BC");
		// Falls back to an unregistered instance so bcp is never null; passing the Provider object
		// explicitly works without registration.
		if (bcp == null) {
			bcp = new BouncyCastleProvider();
		}
	}

	/* PRNG */
	public static byte[] genRandom(int len) {
		// A new SecureRandom is created on each call; len 0 yields an empty array and a negative
		// len throws NegativeArraySizeException.
		SecureRandom random = new SecureRandom();
		byte[] bytes = new byte[len];
		random.nextBytes(bytes);
		return bytes;
	}

	public static String genRandomString(int len) {
		char[] text = new char[len];
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < len; i++) {
			// nextInt(62) returns 0 to 61, so the index is always within CHARSET_ALPHANUM.
			int rand = random.nextInt(CHARSET_ALPHANUM_LEN);
			text[i] = CHARSET_ALPHANUM[rand];
		}
		return new String(text);
	}

	/* AES Key generation */
	public static byte[] genTwidAesKey(String baseStr, String twKW) throws CryptoException {
		// UTF-8 is a charset every Java platform must support, so the AssertionError branch marks
		// a case that should not occur.
		try {
			return genTwidAesKey(baseStr.getBytes("UTF-8"), twKW.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] genTwidAesKey(byte[] baseData, String twKW) throws CryptoException {
		try {
			return genTwidAesKey(baseData, twKW.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The key is the byte-wise XOR of the SHA-256 digests of both inputs, so swapping the
	 * arguments gives the same key; for example, dh1[0]=0x0F and dh2[0]=0xF0 give k[0]=0xFF.
	 */
	public static byte[] genTwidAesKey(byte[] baseData, byte[] twKW) throws CryptoException {
		byte[] dh1 = doSha256(baseData);
		byte[] dh2 = doSha256(twKW);
		// 32 is the SHA-256 digest length, so the loop covers every byte of both digests.
		byte[] k = new byte[32];
		for (int i = 0; i < 32; i++) {
			k[i] = (byte) (dh1[i] ^ dh2[i]);
		}
		return k;
	}

	public static byte[] genPwbAesKey(char[] pwd, byte[] salt) throws CryptoException {
		return genPwbAesKey(pwd, salt, AES_K_LENGTH);
	}

	public static byte[] genPwbAesKey(char[] pwd, byte[] salt, int keyLenInBits) throws CryptoException {
		try {
			// keyLenInBits sets the output size: the default 256 gives 32 bytes.
			SecretKeyFactory factory = SecretKeyFactory.getInstance(PBKDF_ALGO, bcp);
			PBEKeySpec spec = new PBEKeySpec(pwd, salt, PBKDF_ITER_COUNT, keyLenInBits);
			SecretKey key = factory.generateSecret(spec);
			// The SecretKeySpec only tags the derived bytes with the "AES" algorithm name; the
			// bytes returned are the derived key material.
			SecretKey keySpec = new SecretKeySpec(key.getEncoded(), "AES");
			return keySpec.getEncoded();
		} catch (Exception e) {
			throw new CryptoException("genPwbAesKey error", e);
		}
	}

	public static byte[] genAesKey() throws CryptoException {
		return genAesKey(AES_K_LENGTH);
	}

	public static byte[] genAesKey(int keyLenInBits) throws CryptoException {
		try {
			// Uses the default provider rather than bcp; an unsupported keyLenInBits makes init
			// throw, and that is wrapped in CryptoException.
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(keyLenInBits);
			return keyGen.generateKey().getEncoded();
		} catch (Exception e) {
			throw new CryptoException("genAesKey error", e);
		}
	}

	/* Encrypt */
	public static String decryptPassword(byte[] key, byte[] passwordEnc) throws CryptoException {
		// Expects the layout produced by encryptPassword: a 16-byte IV, then the ciphertext.
		byte[] passwordB = doAesDecWithIV(key, passwordEnc);
		try {
			return new String(passwordB, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] encryptPassword(byte[] seedB, String password) throws CryptoException {
		try {
			return doAesEncWithIV(seedB, password.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	// output is the 16-byte random IV followed by the ciphertext
	public static byte[] doAesEncWithIV(byte[] key, byte[] payload) throws CryptoException {
		// A fresh 16-byte IV is drawn on every call, so encrypting the same payload twice gives
		// different output.
		byte[] iv = genRandom(128 / 8);
		byte[] ctext = doAesEnc(key, iv, payload, 0, payload.length);
		byte[] ret = new byte[iv.length + ctext.length];
		System.arraycopy(iv, 0, ret, 0, iv.length);
		System.arraycopy(ctext, 0, ret, iv.length, ctext.length);
		return ret;
	}

	public static byte[] doAesDecWithIV(byte[] key, byte[] ctextWithIV) throws CryptoException {
		byte[] iv = new byte[128 / 8];
		// Input shorter than 16 bytes makes arraycopy throw an IndexOutOfBoundsException, which is
		// not wrapped in CryptoException.
		System.arraycopy(ctextWithIV, 0, iv, 0, iv.length);
		// Only the bytes after the IV are decrypted; for example, a 48-byte input passes offset 16
		// and length 32.
		return doAesDec(key, iv, ctextWithIV, iv.length, ctextWithIV.length - iv.length);
	}

	public static byte[] doAesEnc(byte[] key, byte[] iv, byte[] payload, int payloadOffset, int payloadLength) throws CryptoException {
		try {
			// The key algorithm and transformation names are Base64-decoded, and a new Cipher is
			// built, on every call, so nothing is shared between calls.
			SecretKey secretKey = new SecretKeySpec(key, new String(Base64.decode("QUVT", Base64.DEFAULT)));
			Cipher cipher = null;
			cipher = Cipher.getInstance(new String(Base64.decode("QUVTL0NUUi9Ob1BhZGRpbmc=", Base64.DEFAULT)), bcp);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
			// Only payload[payloadOffset, payloadOffset + payloadLength) is processed.
			return cipher.doFinal(payload, payloadOffset, payloadLength);
		} catch (Exception e) {
			throw new CryptoException("doAesEnc error", e);
		}
	}

	public static byte[] doAesDec(byte[] key, byte[] iv, byte[] payloadEnc, int payloadOffset, int payloadLength) throws CryptoException {
		try {
			SecretKey secretKey = new SecretKeySpec(key, new String(Base64.decode("QUVT", Base64.DEFAULT)));
			Cipher cipher = null;
			cipher = Cipher.getInstance(new String(Base64.decode("QUVTL0NUUi9Ob1BhZGRpbmc=", Base64.DEFAULT)), bcp);
			// The key and IV must be the same ones used to encrypt, or the output will not match
			// the original plaintext.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
			return cipher.doFinal(payloadEnc, payloadOffset, payloadLength);
		} catch (Exception e) {
			throw new CryptoException("doAesDec error", e);
		}
	}

	public static byte[] do3DesEnc(byte[] key, byte[] iv, byte[] payload, int payloadOffset, int payloadLength) throws CryptoException {
		try {
			// The 3DES variants follow the same pattern as the AES pair, with different
			// Base64-encoded key and transformation names.
			SecretKey secretKey = new SecretKeySpec(key, new String(Base64.decode("REVTZWRl", Base64.DEFAULT)));
			Cipher cipher = null;
			cipher = Cipher.getInstance(new String(Base64.decode("REVTZWRlL0NCQy9QS0NTNVBhZGRpbmc=", Base64.DEFAULT)), bcp);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
			return cipher.doFinal(payload, payloadOffset, payloadLength);
		} catch (Exception e) {
			throw new CryptoException("doAesEnc error", e);
		}
	}

	public static byte[] do3DesDec(byte[] key, byte[] iv, byte[] payloadEnc, int payloadOffset, int payloadLength) throws CryptoException {
		try {
			SecretKey secretKey = new SecretKeySpec(key, new String(Base64.decode("REVTZWRl", Base64.DEFAULT)));
			Cipher cipher = null;
			cipher = Cipher.getInstance(new String(Base64.decode("REVTZWRlL0NCQy9QS0NTNVBhZGRpbmc=", Base64.DEFAULT)), bcp);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
			return cipher.doFinal(payloadEnc, payloadOffset, payloadLength);
		} catch (Exception e) {
			throw new CryptoException("doDesDec error", e);
		}
	}

	/**
	 * Differs from do3DesDec only in the decoded transformation name.
	 */
	public static byte[] do3DesDecNoPadding(byte[] key, byte[] iv, byte[] payloadEnc, int payloadOffset, int payloadLength) throws CryptoException {
		try {
			SecretKey secretKey = new SecretKeySpec(key, new String(Base64.decode("REVTZWRl", Base64.DEFAULT)));
			Cipher cipher = null;
			cipher = Cipher.getInstance(new String(Base64.decode("REVTZWRlL0NCQy9Ob1BhZGRpbmc=", Base64.DEFAULT)), bcp);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
			return cipher.doFinal(payloadEnc, payloadOffset, payloadLength);
		} catch (Exception e) {
			throw new CryptoException("doDesDec error", e);
		}
	}

	/* Hash */
	public static byte[] hashWithSalt(String payload, byte[] salt) throws CryptoException {
		try {
			// Unlike the genTwidAesKey overloads, an encoding failure here is wrapped in
			// CryptoException.
			return hashWithSalt(payload.getBytes("UTF-8"), salt);
		} catch (Exception e) {
			throw new CryptoException("hashWithSalt error", e);
		}
	}

	public static byte[] hashWithSalt(byte[] payload, byte[] salt) throws CryptoException {
		try {
			MessageDigest md256 = MessageDigest.getInstance("SHA256");
			// The salt is fed before the payload, so the result is the digest of salt followed by
			// payload.
			md256.update(salt);
			return md256.digest(payload);
		} catch (Exception e) {
			throw new CryptoException("hashWithSalt error", e);
		}
	}

	public static byte[] doSha256(String payload) throws CryptoException {
		try {
			return doSha256(payload.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new CryptoException("doSha256 error", e);
		}
	}

	public static byte[] doSha256(byte[] payload) throws CryptoException {
		try {
			// Produces a 32-byte digest; genTwidAesKey relies on that length.
			MessageDigest md256 = MessageDigest.getInstance("SHA256");
			return md256.digest(payload);
		} catch (Exception e) {
			throw new CryptoException("doSha256 error", e);
		}
	}

	public static byte[] doSha512(byte[] payload) throws CryptoException {
		try {
			// Produces a 64-byte digest.
			MessageDigest md512 = MessageDigest.getInstance("SHA512");
			return md512.digest(payload);
		} catch (Exception e) {
			throw new CryptoException("doSha256 error", e);
		}
	}

	public static byte[] doMd5(byte[] payload) throws CryptoException {
		try {
			// The algorithm name is Base64-decoded on each call.
			byte[] algorithmBytes = Base64.decode("TUQ1", Base64.DEFAULT);
			MessageDigest md256 = MessageDigest.getInstance(new String(algorithmBytes));
			return md256.digest(payload);
		} catch (Exception e) {
			throw new CryptoException("doSha1 error", e);
		}
	}

	public static byte[] doSha1(byte[] payload) throws CryptoException {
		try {
			// The algorithm name is Base64-decoded on each call.
			byte[] algorithmBytes = Base64.decode("U0hBMQ==", Base64.DEFAULT);
			MessageDigest md256 = MessageDigest.getInstance(new String(algorithmBytes));
			return md256.digest(payload);
		} catch (Exception e) {
			throw new CryptoException("doSha1 error", e);
		}
	}
}
