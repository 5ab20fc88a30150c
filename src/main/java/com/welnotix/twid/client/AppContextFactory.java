package com.welnotix.twid.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new CertDetailStrings around the Context the provider currently supplies.
 */
public final class AppContextFactory implements Factory<CertDetailStrings> {
  public final Provider<Context> contextProvider;

  public AppContextFactory(Provider<Context> contextProvider) {

    this.contextProvider = contextProvider;
  }

  @Override
  public final CertDetailStrings get() {
    return new CertDetailStrings(contextProvider.get());
  }


}
