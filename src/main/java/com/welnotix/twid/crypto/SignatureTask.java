/*
 * Signs a byte array with a java.security.Signature taken from a per-thread holder and returns the
 * signature bytes.
 */
package com.welnotix.twid.crypto;

import com.welnotix.android.crypto.CryptoException;

import java.security.Signature;
import java.security.SignatureException;
import java.util.concurrent.Callable;

/**
 * Callable for signing with Signature.
 * Signature must be obtained within the same thread as this Callable is running.
 */
public final class SignatureTask implements Callable
{
	public final ThreadLocal signatureHolder;
	public final byte[] data;

	public SignatureTask(SignatureThreadLocal signatureHolder, byte[] data)
	{
		this.signatureHolder = signatureHolder;
		this.data = data;
	}

	@Override
	public final Object call()
			throws CryptoException, SignatureException
	{
		Signature signature;
		try
		{
			signature = (Signature)signatureHolder.get();
		}
		catch (RuntimeException re)
		{
			// A CryptoException that the holder wrapped is unwrapped so callers get the declared
			// checked exception; other runtime failures propagate as they are.
			if (re.getCause() != null && re.getCause() instanceof CryptoException)
			{
				throw (CryptoException)re.getCause();
			}
			else
			{
				throw re;
			}
		}

		// sign also resets the Signature, so the per-thread instance starts clean for the next
		// task on the same thread.
		signature.update(data);
		return signature.sign();
	}
}
