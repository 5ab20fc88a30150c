/*
 * Declares an empty marker interface, implemented by CertStoreHolder.
 */
package com.welnotix.twid.client;

public interface StoreHolder {}
