package com.welnotix.twid.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SignerContext around the Context the provider currently supplies.
 */
public final class AppContextFactory implements Factory<SignerContext> {
  public final Provider<Context> contextProvider;

  public AppContextFactory(Provider<Context> contextProvider) {

    this.contextProvider = contextProvider;
  }

  @Override
  public final SignerContext get() {
    return new SignerContext(contextProvider.get());
  }


}
