/*
 * Derives AES device keys from a secret held by the native library. A base key is built at
 * construction and can be derived further per caller value. Two versioned device keys, 1 and 2,
 * are built lazily from a device feature string kept encrypted in SharedPreferences, or from a
 * fallback when the stored value is missing or fails to decrypt. Version 2 tries the newest entry
 * first, re-encrypts an older entry with the AES key, and stores any fallback it creates, so later
 * runs rebuild the same key.
 */
package com.welnotix.twid.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.welnotix.TWCANamingMembers;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.util.CryptoExceptionHandler;
import com.welnotix.twid.util.KeyStoreHelper;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TwidKeyProviderImpl
    implements TwidKeyProvider
{
	public static final Logger logger = LoggerFactory.getLogger(TwidKeyProviderImpl.class);

	/**
	 * Base key made from getSecret and getM3 and fixed for the object's lifetime; deriveKeyBase64
	 * derives further keys from it.
	 */
	public final byte[] aesKey;
	public final String deviceKeyBase64;
	/**
	 * The versioned key fields stay null until initDeviceKey runs for that version; the getters
	 * treat a null keyV1 or keyV2 as the signal to build it.
	 */
	public byte[] keyV1;
	public String keyStringV1;
	public byte[] keyV2;
	public String keyStringV2;

	public final NativeLibHolder nativeLib;
	public final Context context;

	public TwidKeyProviderImpl(Context context, NativeLibHolder nativeLib)
	{
		this.context = context;
		this.nativeLib = nativeLib;

		try {
			final String pivS = nativeLib.getSecret();
			final TWCANamingMembers naming = nativeLib.naming;
			if (naming == null)
				throw new IllegalStateException("lib 未初始化");
			final String keyS = naming.getM3();
			this.aesKey = CryptoUtils.genTwidAesKey(pivS, keyS);
			this.deviceKeyBase64 = EncodingUtils.toB64(aesKey);
		}
		catch (CryptoException ce) {
			CryptoExceptionHandler.rethrow(ce);
			// rethrow() always throws
			throw new IllegalStateException(ce);
		}
	}

	/**
	 * A null securedBy returns the base key as computed; any other value yields genTwidAesKey over
	 * the base key bytes and securedBy, base64 encoded.
	 */
	public final String deriveKeyBase64(String securedBy) {
		if (securedBy == null)
			return deviceKeyBase64;

		try
		{
			final byte[] keybytes = CryptoUtils.genTwidAesKey(aesKey, securedBy);
			return EncodingUtils.toB64(keybytes);
		}
		catch (CryptoException ce)
		{
			CryptoExceptionHandler.rethrow(ce);
			// Reached only if rethrow returns normally, in which case callers get an empty string
			// instead of a key.
			return "";
		}
	}

	/**
	 * @return true if the stored device feature could not be used and a fallback was built
	 */
	public final boolean initDeviceKey(int partition)
	{
		logger.info("initDeviceKey. version: {}", partition);
		boolean useFallback = false;
		final StringBuilder key = new StringBuilder();
		// Both versions share one private preferences file named after this class's canonical
		// name.
		final SharedPreferences preference = context.getSharedPreferences(TwidKeyProviderImpl.class.getCanonicalName(), Context.MODE_PRIVATE);
		if (deviceFeatureV1 == partition)
		{
			if (preference.contains(SHARE_PREFERENCE_DEVICE_FEATURE_V1))
			{
				final String encString = preference.getString(SHARE_PREFERENCE_DEVICE_FEATURE_V1, null);
				try
				{
					final String decString = KeyStoreHelper.getInstance().decryptWithDeviceBoundRsa(context, encString);
					// A decrypted value is accepted only if it ends with the native secret. A
					// null, a wrong suffix or any decryption exception leads to the fallback, and
					// the error is logged.
					if (decString != null && decString.endsWith(nativeLib.getSecret())) {
						key.append(decString);
					}
					else {
						throw new Exception("decString not valid.");
					}
				} catch (Exception e) {
					useFallback = true;
					logger.error("", e);
				}
			}
			else
			{
				useFallback = true;
			}

			// The version 1 fallback joins the IMEI, the build serial and the secret. The IMEI is
			// requested only on devices with telephony below Android Q. The fallback is not
			// written back, so each new provider rebuilds it from the device.
			if (useFallback)
			{
				String imei = null;
				final PackageManager pkgMgr = context.getPackageManager();
				if (pkgMgr.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				{
					final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					imei = tm.getDeviceId();
				}

				if (imei != null) {
					key.append(imei);
				}

				final String serial = Build.SERIAL;
				if (serial != null) {
					key.append(serial);
				}

				key.append(nativeLib.getSecret());
			}
			try {
				// The version 1 key is genTwidAesKey of the secret and the assembled string,
				// whether that string came from storage or from the fallback.
				keyV1 = CryptoUtils.genTwidAesKey(nativeLib.getSecret(), key.toString());
				keyStringV1 = EncodingUtils.toB64(keyV1);
			}
			catch (CryptoException ce) {
				CryptoExceptionHandler.rethrow(ce);
			}
		}
		else if (deviceFeatureV2 == partition)
		{
			// For version 2, the lookup order is the V23 entry, then the older V2 entry, then the
			// fallback.
			if (preference.contains(SHARE_PREFERENCE_DEVICE_FEATURE_V23))
			{
				final String encStringV3 = preference.getString(SHARE_PREFERENCE_DEVICE_FEATURE_V23, null);
				try
				{
					logger.info("dec encStringV3: {}", encStringV3);
					final String decString = KeyStoreHelper.getInstance().decryptWithAesKey(context, encStringV3);
					if (decString != null && decString.endsWith(nativeLib.getSecret())) {
						key.append(decString);
					}
					else {
						throw new Exception("decString not valid.");
					}
				} catch (Exception e) {
					useFallback = true;
					logger.error("", e);
				}
			}
			else if (preference.contains(SHARE_PREFERENCE_DEVICE_FEATURE_V2))
			{
				String encStringV2 = preference.getString(SHARE_PREFERENCE_DEVICE_FEATURE_V2, null);
				try
				{
					logger.info("dec encStringV2: {}", encStringV2);
					String decString = KeyStoreHelper.getInstance().decryptWithDeviceBoundRsa(context, encStringV2);
					if (decString != null && decString.endsWith(nativeLib.getSecret())) {
						key.append(decString);
					}
					else {
						throw new Exception("decString not valid.");
					}

					// A valid V2 value is encrypted with the AES key and saved under V23, so the
					// next run takes the first branch; the V2 entry is left in place. An exception
					// while encrypting or saving is caught below in the same way as a decryption
					// failure.
					encStringV2 = KeyStoreHelper.getInstance().encryptWithAesKey(context, decString);
					saveDeviceFeature(preference.edit(), encStringV2);
				} catch (Exception e) {
					useFallback = true;
					logger.error("", e);
				}
			}
			else
			{
				useFallback = true;
			}

			// The fallback is a random UUID plus the secret. It is saved under V23 at once because
			// it cannot be rebuilt, and an encryption or save failure ends the call with a
			// SecurityException instead of returning a key that would differ next time.
			if (useFallback) {
				key.append(UUID.randomUUID());
				key.append(nativeLib.getSecret());

				try
				{
					String encStringV3 = KeyStoreHelper.getInstance().encryptWithAesKey(context, key.toString());
					final SharedPreferences.Editor editor = preference.edit();
					saveDeviceFeature(editor, encStringV3);
				}
				catch (Exception e) {
					logger.error("", e);
					throw new SecurityException();
				}
			}

			try
			{
				// As for version 1, the key is genTwidAesKey of the secret and the assembled
				// string.
				keyV2 = CryptoUtils.genTwidAesKey(nativeLib.getSecret(), key.toString());
				keyStringV2 = EncodingUtils.toB64(keyV2);
			}
			catch (CryptoException ce) {
				CryptoExceptionHandler.rethrow(ce);
			}
		}
		else
		{
			throw new SecurityException("invalid deviceFeature version: " + partition);
		}

		// Reports whether the fallback was used; getDeviceKeyString and getDeviceKeyBytes ignore
		// this value.
		return useFallback;
	}

	/**
	 * Builds the device key for the given version on first use. A null key returns that device key
	 * in base64; any other key yields genTwidAesKey over the device key bytes and the key, base64
	 * encoded. If rethrow returns, the result is an empty string.
	 */
	public final String getDeviceKeyString(String key, int partition)
	{
		if (deviceFeatureV1 == partition)
		{
			if (keyV1 == null) {
				initDeviceKey(partition);
			}

			if (key == null) {
				return keyStringV1;
			}

			try
			{
				final byte[] keybytes = CryptoUtils.genTwidAesKey(keyV1, key);
				return EncodingUtils.toB64(keybytes);
			}
			catch (CryptoException ce)
			{
				CryptoExceptionHandler.rethrow(ce);
				return "";
			}
		}
		else if (deviceFeatureV2 == partition)
		{
			if (keyV2 == null) {
				initDeviceKey(partition);
			}

			if (key == null) {
				return keyStringV2;
			}

			try
			{
				final byte[] keybytes = CryptoUtils.genTwidAesKey(keyV2, key);
				return EncodingUtils.toB64(keybytes);
			}
			catch (CryptoException ce)
			{
				CryptoExceptionHandler.rethrow(ce);
				return "";
			}
		}
		else
		{
			throw new SecurityException("invalid deviceFeature version: " + partition);
		}
	}

	public final byte[] getDeviceKeyBytes(int partition)
	{
		if (deviceFeatureV1 == partition)
		{
			if (keyV1 == null) {
				initDeviceKey(partition);
			}

			// Returns the cached array itself, so a caller that modifies it changes the key that
			// later calls see.
			return keyV1;
		}
		else if (deviceFeatureV2 == partition)
		{
			if (keyV2 == null) {
				initDeviceKey(partition);
			}

			return keyV2;
		}
		else
		{
			throw new SecurityException("invalid deviceFeature version: " + partition);
		}
	}

	/**
	 * Always writes under the V23 entry, whatever the parameter name. putString is looked up by
	 * reflection on the editor's runtime class, and any failure there, including a missing method,
	 * becomes a SecurityException.
	 */
	public static void saveDeviceFeature(SharedPreferences.Editor editor, String encStringV3)
	{
		try {
			String putString = new String(new char[]{'p', 'u', 't', 'S', 't', 'r', 'i', 'n', 'g'});
			editor.getClass().getMethod(putString, new Class[]{String.class, String.class}).invoke(editor, new Object[]{SHARE_PREFERENCE_DEVICE_FEATURE_V23, encStringV3});
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so a later read in this process sees the value before the write
			// finishes.
			editor.apply();
		} catch (Exception unused) {
			throw new SecurityException("save sharePreferences error.");
		}
	}

	/**
	 * Preference keys for the stored device feature: V1 and V2 are read with
	 * decryptWithDeviceBoundRsa and V23 with decryptWithAesKey.
	 */
	private static final String SHARE_PREFERENCE_DEVICE_FEATURE_V1 = "deviceFeatureV1";
	private static final String SHARE_PREFERENCE_DEVICE_FEATURE_V2 = "deviceFeatureV2";
	private static final String SHARE_PREFERENCE_DEVICE_FEATURE_V23 = "deviceFeatureV23";


	/**
	 * Accepted partition values; any other value makes initDeviceKey, getDeviceKeyString and
	 * getDeviceKeyBytes throw SecurityException.
	 */
	private static final int deviceFeatureV1 = 1;
	private static final int deviceFeatureV2 = 2;
}
