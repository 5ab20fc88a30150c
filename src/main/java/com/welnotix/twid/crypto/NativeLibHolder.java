/*
 * Loads the native naming object once at construction and exposes its getM2 value through
 * getSecret; other classes read the naming field directly.
 */
package com.welnotix.twid.crypto;

import com.welnotix.TWCANamingMembers;

/**
 * Holds the native crypto library.
 */
public final class NativeLibHolder
{
	public final TWCANamingMembers naming;

	public NativeLibHolder()
	{
		naming = new TWCANamingMembers();
		naming.load();
	}

	public final String getSecret()
	{
		if (naming == null) throw new IllegalStateException("lib 未初始化");
		return naming.getM2();
	}
}
