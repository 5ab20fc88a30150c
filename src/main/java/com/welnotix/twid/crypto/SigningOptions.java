/*
 * Mutable signing settings; version starts at 1 and enabled at false.
 */
package com.welnotix.twid.crypto;

public final class SigningOptions
{
	public boolean enabled;
	public int version = 1;
}
