/*
 * Builds parameters for a download call. At construction it serializes the device type, app ID,
 * device UUID, login ID and verify code to JSON with Gson, RSA-encrypts that string through
 * CFCSecurity and keeps the result as TOKEN. INPUT_JSON is filled in later through
 * setAPI_INPUT_JSON.
 */
package tw.com.obdanor.android.chaileasecore.network.params;

import android.content.Context;

import com.google.gson.Gson;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;

public class DownloadApiParams extends ApiParams {
    public String TOKEN;
    public String INPUT_JSON;

    public DownloadApiParams(Context context, AppInfo Info) {
        // Computed once here, so a later login or verify-code change is not reflected in this
        // object's token.
        TOKEN = createAPIToken(context, Info);
    }

    @Override
    public void setAPI_INPUT_JSON(String apiInputJson) {
        INPUT_JSON = apiInputJson;
    }

    @Override
    public String getApiName() {
        return "DOWNLOAD";
    }

    /**
     * The application context must be a ObdanorApplication, or the cast throws
     * ClassCastException. The profile's permission is used without a null check.
     */
    protected String createAPIToken(Context context, AppInfo appInfo) {
        ObdanorApplication app = (ObdanorApplication) context.getApplicationContext();
        UserProfile profile = app.getUserProfile();
        DownloadToken token = new DownloadToken();
        token.DEVICE_TYPE = DeviceInfo.getDeviceType();
        token.APP_ID = appInfo.getAPP_ID();
        token.UUID = app.getDeviceUuid();
        token.LOGIN_ID = profile.getPermission().getLoginId();
        token.VERIFY_CODE = profile.getPermission().getVerifyCode();
        String result = new Gson().toJson(token);
        return CFCSecurity.getRSAEncryptionString(context, result);
    }

    /**
     * Gson uses these field names as the JSON keys, so renaming one changes the token contents
     * before encryption.
     */
    class DownloadToken {
        String DEVICE_TYPE;
        String APP_ID;
        String UUID;
        String LOGIN_ID;
        String VERIFY_CODE;
    }
}
