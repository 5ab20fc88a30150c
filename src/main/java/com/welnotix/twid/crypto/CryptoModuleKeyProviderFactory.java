/*
 * Supplies the TwidKeyProvider binding by returning the TwidKeyProviderImpl from the injected
 * provider after a null check. Whether each get returns a new instance or a shared one depends on
 * that provider.
 */
package com.welnotix.twid.crypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptoModuleKeyProviderFactory implements Factory<TwidKeyProvider> {
  public final CryptoModule module;

  public final Provider<TwidKeyProviderImpl> implProvider;

  public CryptoModuleKeyProviderFactory(
      CryptoModule module, Provider<TwidKeyProviderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public TwidKeyProvider get() {
    return Preconditions.checkNotNull(
        implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
