package com.welnotix.twid.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoFactory
        implements Factory
{
    public final Provider contextProvider;

    public AppInfoFactory(Provider contextProvider){
        this.contextProvider = contextProvider;
    }

    /**
     * Creates a new TwidAppInfo on every call. Sharing comes only from the DoubleCheck wrapper placed
     * around this factory.
     */
    @Override
    public final Object get() {
        return new TwidAppInfo((Context)this.contextProvider.get());
    }
}
