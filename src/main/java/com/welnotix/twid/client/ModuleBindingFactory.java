/*
 * Dagger factory that returns the CertDetailStrings from its provider on each get() call.
 */
package com.welnotix.twid.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleBindingFactory implements Factory {
  public final LoggerModule module;

  public final Provider<CertDetailStrings> provider;

  public ModuleBindingFactory(LoggerModule module, Provider<CertDetailStrings> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    CertDetailStrings detailStrings = provider.get();
    // A null from the provider throws here instead of being injected.
    return Preconditions.checkNotNull(detailStrings, "Cannot return null from a non-@Nullable @Provides method");
  }
}
