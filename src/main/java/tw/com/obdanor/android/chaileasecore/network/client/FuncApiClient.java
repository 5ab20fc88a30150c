/*
 * Runs a single function API. execute serialises the input model into the params' API input JSON
 * and hands this client and the params to an ApiConnection. When the raw reply arrives in
 * onPostExecute, handleResponseStr AES-decrypts it unless it already contains "Data".
 * ApiUtility.generateResponseObject then builds an ApiResponse, and the callback gets its Result
 * plus Data mapped to the class given to setApiCallback. mApiInfo, which logging and getActName
 * read, is set only by the constructor that takes an ApiInfo.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.FuncApiParams;
import tw.com.obdanor.android.chaileasecore.security.CFCRSAEncryption;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * 每支API獨立負責呼叫Connection物件及解析回傳結果
 */

public class FuncApiClient extends ApiClient {

    private ObdanorApplication mApp;
    private Context mContext;
    private ApiConnection mApiConnection;
    /**
     * This field hides ApiClient.mApiParams; all code in this class reads this one.
     */
    private ApiParams mApiParams;
    private ApiConfig.ApiInfo mApiInfo;
    private UserProfile mUserProfile;

    public FuncApiClient() {

    }

    public FuncApiClient(ApiParams apiParams, UserProfile userProfile) {
        mApiParams = apiParams;
        mUserProfile = userProfile;
    }

    public FuncApiClient(ApiParams apiParams, ApiConfig.ApiInfo apiInfo, UserProfile userProfile) {
        mApiParams = apiParams;
        mUserProfile = userProfile;
        mApiInfo = apiInfo;
    }

    public FuncApiClient(Context context,
                         UserProfile userProfile,
                         ApiConnection apiConnection) {
        this();

        // The application context is kept so the client does not hold a shorter-lived context;
        // this constructor leaves the params and ApiInfo null.
        mContext = context.getApplicationContext();
        mUserProfile = userProfile;
        mApiConnection = apiConnection;
    }

    @Override
    public void setApiConnection(ApiConnection connection) {
        mApiConnection = connection;
    }

    @Override
    public void generateApiParams() {

        Gson gson = new Gson();
        if (mInputJsonModel == null) {
            // A null model sends an empty string rather than Gson's "null".
            mApiParams.setAPI_INPUT_JSON("");
        } else {
            mApiParams.setAPI_INPUT_JSON(gson.toJson(mInputJsonModel));
        }
    }

    @Override
    public void execute() {
        generateApiParams();

        mApiConnection.executeConnection(this, mApiParams);
    }

    @Override
    public void onPostExecute(String result) {
        if (result == null) {
            CFCLog.error("Acme_Core", "onPostExecute", mApiInfo.getACT_NAME() + " Api response string is null.");
            return;
        }

        ApiResponse apiResponse;

        Gson gson = new Gson();

        // 回傳解密
        String decryptedContent = handleResponseStr(result);
        // If decryption failed, this parses the failure template carrying the parsing-failed code,
        // so the callback still gets a Result with that code.
        apiResponse = ApiUtility.generateResponseObject(decryptedContent);

        try {
            if (mApiCallback != null) {

                // Data is mapped to mClass; a missing Data passes null.
                mApiCallback.onApiBack(apiResponse.Result,
                        apiResponse.Data == null ? null : gson.fromJson(apiResponse.Data, mClass));
            }
        } catch (NullPointerException e) {
            CFCLog.error("Acme_Core", "onPostExecute", mApiInfo.getACT_NAME() + " ApiResponse is null", e);
        } catch (JsonSyntaxException e) {
            CFCLog.error("Acme_Core", "onPostExecute", mApiInfo.getACT_NAME() + " API Data JSON格式錯誤", e);
            // When Data does not fit mClass, the callback still runs once with the Result and null
            // data.
            if (mApiCallback != null) {
                mApiCallback.onApiBack(apiResponse.Result, null);
            }
        }
    }

    @Override
    public void setApiCallback(Class outputClass, ApiCallback apiCallback) {
        mClass = outputClass;
        mApiCallback = apiCallback;
    }

    @Override
    public String getActName() {
        return mApiInfo.getACT_NAME();
    }

    public String handleResponseStr(String appResultStr) {
        String decryptedContent = "";
        // 回傳解密

        try {
            // A reply containing "Data" is treated as plain JSON and returned unchanged; anything
            // else is taken to be AES ciphertext.
            if (!appResultStr.contains("Data")) {
                String secrectKey;
                String iv;

                // Non-authenticated function calls take the key and IV from the params' ARG0 and
                // ARG1; every other call uses the user's verify code.
                if (mApiInfo.getACTION_TYPE().equals(CoreConstant.ACTION_TYPE_NONAUTH_FUNC) && mApiParams instanceof FuncApiParams) {
                    FuncApiParams funcApiParams = (FuncApiParams) mApiParams;
                    secrectKey = funcApiParams.getARG0();
                    iv = funcApiParams.getARG1();
                } else {
                    secrectKey = mUserProfile.getPermission().getVerifyCode();
                    // The whole verify code is the key, and its first AES_VI_LENGTH characters are
                    // the IV, so the code must be at least that long or substring throws.
                    iv = mUserProfile.getPermission().getVerifyCode().substring(0, CoreConstant.AES_VI_LENGTH);
                }

                decryptedContent = CFCSecurity.getAESDecryptionData(appResultStr,
                        secrectKey,
                        iv);

                return decryptedContent;
            } else {
                CFCLog.debug("Acme_Core", "handleResponseStr", mApiInfo.getACT_NAME() + " Api Data result: " + appResultStr);
                return appResultStr;
            }


        } catch (CFCRSAEncryption.EncryptException e) {
            CFCLog.error("Acme_Core", "handleResponseStr", mApiInfo.getACT_NAME() + " Api解密錯誤", e);
        } catch (IOException e) {
            CFCLog.error("Acme_Core", "handleResponseStr", mApiInfo.getACT_NAME() + " Api解密錯誤", e);
        }

        // Reached only after a decryption exception; the caller then parses this formatted failure
        // reply.
        return String.format(CoreConstant.ApiConnectFailStrFormat, CoreConstant.NETWORK_ERROR_PARSING_RESPONSE_DATA_FAILED);
    }
}
