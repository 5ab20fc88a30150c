/*
 * Creates and loads the twcalib native library for a Context, sets its hash type to 1 and logs the
 * hash type it then reports. A non-zero status from Load or from setHashType aborts construction
 * with a TwidRuntimeException that includes the status.
 */
package com.welnotix.twid.crypto;

import android.content.Context;

import com.welnotix.crypto.twcalib;
import com.welnotix.twid.TwidRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TwcaCryptoLib
    implements CryptoLib
{
	public static final Logger logger = LoggerFactory.getLogger(TwcaCryptoLib.class);

	public final twcalib lib;

	public TwcaCryptoLib(Context context)
	{
		lib = new twcalib();

		int result = lib.Load(context);
		if (result != 0)
		{
			throw new TwidRuntimeException("twca lib Load 失敗: " + result);
		}

		result = lib.setHashType(1);
		if (result != 0)
		{
			throw new TwidRuntimeException("twca lib default setHashType 失敗" + result);
		}

		logger.info("default hash type: {}", lib.getHashType());
	}
}
