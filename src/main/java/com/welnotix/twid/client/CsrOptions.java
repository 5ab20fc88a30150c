/*
 * Holds the options for building a certificate signing request, filled from a JSON string by
 * parse. Every key is optional: booleans fall back to false, strings to null, and the error limit
 * to null.
 */
package com.welnotix.twid.client;

import org.json.JSONException;
import org.json.JSONObject;

public final class CsrOptions {
    /**
     * 密碼錯誤次數上限
     */
    public Integer errorLimit;

    /**
     * 金鑰載於硬體
     */
    public boolean hardware;

    /**
     * 是否啟用生物辨識
     */
    public boolean bio;

    /**
     * 是否產生 device binding 類型的憑證
     */
    public boolean deviceBinding;

    /**
     * CSR Subject Common Name 欄位的值
     */
    public String csrCommonName;

    /**
     * 指定憑證名稱
     */
    public String certName;

    /**
     * 自訂金鑰代號
     */
    public String keyLabel;

    /**
     * 是否沿用既有金鑰
     */
    public boolean useOldKey;

    /**
     * 是否更新 Device ID
     */
    public boolean renewDeviceId;

    /**
     * 是否刪除金鑰
     */
    public boolean eraseKey;

    /**
     * Throws JSONException only when the text is not a valid JSON object; missing keys fall back
     * to the defaults below.
     */
    public static CsrOptions parse(String config) throws JSONException {
        JSONObject json = new JSONObject(config);

        CsrOptions result = new CsrOptions();
        result.deviceBinding = json.optBoolean("isDeviceBinding", false);
        // A missing or negative errLimit reads as -1 and then becomes null, so null means no
        // usable limit was given; for example errLimit 3 stays 3 and errLimit -5 becomes null.
        result.errorLimit = json.optInt("errLimit", -1);
        if (result.errorLimit < 0) {
            result.errorLimit = null;
        }

        result.eraseKey = json.optBoolean("isEraseKey", false);
        result.csrCommonName = json.optString("csrCn", null);
        result.certName = json.optString("certName", null);
        result.hardware = json.optBoolean("isHardware", false);
        result.keyLabel = json.optString("keyLabel", null);
        result.useOldKey = json.optBoolean("isUseOldKey", false);
        result.bio = json.optBoolean("isBio", false);
        result.renewDeviceId = json.optBoolean("isRenewDeviceId", false);
        return result;
    }
}
