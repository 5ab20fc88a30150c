/*
 * Dagger factory that builds a new ImportCertTask on each get() call from the current values of
 * its injected providers. The task receives the CertStore and CertManager values, which its steps
 * use for temp-key lookup, certificate and PIN checks, and storage.
 */
package com.welnotix.twid.cert;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.data.CertStore;

import org.slf4j.Logger;

/**
 * {@link CertImporter} factory implementation for TWID.
 *
 */
public final class ImportCertTaskFactory implements Factory<ImportCertTask> {

    public final Provider<TwidKeyProvider> cryptoProvider;
    public final Provider<CertStore> dataProvider;
    public final Provider<CertManager> configProvider;

    /**
     * The three providers are kept as given and are queried only inside get(), so each task gets
     * whatever instances the providers return at that time.
     */
    public ImportCertTaskFactory(Provider<TwidKeyProvider> cryptoProvider,
                                 Provider<CertStore> dataProvider,
                                 Provider<CertManager> configProvider) {
        this.cryptoProvider = cryptoProvider;
        this.dataProvider = dataProvider;
        this.configProvider = configProvider;
    }

    /**
     * @return certImport object.
     */
    @Override
    public ImportCertTask get() {
        Logger logger = ImportCertTask.log;
        TwidKeyProvider cryptoSession = this.cryptoProvider.get();
        CertStore dataStore = this.dataProvider.get();
        CertManager policy = this.configProvider.get();
        return new ImportCertTask(dataStore, policy);
    }
}
