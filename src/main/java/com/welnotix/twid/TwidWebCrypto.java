package com.welnotix.twid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.cert.ImportCertTask;
import com.welnotix.twid.client.ClientConstants;
import com.welnotix.twid.client.DetailTextHolder;
import com.welnotix.twid.client.PlaceholderHolder;
import com.welnotix.twid.client.TwidBrowserClient;
import com.welnotix.twid.client.TwidCrypto;
import com.welnotix.twid.config.AppConfig;
import com.welnotix.twid.config.TwidAppInfo;
import com.welnotix.twid.config.TwidCoreComponent;
import com.welnotix.twid.config.TwidInitializer;
import com.welnotix.twid.core.R;
import com.welnotix.twid.crypto.CryptoLib;
import com.welnotix.twid.crypto.TwidKeyProviderImpl;
import com.welnotix.twid.data.CertStore;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.WebEntry;
import com.welnotix.twid.data.entity.WebInfo;
import com.welnotix.twid.data.type.Range;
import com.welnotix.twid.util.EventBuses;
import com.welnotix.twid.util.UtilImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to manage default twid config & services. Call this before
 * using with WebView.
 */

public class TwidWebCrypto {
    public static final Logger logger = LoggerFactory.getLogger(TwidWebCrypto.class);
    public static WebInfo defaultWeb;

    /**
     * Reads the component under the TwidInitializer class lock. A null result means not
     * initialized, and newTwidCrypto, newTwidBrowserClient and isInitialized all check for it.
     */
    public static TwidCoreComponent getConfig() {
        synchronized (TwidInitializer.class) {
            return TwidInitializer.component;
        }
    }

    /**
     * Clear all cached password
     */
    public static void clearPwdCache() {
        // Clearing is left to whatever subscribes to UtilImpl events on EventBuses.EVENT_BUS; this
        // method only posts the event.
        UtilImpl event = new UtilImpl();
        EventBuses.EVENT_BUS.post(event);
    }

    /**
     * Initialize default TWID config & services. This method must be called
     * before using with WebView.
     *
     * @param context Context.
     * @param webSn   web id referring to defined web settings.
     * @param comNo   required company number.
     */
    @WorkerThread
    public static synchronized void initWeb(Context context, long webSn, String comNo, String desc, String vendorCode) {
        initWithConfig(context, webSn, comNo, desc, vendorCode, null);
    }

    @WorkerThread
    public static synchronized void initWeb(Context context, String comNo, String desc, String iabVendorCode) {
        // webSn comes from the twid_setting_webview_default_web_sn integer resource, and no server
        // auth code is set.
        long webSn = context.getResources().getInteger(R.integer.twid_setting_webview_default_web_sn);
        initWithConfig(context, webSn, comNo, desc, iabVendorCode, null);
    }

    @WorkerThread
    public static synchronized void initWeb(Context context, String comNo, String desc, String iabVendorCode,
                                            String serverAuthCode) {
        // Same as the overload above, but serverAuthCode is also overridden when it is non-empty.
        long webSn = context.getResources().getInteger(R.integer.twid_setting_webview_default_web_sn);
        initWithConfig(context, webSn, comNo, desc, iabVendorCode, serverAuthCode);
    }

    @WorkerThread
    public static synchronized void initWithConfig(Context context, long webSn, String comNo,
                                                   @Nullable String desc, String iabVendorCode, String srvAuthUrl) {
        // Only context and comNo are checked here; the other arguments may be null or empty.
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        if (TextUtils.isEmpty(comNo)) {
            throw new IllegalArgumentException("comNo is required");
        }
        // A null description is stored as an empty string in the web entry.
        if (desc == null) {
            desc = "";
        }
        // The initializer must run first, because initWebData and the config overrides below read
        // getConfig().
        TwidInitializer.initialize(context);
        initWebData(context, webSn, comNo, desc);
        // The vendor code is overridden only when it is non-empty. The cast requires the provided
        // AppConfig to be a TwidAppInfo, or it throws ClassCastException.
        if (!TextUtils.isEmpty(iabVendorCode)) {
            AppConfig config = (AppConfig) getConfig().appConfigProvider.get();
            TwidAppInfo appInfo = (TwidAppInfo) config;
            appInfo.vendorCode = iabVendorCode;
            TwidAppInfo.logger.info("change VENDOR CODE: {}", iabVendorCode);
        }
        // The srvAuthUrl value is stored as serverAuthCode. A null or empty value leaves the
        // existing code untouched.
        if (!TextUtils.isEmpty(srvAuthUrl)) {
            AppConfig config = (AppConfig) getConfig().appConfigProvider.get();
            TwidAppInfo appInfo = (TwidAppInfo) config;
            appInfo.serverAuthCode = srvAuthUrl;
        }
        // Device keys are set up last, after the config and web data are in place.
        initDeviceBound(context);
    }

