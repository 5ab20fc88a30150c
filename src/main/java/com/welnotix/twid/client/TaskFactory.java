/*
 * Dagger factory whose get() builds a new ClientConstants on every call.
 */
package com.welnotix.twid.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskFactory implements Factory {
  public final LoggerModule module;

  public TaskFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(new ClientConstants(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
