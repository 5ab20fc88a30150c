/*
 * Builds a CertManager from the store provider and the key-provider provider. The config provider
 * is also fetched, but its value is not passed on.
 */
package com.welnotix.twid.cert;

import com.welnotix.twid.config.AppConfig;
import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.data.CertStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertManagerFactory implements Factory<CertManager> {
  public final Provider<AppConfig> configProvider;

  public final Provider<CertStore> certDbProvider;

  public final Provider<TwidKeyProvider> cryptoProvider;

  public CertManagerFactory(Provider<AppConfig> configProvider, Provider<CertStore> certDbProvider, Provider<TwidKeyProvider> cryptoProvider) {  
    this.configProvider = configProvider;
    this.certDbProvider = certDbProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public final CertManager get() {  
    // 設定不傳入 CertManager
    configProvider.get();
    return new CertManager(certDbProvider.get(), cryptoProvider.get());
  }
}
