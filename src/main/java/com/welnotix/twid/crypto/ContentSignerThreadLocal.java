/*
 * Per-thread content signer: the first get on a thread builds one from the stored private key and
 * options with TwidCryptoUtils.createContentSigner, and later gets on that thread return the same
 * signer.
 */
package com.welnotix.twid.crypto;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.twid.TwidRuntimeException;

import java.security.PrivateKey;

public final class ContentSignerThreadLocal
        extends ThreadLocal
{
	public final PrivateKey privateKey;
	public final SigningOptions options;

	@Override
	public final Object initialValue()
	{
		try
		{
			return TwidCryptoUtils.createContentSigner(privateKey, options);
		}
		catch (CryptoException ce)
		{
			// initialValue cannot throw checked exceptions, so the failure is wrapped here and
			// unwrapped again by CertificateSignTask.
			throw new TwidRuntimeException(ce);
		}
	}

	public ContentSignerThreadLocal(PrivateKey privateKey, SigningOptions options)
	{
		this.privateKey = privateKey;
		this.options = options;
	}
}
