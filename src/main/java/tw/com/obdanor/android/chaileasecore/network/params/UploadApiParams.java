/*
 * Gathers the device and login identity sent with an upload call. The values come from the app
 * info, the application's device UUID and the user's permission at construction time.
 */
package tw.com.obdanor.android.chaileasecore.network.params;

import android.content.Context;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;

public class UploadApiParams extends ApiParams {
    public String UUID;
    public String APP_ID;
    public String DEVICE_TYPE;
    public String LOGIN_ID;
    public String VERIFY_CODE;

    public UploadApiParams(Context context, AppInfo appInfo) {
        // The application context must be a ObdanorApplication, or this throws
        // ClassCastException. The profile's permission is used without a null check.
        ObdanorApplication app = (ObdanorApplication) context.getApplicationContext();
        UserProfile profile = app.getUserProfile();
        APP_ID = appInfo.getAPP_ID();
        // The same getDeviceUuid() value that FuncApiParams sends as MAC and OcrApiParams as
        // deviceId.
        UUID = app.getDeviceUuid();
        DEVICE_TYPE = DeviceInfo.getDeviceType();
        LOGIN_ID = profile.getPermission().getLoginId();
        VERIFY_CODE = profile.getPermission().getVerifyCode();
    }

    /**
     * Does nothing; this type sends no input JSON.
     */
    @Override
    public void setAPI_INPUT_JSON(String apiInputJson) {

    }

    @Override
    public String getApiName() {
        return "UPLOAD";
    }
}
