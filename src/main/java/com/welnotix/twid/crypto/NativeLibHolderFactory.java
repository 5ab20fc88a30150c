/*
 * Stateless factory whose get builds and loads a new NativeLibHolder on every call.
 */
package com.welnotix.twid.crypto;

import dagger.internal.Factory;

public final class NativeLibHolderFactory implements Factory<NativeLibHolder> {
  public static final NativeLibHolderFactory INSTANCE = new NativeLibHolderFactory();

  @Override
  public NativeLibHolder get() {
    return new NativeLibHolder();
  }
}