    /**
     * Initialize keystore, android & TWID.
     */
    @WorkerThread
    public static synchronized void initDeviceBound(Context context) {
        // Any failure here is logged and swallowed, so callers of initWithConfig never see it.
        try {
            CertStore dataStore = (CertStore) getConfig().dataStoreProvider.get();
            // When initDeviceKey(2) returns true, the device-bound certificates already stored are
            // invalidated.
            if (((TwidKeyProviderImpl) dataStore.cryptoSession).initDeviceKey(2)) {
                dataStore.invalidateDeviceBoundCerts();
            }
            // initDeviceKey(1) runs only when READ_PHONE_STATE is granted, and its result is
            // ignored.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                ((TwidKeyProviderImpl) dataStore.cryptoSession).initDeviceKey(1);
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Store application data to database, used by TWID.
     * This data is called as web, and referred to with webSn.
     *
     * @param context Context.
     * @param webSn   web id referring to defined web settings.
     * @param comNo   company number.
     */
    @WorkerThread
    public static synchronized void initWebData(Context context, long webSn, String comNo, String description) {
        logger.info("insert webview default web data. webSn: {}", webSn);

        CertStore dataStore = (CertStore) getConfig().dataStoreProvider.get();
        // result stays true when webSn is not 1, because nothing is written in that case.
        boolean result = true;

        // The web entry is only inserted for web sn 1; it is looked up in every case
        List apps = Collections.emptyList();
        ArrayList<WebEntry> webs = new ArrayList<>();

        WebEntry web = new WebEntry();

        web.sn = webSn;
        web.url = "";
        web.desc = description;
        web.comNo = description;
        web.ownerName = comNo;
        web.kind = 1;
        web.typeId = 1;
        web.pinRange = Range.parse("");
        web.keyRange = Range.parse("");
        web.path = "";
        web.host = "";
        web.protocol = "*";
        web.retryCount = 1;
        web.note = "";
        web.flags = 0;
        web.version = 1;
        web.deviceBound = 0;
        web.needPwd = 0;
        web.level = 1;
        webs.add(web);

        try {
            if (webSn == 1) {
                logger.info("web to add: {}", web);
                result = dataStore.updateAppLists(apps, webs);
            }
            // defaultWeb is reassigned on every call and later handed to each new
            // TwidBrowserClient. When updateAppLists returns false, it is still reassigned before
            // the exception below.
            defaultWeb = dataStore.getWebInfoBySn(webSn);
        } catch (DataException e) {
            logger.error("", e);
            result = false;
        }
        // Both a DataException and a false update end up as TwidRuntimeException.
        if (!result) {
            throw new TwidRuntimeException("failed to insert webview default web data");
        }
    }

    /**
     * Create a new TwidCrypto object sharing underlying data store with other TWID
     * components
     *
     * @return TwidCrypto instance
     * @throws IllegalStateException if TWID is not initialized.
     */
    public static synchronized TwidCrypto newTwidCrypto() {
        // Each call returns whatever the shared component's getTwidCrypto gives.
        if (getConfig() == null) {
            throw new IllegalStateException("not initialized");
        }
        return getConfig().getTwidCrypto();
    }

    /**
     * Create a new TwidBrowserClient sharing underlying data store with other TWID
     * components
     *
     * @return TwidBrowserClient instance
     * @throws IllegalStateException if TWID is not initialized.
     */
    public static synchronized TwidBrowserClient newTwidBrowserClient() {
        if (getConfig() == null) {
            throw new IllegalStateException("not initialized");
        }
        // Every dependency comes from the shared component. The web info is the one from the last
        // initWebData call, or null if none succeeded.
        TwidCoreComponent config = getConfig();
        TwidBrowserClient client = new TwidBrowserClient();
        client.clientSettings = (PlaceholderHolder) config.clientSettingsProvider.get();
        client.errorDispatcher = (ClientConstants) config.clientErrorProvider.get();
        client.appConfig = (AppConfig) config.appConfigProvider.get();
        client.certManager = (CertManager) config.certRepositoryProvider.get();
        client.cryptoHelper = (CryptoLib) config.cryptoEngineProvider.get();
        client.certImporter = (ImportCertTask) config.certCheckerProvider.get();
        client.signerContext = (DetailTextHolder) config.authHelperProvider.get();
        client.crypto = config.getTwidCrypto();
        client.setWebInfo(defaultWeb);
        return client;
    }

    /**
     * Is TWID initialized?
     *
     * @return true if initialzed.
     */
    public static synchronized boolean isInitialized() {
        return getConfig() != null;
    }

}
