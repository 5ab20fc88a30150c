/*
 * Dagger factory that creates a new certificate store on each get() call. It wires the store to a
 * database helper, a key provider and a native-library holder taken from its providers.
 */
package com.welnotix.twid.data;

import com.welnotix.twid.crypto.NativeLibHolder;
import com.welnotix.twid.crypto.TwidKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<CertStore> {
  public final DataLogHolder module;

  public final Provider<CertDatabaseHelper> databaseHelperProvider;

  public final Provider<TwidKeyProvider> secretProvider;

  public final Provider<NativeLibHolder> keyProvider;

  /**
   * The secret provider comes before the key provider here, which is the reverse of
   * DatabaseFactory's constructor.
   */
  public RepositoryFactory(DataLogHolder module,
      Provider<CertDatabaseHelper> databaseHelperProvider,
      Provider<TwidKeyProvider> secretProvider, Provider<NativeLibHolder> keyProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
    this.secretProvider = secretProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public CertStore get() {
    CertDatabaseHelper databaseHelper = databaseHelperProvider.get();
    TwidKeyProvider secret = secretProvider.get();
    NativeLibHolder key = keyProvider.get();
    // The store constructor takes the helper, then the key provider, then the native holder.
    return Preconditions.checkNotNull(new CertStore(databaseHelper, secret, key),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
