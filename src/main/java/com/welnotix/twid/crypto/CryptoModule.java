/*
 * Empty module class; the factories in this package take it only as a constructor argument.
 */
package com.welnotix.twid.crypto;

public final class CryptoModule {
}
