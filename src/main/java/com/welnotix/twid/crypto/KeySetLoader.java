/*
 * Recovers an RSA private key from a base64 key set protected by a PIN. A 3DES key is built from
 * the PIN's SHA-1 digest plus four bytes from the native naming object, and the IV also comes from
 * that object. The decrypted blob is then split into the CRT key components, which KeyFactory
 * turns into a PrivateKey. The static lib field must be set before loadPrivateKey is called.
 */
package com.welnotix.twid.crypto;

import com.welnotix.TWCANamingMembers;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.android.util.IOUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;

public abstract class KeySetLoader
{
	public static NativeLibHolder lib;

	public static PrivateKey loadPrivateKey(String encKeySet, String pin)
			throws CryptoException
	{
		if (lib == null)
			throw new IllegalStateException("missing native crypto lib");

		// The 24-byte 3DES key is the 20-byte digest followed by the first 4 UTF-8 bytes of getM4;
		// if getM4 yields fewer than 4 bytes, arraycopy throws.
		final byte[] keyb64 = CryptoUtils.doSha1(EncodingUtils.toUTF8(pin));
		final byte[] keybytes = new byte[20 + 4];

		System.arraycopy(keyb64, 0, keybytes, 0, 20);
		final TWCANamingMembers naming = lib.naming;
		if (naming == null)
			throw new IllegalStateException("lib 未初始化");
		System.arraycopy(EncodingUtils.toUTF8(naming.getM4()), 0, keybytes, 20, 4);

		final TWCANamingMembers ivNaming = lib.naming;
		if (ivNaming == null)
			throw new IllegalStateException("lib 未初始化");
		final byte[] pivb64 = ivNaming.getM6(8);
		final byte[] keyblob = EncodingUtils.fromB64(encKeySet);
		final byte[] keysets = CryptoUtils.do3DesDecNoPadding(keybytes, pivb64, keyblob, 0, keyblob.length);

		int prefixSize = 0;
		// With a TWCA header, prefixSize is 0 and every field has its exact size; with a CATW
		// header, each field, including the exponent, is 5 bytes longer; any other header is
		// rejected.
		final String prefix = new String(keysets, 0, 4, Charset.forName("UTF-8"));
		if (!"TWCA".equals(prefix))
		{
			if (!"CATW".equals(prefix))
				throw new CryptoException("Invalid KeySet header");
			prefixSize = 5;
		}

		// The int at offset 4 is the modulus size in bits. For 2048 it gives keySize 256 for n and
		// d, and halfSize 128 for each of the five half-size CRT values.
		final long intKeySize = ((long)IOUtils.readInt(keysets, 4)) / 8;
		final int  keySize = (intKeySize > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int)intKeySize;
		final long halfKeySize = ((long)keySize) / 2;
		final int  halfSize = (halfKeySize > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int)halfKeySize;

		final byte[] buf = new byte[keySize + prefixSize];

		// public exponent: 4 bytes plus prefix, right after the 8-byte header
		final BigInteger e = IOUtils.readBigInt(keysets, 8, prefixSize + 4, buf);

		// The fields sit back to back. With a TWCA header and 2048 bits, e is at 8, n at 12, p at
		// 268, q at 396, dmp1 at 524, dmq1 at 652, coeff at 780 and d at 908, ending at 1164.
		int off = prefixSize + 12;
		int len = saturatedAdd(keySize, prefixSize);
		final BigInteger n = IOUtils.readBigInt(keysets, off, len, buf);

		off += len;
		len = saturatedAdd(halfSize, prefixSize);
		final BigInteger p = IOUtils.readBigInt(keysets, off, len, buf);

		off += len;
		len = saturatedAdd(halfSize, prefixSize);
		final BigInteger q = IOUtils.readBigInt(keysets, off, len, buf);

		off += len;
		len = saturatedAdd(halfSize, prefixSize);
		final BigInteger dmp1 = IOUtils.readBigInt(keysets, off, len, buf);

		off += len;
		len = saturatedAdd(halfSize, prefixSize);
		final BigInteger dmq1 = IOUtils.readBigInt(keysets, off, len, buf);

		off += len;
		len = saturatedAdd(halfSize, prefixSize);
		final BigInteger coeff = IOUtils.readBigInt(keysets, off, len, buf);

		off += len;
		final BigInteger d = IOUtils.readBigInt(keysets, off, saturatedAdd(keySize, prefixSize), buf);

		final RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(n, e, d, p, q, dmp1, dmq1, coeff);
		try
		{
			final KeyFactory keyFact = KeyFactory.getInstance("RSA");
			return keyFact.generatePrivate(keySpec);
		}
		catch (Exception e0)
		{
			throw new CryptoException("Invalid KeySet key parameters");
		}
	}

	/**
	 * Clamps to Integer.MAX_VALUE instead of wrapping; for example,
	 * saturatedAdd(Integer.MAX_VALUE, 5) returns Integer.MAX_VALUE.
	 */
	public static int saturatedAdd(int a, int b)
	{
		final long v0 = ((long) a) + (long) b;
		return v0 > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) v0;
	}
}
