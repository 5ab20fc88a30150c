/*
 * Collects the identity and routing values for a function API call from the app info, the per-API
 * config entry and the logged-in user's permission. For non-authenticated actions it also
 * generates a fresh AES key and IV, exposed through getARG0 and getARG1. API_INPUT_JSON is set
 * afterwards through setAPI_INPUT_JSON.
 */
package tw.com.obdanor.android.chaileasecore.network.params;

import android.content.Context;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;

public class FuncApiParams extends ApiParams {
    protected String APP_ID;
    protected String APP_VERSION;
    protected String MAC;
    protected String APP_TYPE;
    protected String LOGIN_ID;
    protected String COMP_ID;
    protected String VERIFY_CODE;
    protected String API_ID;
    protected String FORM_ID;
    protected String PRIV_ID;
    protected String VERIFY_TYPE;
    protected String ACTION_TYPE;
    protected String API_INPUT_JSON;

    private String ARG0;
    private String ARG1;

    public FuncApiParams(Context context, AppInfo appInfo, ApiConfig.ApiInfo apiInfo, UserProfile userProfile) {
        APP_ID = appInfo.getAPP_ID();
        APP_VERSION = appInfo.getAPP_VERSION_CODE_Str();

        // MAC is filled only when the application is a ObdanorApplication; otherwise it stays
        // null. The upload and download params cast unconditionally instead.
        if ((context.getApplicationContext() instanceof ObdanorApplication)) {
            MAC = ((ObdanorApplication) context.getApplicationContext()).getDeviceUuid();
        }

        APP_TYPE = DeviceInfo.getDeviceType();
        // userProfile and its permission must be non-null here, or construction fails with
        // NullPointerException.
        LOGIN_ID = userProfile.getPermission().getLoginId();
        COMP_ID = userProfile.getPermission().getCompId();
        VERIFY_CODE = userProfile.getPermission().getVerifyCode();

        API_ID = apiInfo.getAPI_ID();
        FORM_ID = String.valueOf(apiInfo.getFORM_ID());
        PRIV_ID = String.valueOf(apiInfo.getPRIV_ID());
        // The per-API verify type takes priority; the app-wide one is used only when the API entry
        // gives null.
        VERIFY_TYPE = (apiInfo.getVERIFY_TYPE() == null) ? appInfo.getVERIFY_TYPE() : apiInfo.getVERIFY_TYPE();
        ACTION_TYPE = apiInfo.getACTION_TYPE();

        // equals is called on getACTION_TYPE()'s result, so an API entry with a null action type
        // throws NullPointerException here.
        if (apiInfo.getACTION_TYPE().equals(CoreConstant.ACTION_TYPE_NONAUTH_FUNC)) {
            // A new key and IV are made for each params object. For every other action type, ARG0
            // and ARG1 stay null, and their getters return that null.
            ARG0 = CFCSecurity.getAESRandomKey();  //AES_KEY
            ARG1 = CFCSecurity.getAESInitVector();  //IV
        }
    }

    @Override
    public void setAPI_INPUT_JSON(String apiInputJson) {
        API_INPUT_JSON = apiInputJson;
    }

    public String getARG0() {
        return ARG0;
    }

    public String getARG1() {
        return ARG1;
    }

    public String getACTION_TYPE() {
        return ACTION_TYPE;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
