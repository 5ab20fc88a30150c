/*
 * Builds, encrypts and sends the login request, then decrypts the reply and hands the parsed
 * LoginData to a callback on the main thread. execute fills the LoginParams with app id, push key,
 * input JSON and Firebase instance id, serializes them and RSA-encrypts the JSON into apiParamsStr
 * before passing it to the connection's login. onPostExecute runs the reply through
 * handleResponseStr, which AES-decrypts replies lacking "STATUS" with the key held in the same
 * LoginParams and turns failures into a formatted error string. The connection, the callback and a
 * LoginParams-based constructor must all be in place before execute.
 */
package tw.com.obdanor.android.chaileasecore.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.security.CFCRSAEncryption;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class LoginApiClient extends ApiClient {

    /**
     * Bound to the main looper so the callback runs on the UI thread, whichever thread delivers
     * the response.
     */
    private Handler handler;

    private ApiCallback mApiCallback;

    private ApiParams mApiParams;

    LoginData LoginResponse;
    String apiParamsStr;
    private String loginUrl;

    private ApiConnection mApiConnection;
    private Context mContext;

    public LoginApiClient(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.mContext = context;
    }

    /**
     * 構造子，須完成取得 ApiParams
     * @param context
     * @param apiParams
     */
    public LoginApiClient(Context context, ApiParams apiParams, AppInfo appInfo) {
        this(context);
        this.mApiParams = apiParams;
        this.loginUrl = appInfo.getMIDDLE_WARE_URL();
    }

    public boolean validateAuthorization() {
        return false;
    }

    @Override
    public void execute() {
        // Params are rebuilt on every execute; the connection must be an OkHttpConnection for the
        // cast below.
        generateApiParams();
        ((OkHttpConnection)mApiConnection).login(this, apiParamsStr);
    }

    @Override
    public String getActName() {
        return "LOGIN";
    }

    public String handleResponseStr(String responseStr) {
        if(responseStr==null) {
            // A null reply is reported as the network being unreachable, so callers still get a
            // string built from the failure format rather than null.
            return String.format(CoreConstant.ApiLoginFailStrFormat, String.valueOf(CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE));
        }
        try {
            // A reply already containing "STATUS" is plain text. Anything else is treated as
            // encrypted and decrypted with ARG0 and ARG1, the AES key and init vector generated
            // with these params, so the same LoginParams instance must serve both request and
            // reply.
            if(responseStr.contains("STATUS") == false) {
                LoginParams lp = (LoginParams) mApiParams;
                responseStr = CFCSecurity.getAESDecryptionData(responseStr, lp.getARG0(), lp.getARG1());
            }
            return responseStr;
        } catch (CFCRSAEncryption.EncryptException e) {
            CFCLog.error("Obdanor_Core", "handleResponseStr", "LOGIN Api解密錯誤", e);
        } catch (IOException e) {
            CFCLog.error("Obdanor_Core", "handleResponseStr", "LOGIN Api解密錯誤", e);
        }
        // Reached only when decryption threw; reports a parsing failure instead.
        return String.format(CoreConstant.ApiLoginFailStrFormat, String.valueOf(CoreConstant.NETWORK_ERROR_PARSING_RESPONSE_DATA_FAILED));
    }

    @Override
    public void generateApiParams() {
        Gson gson = new Gson();
        LoginParams lp = (LoginParams) mApiParams;
        // Filled just before serializing, so the push key and instance id are current. The
        // application context must be a ObdanorApplication, or the cast throws.
        lp.APP_ID = AppInfo.getInstance().getAPP_ID();
        lp.PUSH_KEY = ((ObdanorApplication) mContext.getApplicationContext()).getPushKey();
        lp.API_INPUT_JSON = gson.toJson(mInputJsonModel);
        lp.FIREBASE_INSTANCE_ID = ((ObdanorApplication) mContext.getApplicationContext()).getFirebaseInstanceId();
        // Serialized only after every field is set; the whole JSON, credentials included, is then
        // RSA-encrypted using the context.
        String paramsJson = gson.toJson(lp);
        apiParamsStr = CFCSecurity.getRSAEncryptionString(mContext, paramsJson);
    }

    @Override
    public void onPostExecute(String responseStr) {
        if (responseStr == null) {
            CFCLog.error("Obdanor_Core", "onPostExecute", "LOGIN Api response string is null.");
        }
        // handleResponseStr deals with a null reply itself, so the log above only records it and
        // processing continues.
        LoginData loginData = ApiUtility.generateLoginResponseObject(handleResponseStr(responseStr));
        handler.post(()->{
            // With no callback set, the parsed result is dropped.
            if(mApiCallback != null) {
                mApiCallback.onApiBack(loginData, loginData.OUTPUT);
            }
        });
    }


    @Override
    public void setApiCallback(Class mClass, ApiCallback apiCallback) {
        this.mClass = mClass;
        this.mApiCallback = apiCallback;
    }

    @Override
    public void setApiConnection(ApiConnection mApiConnection) {
        this.mApiConnection = mApiConnection;
    }

    /**
     * Writes into the shared params object, so it must run before execute for the credentials to
     * be sent; mApiParams must be a LoginParams.
     */
    public void setAccount(LoginAccount account) {
        ((LoginParams)mApiParams).LOGIN_ID = account.getAccount();
        ((LoginParams)mApiParams).PWD = account.getPassword();
    }
}
