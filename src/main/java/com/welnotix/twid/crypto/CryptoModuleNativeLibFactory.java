/*
 * Hands out the NativeLibHolder from another provider of the same type and adds only a null check.
 * Each get asks that provider again, so any sharing of the holder is decided there.
 */
package com.welnotix.twid.crypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptoModuleNativeLibFactory implements Factory<NativeLibHolder> {
  public final CryptoModule module;

  public final Provider<NativeLibHolder> nativeLibHolderProvider;

  public CryptoModuleNativeLibFactory(
      CryptoModule module, Provider<NativeLibHolder> nativeLibHolderProvider) {
    this.module = module;
    this.nativeLibHolderProvider = nativeLibHolderProvider;
  }

  @Override
  public NativeLibHolder get() {
    return Preconditions.checkNotNull(
        nativeLibHolderProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
