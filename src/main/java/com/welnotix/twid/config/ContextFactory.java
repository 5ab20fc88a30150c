/*
 * Supplies the component's Context binding from the module's stored context.
 */
package com.welnotix.twid.config;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory
        implements Factory
{
    public final AppContextModule module;

    public ContextFactory(AppContextModule module){
        this.module = module;
    }

    /**
     * Throws NullPointerException with this message when the module was built with a null context.
     */
    @Override public final Object get() {
        return (Context)Preconditions.checkNotNull(this.module.context, "Cannot return null from a non-@Nullable @Provides method");
    }
}
