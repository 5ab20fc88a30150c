/*
 * Dagger factory whose get() builds a new PlaceholderHolder on every call.
 */
package com.welnotix.twid.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModuleFactory implements Factory {
  public final LoggerModule module;

  public LoggerModuleFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(new PlaceholderHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
