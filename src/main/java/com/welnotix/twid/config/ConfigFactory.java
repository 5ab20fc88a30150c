package com.welnotix.twid.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory
        implements Factory
{
    public final AppContextModule module;
    public final Provider appInfoProvider;

    public ConfigFactory(AppContextModule module, Provider appInfoProvider) {

        this.module = module;
        this.appInfoProvider = appInfoProvider;
    }

    /**
     * Exposes the TwidAppInfo provider's value as the AppConfig binding. If that provider returns
     * null, checkNotNull throws a NullPointerException.
     */
    @Override
    public final Object get() {

        return Preconditions.checkNotNull((TwidAppInfo) this.appInfoProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
