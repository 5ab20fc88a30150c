/*
 * Constructs a new TwidKeyProviderImpl on every get from the injected Context and NativeLibHolder
 * providers. Since that constructor derives the base AES key immediately, a failing native library
 * shows up here rather than on later key requests.
 */
package com.welnotix.twid.crypto;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwidKeyProviderImplFactory implements Factory<TwidKeyProviderImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<NativeLibHolder> nativeLibProvider;

  public TwidKeyProviderImplFactory(
      Provider<Context> contextProvider, Provider<NativeLibHolder> nativeLibProvider) {
    this.contextProvider = contextProvider;
    this.nativeLibProvider = nativeLibProvider;
  }

  @Override
  public TwidKeyProviderImpl get() {
    return new TwidKeyProviderImpl(contextProvider.get(), nativeLibProvider.get());
  }
}
