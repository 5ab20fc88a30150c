/*
 * A Dagger factory that wraps the CertStore from its provider in a new CertStoreHolder on each get
 * call.
 */
package com.welnotix.twid.client;

import com.welnotix.twid.data.CertStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFactory implements Factory {
    public final Provider storeProvider;

    public StoreFactory(final Provider storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        return new CertStoreHolder((CertStore) storeProvider.get());
    }
}
