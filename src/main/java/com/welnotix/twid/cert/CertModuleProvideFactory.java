/*
 * Supplies a CertImporter by taking the ImportCertTask from sourceProvider and casting it. A null
 * from the provider fails in Preconditions.checkNotNull with the given message.
 */
package com.welnotix.twid.cert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertModuleProvideFactory implements Factory<CertImporter> {
  /**
   * Stored but not used by get.
   */
  public final CertModule module;

  public final Provider<ImportCertTask> sourceProvider;

  public CertModuleProvideFactory(CertModule module, Provider<ImportCertTask> sourceProvider) {  
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final CertImporter get() {  
    return (CertImporter) Preconditions.checkNotNull(
        sourceProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
