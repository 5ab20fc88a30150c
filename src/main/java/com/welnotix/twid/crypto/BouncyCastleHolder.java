/*
 * Creates one Bouncy Castle provider per holder at construction; the static instance field is not
 * assigned in this class.
 */
package com.welnotix.twid.crypto;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class BouncyCastleHolder
{
	public static BouncyCastleHolder instance;

	public final BouncyCastleProvider provider;

	public BouncyCastleHolder()
	{
		provider = new BouncyCastleProvider();
	}
}
