/*
 * Callable that signs a byte array for one certificate, taking its content signer from a
 * per-thread holder so each worker thread builds its own signer once and reuses it. The signer,
 * certificate, data and options are passed to TwidCryptoUtils.signPkcs7One, and its result is the
 * task's result.
 */
package com.welnotix.twid.crypto;

import com.welnotix.android.crypto.CryptoException;

import java.util.concurrent.Callable;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.ContentSigner;

public final class CertificateSignTask
        implements Callable
{
	public final ThreadLocal signerHolder;
	public final X509CertificateHolder certificateHolder;
	public final SigningOptions options;
	public final byte[] data;

	public CertificateSignTask(ContentSignerThreadLocal signerHolder,
	                    X509CertificateHolder certificateHolder,
	                    byte[] data,
	                    SigningOptions options)
	{
		this.signerHolder = signerHolder;
		this.certificateHolder = certificateHolder;
		this.data = data;
		this.options = options;
	}

	@Override
	public final Object call()
			throws CryptoException
	{
		ContentSigner signer;
		try
		{
			signer = (ContentSigner)signerHolder.get();
		}
		catch (RuntimeException re)
		{
			// The holder's initialValue wraps a CryptoException in a runtime exception; unwrapping
			// it here lets callers catch the declared checked CryptoException, while other runtime
			// failures pass through unchanged.
			if (re.getCause() != null && re.getCause() instanceof CryptoException)
			{
				throw (CryptoException)re.getCause();
			}
			else
			{
				throw re;
			}
		}

		return TwidCryptoUtils.signPkcs7One(signer, certificateHolder, data, options);
	}
}
