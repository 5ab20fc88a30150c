/*
 * Supplies the CryptoLib binding by returning the TwcaCryptoLib from the injected provider, and
 * throws a NullPointerException if that provider yields null. The module field is stored but not
 * read.
 */
package com.welnotix.twid.crypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptoModuleCryptoLibFactory implements Factory<CryptoLib> {
  public final CryptoModule module;

  public final Provider<TwcaCryptoLib> implProvider;

  public CryptoModuleCryptoLibFactory(CryptoModule module, Provider<TwcaCryptoLib> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CryptoLib get() {
    return Preconditions.checkNotNull(
        implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
