/*
 * Carries an OCR upload request. The constructor copies the OCR system ID, user ID, app ID, verify
 * code, device UUID and OCR URL, and callers set the file and options through setters. toString
 * gives the JSON body, while getHeaderInfo builds a separate identity header string.
 */
package tw.com.obdanor.android.chaileasecore.network.params;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class OcrApiParams extends ApiParams {
    protected String FileName;
    protected boolean OriginalFileSave;
    protected boolean OldAddressTransform;
    protected String FileBinary;
    protected String SystemID;
    protected String UserID;
    protected String ActionType;
    protected String appId;
    protected String verifyCode;
    protected String deviceId;
    protected String ocrUrl;

    /**
     * The app must have a user profile with a permission; both are dereferenced without checks.
     */
    public OcrApiParams(AppInfo appInfo, ObdanorApplication app) {
        UserProfile userProfile = app.getUserProfile();
        SystemID = appInfo.getOCR_SYS_ID();
        UserID = userProfile.getUserId();
        appId = appInfo.getAPP_ID();
        verifyCode = userProfile.getPermission().getVerifyCode();
        deviceId = app.getDeviceUuid();
        ocrUrl = appInfo.getOCR_URL();
    }

    /**
     * Does nothing: the request body comes from the setters and toString instead.
     */
    @Override
    public void setAPI_INPUT_JSON(String apiInputJson) {

    }

    @Override
    public String getApiName() {
        return "OCR";
    }

    public void setFileName(String fileName) {
        FileName = fileName;

    }

    public void setOriginalFileSave(boolean originalFileSave) {
        OriginalFileSave = originalFileSave;
    }

    public void setOldAdressTransform(boolean oldAdressTransform) {
        OldAddressTransform = oldAdressTransform;
    }

    public void setFileBinary(String fileBinary) {
        FileBinary = fileBinary;
    }

    public void setSystemID(String systemID) {
        SystemID = systemID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }

    /**
     * Only six fields go into the JSON, leaving out FileBinary and the app ID, verify code, device
     * ID and URL. HashMap keeps no key order, and the booleans become the strings "true" or
     * "false".
     */
    @Override
    public String toString() {
        Map<String, String> map = new HashMap<>();
        map.put("FileName", FileName);
        map.put("OriginalFileSave", String.valueOf(OriginalFileSave));
        map.put("OldAddressTransform", String.valueOf(OldAddressTransform));
        map.put("SystemID", SystemID);
        map.put("UserID", UserID);
        map.put("ActionType", ActionType);
        return new JSONObject(map).toString();
    }

    public String getHeaderInfo() {
        // Format is UserID:appId|deviceId|1|verifyCode. For example, user "u1", app "A", device
        // "D" and code "V" give "u1:A|D|1|V". A null part appears as the text "null".
        String headerInfo = UserID + ":" + appId + "|" + deviceId
                + "|" + "1|" + verifyCode;
        // the verify code is masked in the log output
        CFCLog.debug("Obdanor_Core", "getHeaderInfo", "Header: " + UserID + ":" + appId + "|" + deviceId + "|1|***");
        return headerInfo;
    }

    public String getOcrUrl() {
        return ocrUrl == null ? "" : ocrUrl;
    }

    public boolean isOldAdressTransform() {
        return OldAddressTransform;
    }
}
