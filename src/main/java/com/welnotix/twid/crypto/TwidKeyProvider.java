package com.welnotix.twid.crypto;

/**
 * Marker interface for the device key provider.
 */
public interface TwidKeyProvider
{
}
