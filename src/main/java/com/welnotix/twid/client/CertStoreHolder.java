/*
 * Wraps a CertStore as a StoreHolder, with the store fixed at construction and a class-level
 * logger beside it.
 */
package com.welnotix.twid.client;

import com.welnotix.twid.data.CertStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CertStoreHolder implements StoreHolder {
    public static final Logger logger = LoggerFactory.getLogger(CertStoreHolder.class);
    public final CertStore store;

    public CertStoreHolder(final CertStore store) {
        this.store = store;
    }
}
