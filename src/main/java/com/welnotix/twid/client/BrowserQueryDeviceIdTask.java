/*
 * Returns device and app details for a webcom user. After checking that comNo and token are
 * non-empty, it looks up the device ID stored for that pair, reads the app's version name, and
 * posts a map of device type, vendor, IDs, versions, bundle ID and model with OK.
 */
package com.welnotix.twid.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.welnotix.twid.config.TwidAppInfo;
import com.welnotix.twid.data.DataException;

import java.util.HashMap;
import java.util.Map;

public final class BrowserQueryDeviceIdTask extends CryptoTask {

    public final String comNo;
    public final String token;
    public final TwidBrowserClient client;

    public BrowserQueryDeviceIdTask(final TwidBrowserClient client,
                       final TwidCrypto target,
                       final BrowserResultHandler handler,
                       final String comNo,
                       final String token) {
        super(target, handler);
        this.client = client;
        this.comNo = comNo;
        this.token = token;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("QueryDeviceId: {}, {}", comNo, token);

        String comNo = TwidCrypto.nullToEmpty(this.comNo);
        String token = TwidCrypto.nullToEmpty(this.token);

        if (TextUtils.isEmpty(comNo) || TextUtils.isEmpty(token)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        CertStoreHolder holder = (CertStoreHolder) client.certStoreHolder;
        String deviceId;
        try {
            // A DataException is logged and treated like a missing ID, so both cases report ERROR
            // below.
            deviceId = holder.store.getComUserDeviceId(comNo, token);
        } catch (DataException ex) {
            CertStoreHolder.logger.error("", ex);
            deviceId = null;
        }

        if (deviceId == null) {
            error(TwidErrorCode.ERROR);
            return;
        }

        final Context context = client.context;

        String versionName = null;
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. A
            // NameNotFoundException for the app's own package is rethrown unchecked instead of
            // being reported as a task error.
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException("Could not get package name: " + ex);
        }
        Map<String, Object> responseValue = new HashMap<String, Object>();
        responseValue.put("deviceType", "GP");
        responseValue.put("vendor", ((TwidAppInfo) client.appConfig).vendorCode);
        responseValue.put("deviceId", deviceId);
        responseValue.put("appVersion", versionName);
        responseValue.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        // brdId is always present in the map with a null value rather than left out.
        responseValue.put("brdId", null);
        responseValue.put("bundleId", client.context.getPackageName());
        responseValue.put("componentVersion", ((TwidAppInfo) client.appConfig).webViewVersion);
        responseValue.put("deviceModel", TwidBrowserClient.getDeviceName());
        // The map is posted straight through the executor with OK, not through result().
        crypto.taskExecutor.postResult(handler,
                TwidErrorCode.OK,
                responseValue);

    }

}
