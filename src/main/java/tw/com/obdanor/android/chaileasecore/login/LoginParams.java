/*
 * Holds the login request fields that LoginApiClient serializes with Gson: credentials, app and
 * device details, and a per-instance AES key and init vector. The constructor fills the app and
 * device fields from AppInfo and DeviceInfo, and sets MAC only when the application is an
 * ObdanorApplication, leaving it null otherwise. LoginApiClient sets LOGIN_ID, PWD, PUSH_KEY,
 * API_INPUT_JSON and FIREBASE_INSTANCE_ID and refreshes APP_ID before serializing.
 */
package tw.com.obdanor.android.chaileasecore.login;

import android.app.Application;
import android.content.Context;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;

/**
 * 登入api所需要的request參數
 * */
public class LoginParams extends ApiParams {
    String API_INPUT_JSON;
    String LOGIN_ID;            // 使用者帳號
    String PWD;                 // 使用者密碼


    /*==========================
     * Data
     *==========================*/
    String APP_ID;              // APP的識別碼

    public String FIREBASE_INSTANCE_ID;

    String APP_VERSION, HEIGHTPIXELS, WIDTHPIXELS, OS_VERSION, MANUFACTURER, PHONEMODEL, ACTION_TYPE, VERIFY_TYPE, APP_TYPE, MAC,PUSH_KEY;
    /**
     * Generated once per instance. Gson serializes private fields too, so both go out inside the
     * encrypted request, while the getters hand the same values back for decrypting the reply.
     */
    private String ARG0, ARG1;

    public LoginParams(Context context, AppInfo appInfo){
        // Setup API Request Params
        APP_ID = appInfo.getAPP_ID();
        APP_VERSION = appInfo.getAPP_VERSION_CODE_Str();
        HEIGHTPIXELS = DeviceInfo.getHeightPixelsStr(context);
        WIDTHPIXELS = DeviceInfo.getWidthPixelsStr(context);
        OS_VERSION = DeviceInfo.getSdkVersionStr();
        MANUFACTURER = DeviceInfo.getManufacturer();
        PHONEMODEL = DeviceInfo.getPHONE_MODEL();
        ACTION_TYPE = CoreConstant.ACTION_TYPE_LOGIN;
        VERIFY_TYPE = appInfo.getVERIFY_TYPE();
        APP_TYPE = DeviceInfo.getDeviceType();
        ARG0 = CFCSecurity.getAESRandomKey();
        ARG1 = CFCSecurity.getAESInitVector();

        // The application context must be an Application subclass or this cast throws.
        Application application = (Application) context.getApplicationContext();

        if (application instanceof ObdanorApplication) {
            MAC = ((ObdanorApplication) application).getDeviceUuid();
        }
    }

    /**
     * 該API的專屬名稱
     * @return
     */
    @Override
    public String getApiName() {
        return "LOGIN";
    }

    /**
     * 讓套版程式在建立Request時，寫入輸入值必需寫入
     * @param api_input_json
     */
    @Override
    public void setAPI_INPUT_JSON(String api_input_json) {
        // LoginApiClient.generateApiParams assigns API_INPUT_JSON directly, so any value set here
        // is replaced when the request is built.
        this.API_INPUT_JSON = api_input_json;
    }

    public String getARG0() {
        return ARG0;
    }

    public String getARG1() {
        return ARG1;
    }
}
