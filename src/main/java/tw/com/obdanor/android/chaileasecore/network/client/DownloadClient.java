/*
 * Downloads a file through ApiConnection.downloadFile into a local folder, reporting progress,
 * success and failure to a FileTransferListener. execute first serialises the input model into the
 * DownloadApiParams' INPUT_JSON, then picks the folder, then passes this client, the params and
 * the folder to the connection. onPostExecute does nothing; the transfer methods log, then forward
 * to the listener when one is set.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import android.content.Context;

import com.google.gson.Gson;

import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.DownloadApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class DownloadClient extends ApiClient {

    private ApiConnection mApiConnection;
    public FileTransferListener mFileTransferListener;

    private String mDownloadFolder;
    private Context mContext;

    public DownloadClient(Context context, ApiParams apiParams) {
        mApiParams = apiParams;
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
        // Params are built before the connection call, so INPUT_JSON reflects the current input
        // model.
        generateApiParams();


        if (mDownloadFolder == null || mDownloadFolder.equals("")) {
            // Same internal pictures fallback as the cloud download client, kept for later calls.
            mDownloadFolder = mContext.getFilesDir().getPath() + "/pictures";
        }

        mApiConnection.downloadFile(this, mApiParams, mDownloadFolder);
    }

    @Override
    public void onPostExecute(String result) {
    }

    @Override
    public String getActName() {
        return "DOWNLOAD";
    }


    @Override
    public void generateApiParams() {
        // mApiParams must be a DownloadApiParams or the cast throws ClassCastException; a null
        // input model serialises as "null".
        Gson gson = new Gson();
        ((DownloadApiParams) mApiParams).INPUT_JSON = gson.toJson(mInputJsonModel);
    }


    //region FileTransferListener
    public void setDownloadListener(FileTransferListener listener) {
        mFileTransferListener = listener;
    }

    public void onDownloadSuccess() {
        CFCLog.debug("Acme_Core", "onTransferSuccess", "下載完成");

        if (mFileTransferListener != null) {
            // Both outcomes pass null result and data.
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
}
