/*
 * Dagger factory that builds a new certificate database helper on every get() call. It resolves
 * the context, the native-library holder and the key provider from its providers, then loads
 * SQLCipher's native library before constructing the helper.
 */
package com.welnotix.twid.data;

import android.content.Context;

import com.welnotix.twid.crypto.NativeLibHolder;
import com.welnotix.twid.crypto.TwidKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<CertDatabaseHelper> {
  public final DataLogHolder module;

  public final Provider<Context> contextProvider;

  public final Provider<NativeLibHolder> keyProvider;

  public final Provider<TwidKeyProvider> secretProvider;

  public DatabaseFactory(DataLogHolder module, Provider<Context> contextProvider,
      Provider<NativeLibHolder> keyProvider, Provider<TwidKeyProvider> secretProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.keyProvider = keyProvider;
    this.secretProvider = secretProvider;
  }

  @Override
  public CertDatabaseHelper get() {
    Context context = contextProvider.get();
    NativeLibHolder key = keyProvider.get();
    TwidKeyProvider secret = secretProvider.get();
    // the encrypted database needs the native SQLCipher library
    System.loadLibrary("sqlcipher");
    return Preconditions.checkNotNull(new CertDatabaseHelper(context, key, secret),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
