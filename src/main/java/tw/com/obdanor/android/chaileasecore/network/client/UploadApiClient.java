/*
 * Starts file uploads through the connection and relays progress and outcome to an optional
 * FileTransferListener. The inherited execute, generateApiParams and onPostExecute hooks do
 * nothing here. A transfer begins with upload, after setApiConnection. onUploading,
 * onUploadSuccess and onUploadFail log and then forward to the listener, or only log when no
 * listener is set.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import android.content.Context;

import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * Api Client for upload.
 */
public class UploadApiClient extends ApiClient {

    protected Context mContext;
    protected ApiConnection mApiConnection;
    public FileTransferListener mFileTransferListener;

    /**
     * 設定共用的API參數.
     *
     * @param context   Context
     * @param apiParams 參數
     */
    public UploadApiClient(Context context, ApiParams apiParams) {
        this.mApiParams = apiParams;
    }

    @Override
    public void setApiConnection(ApiConnection apiConnection) {
        this.mApiConnection = apiConnection;
    }

    @Override
    public void execute() {
    }

    public void upload(CFCUploadFile uploadFile) {
        // Passes this client along with the file, giving the connection the object whose
        // onUploading, onUploadSuccess and onUploadFail methods relay to the listener; no params
        // are generated first.
        mApiConnection.uploadFile(this, mApiParams, uploadFile);
    }

    @Override
    public void generateApiParams() {

    }

    @Override
    public void onPostExecute(String response) {

    }

    @Override
    public String getActName() {
        return "UPLOAD";
    }

    /**
     * 設定檔案傳輸監聽器（上傳下載）.
     */
    public void setFileTransferListener(FileTransferListener fileTransferListener) {
        this.mFileTransferListener = fileTransferListener;
    }

    /**
     * Api Service 上傳流程做完.
     */
    public void onUploadSuccess() {
        CFCLog.debug("Obdanor_Core", "onUploadSuccess", "上傳完成");
        if (this.mFileTransferListener != null) {
            // The listener receives null for both arguments, so success carries no file details.
            this.mFileTransferListener.onTransferSuccess(null, null);
        }
    }

    /**
     * Api Service 上傳中.
     *
     * @param progress 上傳進度
     */
    public void onUploading(int progress) {
        // The doubled percent sign prints a literal one; progress 42 logs "上傳進度 42 %".
        CFCLog.debug("Obdanor_Core", "onUploading", String.format("上傳進度 %d %%", progress));
        if (this.mFileTransferListener != null) {
            this.mFileTransferListener.onProgressUpdate(progress);
        }

    }

    /**
     * Api Service 上傳流程出錯.
     */
    public void onUploadFail() {
        CFCLog.error("Obdanor_Core", "onUploadFail", "上傳失敗");
        if (this.mFileTransferListener != null) {
            this.mFileTransferListener.onTransferFail(null, null);
        }
    }
}
