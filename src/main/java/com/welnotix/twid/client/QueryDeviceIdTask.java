/*
 * Looks up the device id stored for a company number and user id, and posts it to the handler
 * together with app, OS and device details. Empty or null inputs end with INVALID_PARAM. A missing
 * or unreadable id ends with ERROR before any package information is read. On success the details
 * map is posted with OK through the task executor.
 */
package com.welnotix.twid.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.welnotix.twid.config.TwidAppInfo;
import com.welnotix.twid.data.DataException;

import java.util.HashMap;
import java.util.Map;

public final class QueryDeviceIdTask extends CryptoTask {
    public final TwidCrypto crypto;
    public final Context context;
    public final String comNo;
    public final String userId;

    public QueryDeviceIdTask(final TwidCrypto crypto, final TwidCrypto.ResultHandler handler, final String comNo, final String userId, final Context context) {
        super(crypto, handler);
        this.crypto = crypto;
        this.comNo = comNo;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("queryDeviceID: {}, {}", comNo, userId);
        final String nComNo = TwidCrypto.nullToEmpty(comNo);
        final String nUserId = TwidCrypto.nullToEmpty(userId);
        if (TextUtils.isEmpty(nComNo) || TextUtils.isEmpty(nUserId)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // The store holder is cast to CertStoreHolder, the type StoreFactory builds.
        final CertStoreHolder certStoreHolder = (CertStoreHolder) crypto.storeHolder;
        String deviceId;
        try {
            deviceId = certStoreHolder.store.getComUserDeviceId(nComNo, nUserId);
        } catch (final DataException e) {
            CertStoreHolder.logger.error("", e);
            deviceId = null;
        }
        if (deviceId == null) {
            error(TwidErrorCode.ERROR);
            return;
        }

        final String appVersion;
        final PackageManager packageManager = context.getPackageManager();
        try {
            // The app queries its own package, so NameNotFoundException is not expected. If it
            // happens, it is rethrown unchecked instead of being mapped to an error code.
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get package name: " + e);
        }

        final Map<String, String> info = new HashMap<>();
        info.put("deviceType", "GP");
        info.put("vendor", ((TwidAppInfo) crypto.appConfig).vendorCode);
        info.put("deviceId", deviceId);
        info.put("appVersion", appVersion);
        info.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        info.put("brdId", null);
        info.put("bundleId", context.getPackageName());
        info.put("componentVersion", ((TwidAppInfo) crypto.appConfig).webViewVersion);
        info.put("deviceModel", TwidBrowserClient.getDeviceName());
        // The map is posted with OK straight to this task's handler, keyed by the field names the
        // caller reads.
        super.crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, info);
    }
}
