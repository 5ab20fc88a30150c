package com.welnotix.twid.crypto;

/**
 * Marker interface for JNI-based crypto library.
 */
public interface CryptoLib
{
}
