/*
 * Builds the library's object graph by hand, shaped like a generated Dagger component. Every
 * binding is a factory wrapped in DoubleCheck.provider, so the constructor creates nothing. Each
 * object is made on its first get, and the same instance is returned afterwards for the life of
 * this component. The constructor links the providers in dependency order, handing earlier
 * providers to later factories, with the module objects supplying their bindings. getTwidCrypto
 * pulls from these providers to assemble a TwidCrypto, while TwidInitializer keeps one instance in
 * a static field and also reads the crypto providers directly.
 */
package com.welnotix.twid.config;

import com.welnotix.twid.cert.CertImporter;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.cert.CertManagerFactory;
import com.welnotix.twid.cert.CertModule;
import com.welnotix.twid.cert.CertModuleProvideFactory;
import com.welnotix.twid.cert.ImportCertTaskFactory;
import com.welnotix.twid.client.ClientConstants;
import com.welnotix.twid.client.ClientFactory;
import com.welnotix.twid.client.AppContextFactory;
import com.welnotix.twid.client.DetailTextHolder;
import com.welnotix.twid.client.LoggerModule;
import com.welnotix.twid.client.LoggerModuleFactory;
import com.welnotix.twid.client.ModuleBindingFactory;
import com.welnotix.twid.client.PlaceholderHolder;
import com.welnotix.twid.client.StoreFactory;
import com.welnotix.twid.client.StoreHolder;
import com.welnotix.twid.client.TaskFactory;
import com.welnotix.twid.client.TwidCrypto;
import com.welnotix.twid.crypto.CryptoModule;
import com.welnotix.twid.crypto.CryptoModuleCryptoLibFactory;
import com.welnotix.twid.crypto.CryptoModuleKeyProviderFactory;
import com.welnotix.twid.crypto.CryptoModuleNativeLibFactory;
import com.welnotix.twid.crypto.NativeLibHolder;
import com.welnotix.twid.crypto.NativeLibHolderFactory;
import com.welnotix.twid.crypto.TwcaCryptoLibFactory;
import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.crypto.TwidKeyProviderImplFactory;
import com.welnotix.twid.data.CertStore;
import com.welnotix.twid.data.DataLogHolder;
import com.welnotix.twid.data.DatabaseFactory;
import com.welnotix.twid.data.RepositoryFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TwidCoreComponent {

    /**
     * Shared by the AppInfo, key provider, database, crypto lib and app-context factories, so they
     * all receive the module's one Context.
     */
    public final Provider contextProvider;
    public final Provider appConfigProvider;
    public final Provider cryptoProvider;
    public final Provider cryptoSessionProvider;
    public final Provider dataStoreProvider;
    public final Provider cryptoEngineProvider;
    public final Provider clientSettingsProvider;
    public final Provider clientErrorProvider;
    public final Provider certRepositoryProvider;
    public final Provider signerProvider;
    public final Provider certCheckerProvider;
    public final Provider authHelperProvider;

    public TwidCoreComponent(AppContextModule module, CryptoModule cryptoModule,
                      DataLogHolder dataLogHolder, CertModule certModule, LoggerModule loggerModule) {

        // Fields are assigned so that every provider exists before any factory that takes it is
        // built. Java rejects reading a final field by its simple name before it is assigned, so
        // moving a line above one of its dependencies will not compile.
        this.contextProvider = DoubleCheck.provider(new ContextFactory(module));
        // AppInfoFactory makes a new TwidAppInfo on every get, but the inner DoubleCheck limits
        // that to one instance. ConfigFactory then republishes that instance as the AppConfig
        // binding, so appConfigProvider always yields the same object.
        this.appConfigProvider = DoubleCheck.provider(new ConfigFactory(module, DoubleCheck.provider(new AppInfoFactory(contextProvider))));
        this.cryptoProvider = DoubleCheck.provider(new CryptoModuleNativeLibFactory(cryptoModule, DoubleCheck.provider(NativeLibHolderFactory.INSTANCE)));
        // cryptoSessionProvider is reused by the database, repository, cert manager and importer
        // factories below, so they all share one key provider instance.
        this.cryptoSessionProvider = DoubleCheck.provider(new CryptoModuleKeyProviderFactory(cryptoModule, DoubleCheck.provider(new TwidKeyProviderImplFactory(contextProvider, cryptoProvider))));
        this.dataStoreProvider = DoubleCheck.provider(new RepositoryFactory(dataLogHolder, DoubleCheck.provider(new DatabaseFactory(dataLogHolder, contextProvider, cryptoProvider, cryptoSessionProvider)), cryptoSessionProvider, cryptoProvider));
        this.cryptoEngineProvider = DoubleCheck.provider(new CryptoModuleCryptoLibFactory(cryptoModule, DoubleCheck.provider(new TwcaCryptoLibFactory(contextProvider))));
        this.clientSettingsProvider = DoubleCheck.provider(new LoggerModuleFactory(loggerModule));
        this.clientErrorProvider = DoubleCheck.provider(new TaskFactory(loggerModule));
        this.certRepositoryProvider = DoubleCheck.provider(new CertManagerFactory(appConfigProvider, dataStoreProvider, cryptoSessionProvider));
        this.signerProvider = DoubleCheck.provider(new ClientFactory(loggerModule, DoubleCheck.provider(new StoreFactory(dataStoreProvider))));
        this.certCheckerProvider = DoubleCheck.provider(new CertModuleProvideFactory(certModule, DoubleCheck.provider(new ImportCertTaskFactory(cryptoSessionProvider, dataStoreProvider, certRepositoryProvider))));
        this.authHelperProvider = DoubleCheck.provider(new ModuleBindingFactory(loggerModule, DoubleCheck.provider(new AppContextFactory(contextProvider))));
    }

    /**
     * Each call returns a new TwidCrypto, but the cert store and every dependency set on it come
     * from cached providers, so all instances share them.
     */
    public final TwidCrypto getTwidCrypto() {
        CertStore certStore = (CertStore) this.dataStoreProvider.get();
        TwidCrypto emobile = new TwidCrypto(certStore);

        PlaceholderHolder placeholderHolder = (PlaceholderHolder) this.clientSettingsProvider.get();
        ClientConstants clientConstants = (ClientConstants) this.clientErrorProvider.get();
        emobile.appConfig = (AppConfig) this.appConfigProvider.get();
        emobile.certManager = (CertManager) this.certRepositoryProvider.get();
        emobile.storeHolder = (StoreHolder) this.signerProvider.get();
        emobile.certImporter = (CertImporter) this.certCheckerProvider.get();
        emobile.signerContext = (DetailTextHolder) this.authHelperProvider.get();
        emobile.keyProvider = (TwidKeyProvider) this.cryptoSessionProvider.get();
        NativeLibHolder nativeLibHolder = (NativeLibHolder) this.cryptoProvider.get();
        return emobile;
    }
}
