/*
 * Sends the GetFuncList request and turns its reply into callback results. execute serializes the
 * inherited input model into the params' input JSON, then hands this client and the params to the
 * connection, which later delivers the raw reply to onPostExecute. The reply passes through
 * handleResponseStr, which AES-decrypts it with the user's verify code unless it already contains
 * "Data". It is then parsed either as a bare JSON array or as a wrapped ApiResponse.
 * setApiConnection must run before execute, and replies parse into FuncItem until setApiCallback
 * supplies another class.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.FuncItem;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.security.CFCRSAEncryption;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * Api Get-FuncList API連線core.
 */
public class GflsClient extends ApiClient {

    private ApiConnection mApiConnection;
    private ApiParams mApiParams;
    private UserProfile mUserProfile;

    public GflsClient(ApiParams apiParams, UserProfile userProfile) {
        // Default target class; setApiCallback overwrites it, so a caller that registers a
        // callback decides the parsed type.
        this.mClass = FuncItem.class;
        this.mApiParams = apiParams;
        this.mUserProfile = userProfile;
    }

    @Override
    public void setApiConnection(ApiConnection apiConnection) {
        this.mApiConnection = apiConnection;
    }

    @Override
    public void execute() {
        generateApiParams();
        // Params are built first because the connection sends mApiParams carrying the input JSON
        // just set; a connection must already be set through setApiConnection.
        this.mApiConnection.executeConnection(this, mApiParams);
    }

    @Override
    public void generateApiParams() {

        Gson gson = new Gson();
        // Gson writes a null model as the text "null", so the input JSON is never left unset by
        // this step.
        mApiParams.setAPI_INPUT_JSON(gson.toJson(mInputJsonModel));

    }

    @Override
    public void onPostExecute(String resStr) {
        if (resStr == null) {
            CFCLog.error("Obdanor_Core", "onPostExecute", "GetFuncList Api response string is null.");
            return;
        }
        Gson gson = new Gson();
        // Decrypt before parsing; on failure the fallback string returned below goes through the
        // same branches as a real reply.
        String decryptResStr = handleResponseStr(resStr);
        try {
            // A leading '[' marks a bare array with no envelope, so a success result with code 0
            // is built here. A leading '{' marks an envelope whose own Result and Data are used.
            // Any other first character produces no callback.
            if (decryptResStr.charAt(0) == '[') {
                if (this.mApiCallback != null) {
                    this.mApiCallback.onApiBack(new ApiResponse.ApiResult(0), gson.fromJson(decryptResStr, this.mClass));
                }

            } else if (decryptResStr.charAt(0) == '{') {
                ApiResponse apiResponse = ApiUtility.generateResponseObject(decryptResStr);
                if (this.mApiCallback != null) {
                    this.mApiCallback.onApiBack(apiResponse.Result, gson.fromJson(apiResponse.Data, this.mClass));
                }
            }
        } catch (NullPointerException ne) {
            CFCLog.error("Obdanor_Core", "onPostExecute", "GetFuncList ApiResponse is null or is old api", ne);

        } catch (JsonSyntaxException je) {
            CFCLog.error("Obdanor_Core", "onPostExecute", "GetFuncList Json格式錯誤", je);
        }
    }

    @Override
    public String getActName() {
        return "GetFuncList";
    }

    @Override
    public void setApiCallback(Class clazz, ApiCallback callback) {
        this.mClass = clazz;
        this.mApiCallback = callback;
    }

    public String handleResponseStr(String response) {
        try {
            // Any reply containing "Data" anywhere counts as a plaintext envelope; everything else
            // is treated as ciphertext. The verify code is the AES key, and its first
            // AES_VI_LENGTH characters are the IV.
            if (!response.contains("Data")) {
                response = CFCSecurity.getAESDecryptionData(response, mUserProfile.getPermission().getVerifyCode(), mUserProfile.getPermission().getVerifyCode().substring(0, CoreConstant.AES_VI_LENGTH));
                return response;
            } else {
                CFCLog.debug("Obdanor_Core", "handleResponseStr", "GetFuncList Api Data result: " + response);
                return response;

            }
        } catch (CFCRSAEncryption.EncryptException e) {
            // Both decryption exceptions are only logged and fall through to the fallback response
            // built after the try block.
            CFCLog.error("Obdanor_Core", "handleResponseStr", "GetFuncList Api解密錯誤", e);

        } catch (IOException e) {
            CFCLog.error("Obdanor_Core", "handleResponseStr", "GetFuncList Api解密錯誤", e);
        }

        // Decryption failed: return an error response carrying return code 1003
        return String.format(CoreConstant.ApiConnectFailStrFormat,
                Integer.valueOf(CoreConstant.NETWORK_ERROR_PARSING_RESPONSE_DATA_FAILED));
    }

}
