/*
 * Dagger factory that returns the CertStoreHolder from its provider on each get() call.
 */
package com.welnotix.twid.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientFactory implements Factory {
  public final LoggerModule module;

  public final Provider<CertStoreHolder> provider;

  public ClientFactory(LoggerModule module, Provider<CertStoreHolder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    CertStoreHolder certStoreHolder = provider.get();
    // A null from the provider throws here rather than being injected.
    return Preconditions.checkNotNull(certStoreHolder, "Cannot return null from a non-@Nullable @Provides method");
  }
}
