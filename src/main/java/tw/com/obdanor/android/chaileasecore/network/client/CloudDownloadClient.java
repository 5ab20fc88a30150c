/*
 * Downloads a file from a cloud URL into a local folder and relays progress, success and failure
 * to a FileTransferListener. Callers set an OkHttpConnection, the URL, and optionally a folder,
 * sysId and token, then call execute, which hands this client to cloudDownloadFile. onDownloading,
 * onDownloadSuccess and onDownloadFail log, then forward to the listener when one is set.
 * generateApiParams and onPostExecute do nothing.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import android.content.Context;

import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * 用於雲端下載檔案
 *
 */
public class CloudDownloadClient extends ApiClient {

    private ApiConnection mApiConnection;
    public FileTransferListener mFileTransferListener;

    private String mDownloadFolder;
    private Context mContext;

    private String url;
    private String sysId;
    private String token;



    public CloudDownloadClient(Context context, ApiParams apiParams) {
        mApiParams = apiParams;
        mContext = context;
    }

    public CloudDownloadClient(Context context) {
        mContext = context;
    }


    public void setDownloadFolder(String downloadFolderPath) {
        mDownloadFolder = downloadFolderPath;
    }

    @Override
    public void setApiConnection(ApiConnection connection) {
        this.mApiConnection = connection;
    }

    @Override
    public void execute() {
        // execute casts the connection to OkHttpConnection and passes mInputJsonModel as the
        // ApiParams, so both must have those types. mApiParams from the constructor is not used
        // here. An unset or empty folder falls back to a pictures subfolder of the app's internal
        // files directory, and that choice is kept for later calls.
        if (mDownloadFolder == null || mDownloadFolder.equals("")) {
            mDownloadFolder = mContext.getFilesDir().getPath() + "/pictures";
        }

        ((OkHttpConnection) mApiConnection).cloudDownloadFile(this, (ApiParams) mInputJsonModel, mDownloadFolder,url);
    }

    @Override
    public void onPostExecute(String result) {
    }

    @Override
    public String getActName() {
        return "CLOUD_DOWNLOAD";
    }


    @Override
    public void generateApiParams() {
    }

    //region FileTransferListener
    public void setDownloadListener(FileTransferListener listener) {
        mFileTransferListener = listener;
    }

    public void onDownloadSuccess() {
        CFCLog.debug("Acme_Core", "onTransferSuccess", "下載完成");

        if (mFileTransferListener != null) {
            // Success and failure pass null for both result and data, so listeners receive no
            // payload for downloads.
            mFileTransferListener.onTransferSuccess(null, null);
        }
    }

    public void onDownloading(int progress) {
        CFCLog.debug("Acme_Core", "onProgressUpdate", String.format("下載進度 %d %%", progress));

        if (mFileTransferListener != null) {
            mFileTransferListener.onProgressUpdate(progress);
        }
    }

    public void onDownloadFail() {
        CFCLog.error("Acme_Core", "onTransferFail", "下載失敗");

        if (mFileTransferListener != null) {
            mFileTransferListener.onTransferFail(null, null);
        }
    }
    //endregion

    public String getSysId() {
        // sysId and token are only stored here; nothing in this class reads them besides these
        // getters.
        return sysId;
    }

    public String getToken() {
        return token;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
