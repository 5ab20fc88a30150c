/*
 * Builds a new TwcaCryptoLib, and so loads the native library again, on each get, using the
 * Context from the injected provider.
 */
package com.welnotix.twid.crypto;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwcaCryptoLibFactory implements Factory<TwcaCryptoLib> {
  public final Provider<Context> contextProvider;

  public TwcaCryptoLibFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TwcaCryptoLib get() {
    return new TwcaCryptoLib(contextProvider.get());
  }
}
