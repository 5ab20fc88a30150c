/*
 * Upload client for a cloud URL. upload sends the file through OkHttpConnection.cloudUpload with
 * the stored params and the URL from setUploadUrl. onPostExecute parses a generic reply and hands
 * its Data to the callback as a String. onUploadSuccess parses the upload reply and reports the
 * file's UUID to the inherited FileTransferListener.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import android.content.Context;

import com.google.gson.Gson;

import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * 雲端上傳用戶端
 *
 */
public class CloudUploadApiClient extends UploadApiClient {
    private String sysId;
    private String token;

    protected String uploadUrl;


    public CloudUploadApiClient(Context context, ApiParams apiParams) {
        super(context, apiParams);
    }

    /**
     * The inherited connection must be an OkHttpConnection because of the cast.
     */
    @Override
    public void upload(CFCUploadFile uploadFile) {
        ((OkHttpConnection) mApiConnection).cloudUpload(this, mApiParams, uploadFile,uploadUrl);
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void onPostExecute(String result) {
        // A null reply is only logged, and the callback is not called.
        if (result == null) {
            CFCLog.error("Acme_Core", "onPostExecute", "Api response string is null.");
            return;
        }

        try {
            ApiResponse apiResponse = ApiUtility.generateResponseObject(result);

            if (mApiCallback != null) {
                Gson gson = new Gson();

                // Data is deserialised into a String before being passed on; a missing Data passes
                // null.
                mApiCallback.onApiBack(apiResponse.Result,
                        apiResponse.Data == null ? null : gson.fromJson(apiResponse.Data, String.class));
            }

        } catch (NullPointerException e) {
            CFCLog.error("Acme_Core", "onPostExecute", "ApiResponse is null", e);
        }
    }

    public void onUploadSuccess(String result) {
        CFCLog.debug("Acme_Core", "onUploadSuccess", "上傳完成");

        ApiResponse apiResponse = ApiUtility.generateResponseObject(result);

        String uuid = "";
        // The UUID stays empty when Data is missing or is not a JSON object; otherwise its
        // "FileUUID" field is read as a string.
        if (apiResponse.Data != null && apiResponse.Data.isJsonObject()) {
            uuid = apiResponse.Data.getAsJsonObject().get("FileUUID").getAsString();
        }

        CFCLog.debug("Acme_Core", "onUploadSuccess", "UUID: " + uuid);

        if (mFileTransferListener != null) {
            // Unlike the download clients, success here passes the parsed Result and the UUID.
            mFileTransferListener.onTransferSuccess(apiResponse.Result, uuid);
        }
    }
    public String getSysId() {
        return sysId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getActName() {
        return "Cloud_Upload";
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
