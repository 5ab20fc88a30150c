/*
 * Mutable pair of two strings with no checks; either may be null.
 */
package com.welnotix.twid.crypto;

public final class NameValuePair
{
	public String name;
	public String value;
}
