/*
 * Uploads one local file through FileManager.upload and reports the result to a listener on the
 * main thread with TASK_TYPE 1. A missing local file reports -2 without sending anything. A
 * transfer failure reports -1. Success reports 0 with the server UUID, which is also stored in
 * successUUID and on the CFCUploadFile. doInBackground only starts the transfer, so completion
 * comes from the FileTransferListener callbacks, not from onPostExecute.
 */
package tw.com.obdanor.android.digitalplatform.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tw.com.obdanor.android.chaileasecore.network.client.FileTransferListener;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;
import tw.com.obdanor.android.digitalplatform.utility.UploadTaskListener;

public class FileUploadTask extends AsyncTask<Object, Void, String> implements FileTransferTask {
    /**
     * Lets a shared listener tell uploads (1) from downloads, which report 2.
     */
    private final int TASK_TYPE = 1;
    Context mContext;
    CFCUploadFile uploadFile;
    protected UploadTaskListener uploadTaskListener;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until onTransferSuccess stores the server UUID.
     */
    String successUUID;

    public FileUploadTask(Context context, CFCUploadFile file) {
        this.mContext = context;
        this.uploadFile = file;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        // With no file to upload, the task ends without calling the listener.
        if (uploadFile == null)
            return null;

        // Checks the local path first so a missing file reports -2 instead of attempting a
        // transfer.
        if (!FileManager.fileExists(uploadFile.getFilePath())) {
            mHandler.post(() -> {
                if (uploadTaskListener != null) {
                    uploadTaskListener.onTaskFinished(TASK_TYPE, -2, null);
                }
            });
            return null;
        }

        // The transfer runs asynchronously, so this method returns null at once. All results reach
        // the listener through the posts below.
        new FileManager().upload(mContext, uploadFile, new FileTransferListener() {
            @Override
            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {
                // The server UUID is the data object cast to String. It is kept both here and on
                // the upload file, so getUploadFile callers see it too.
                String uuid = (String) data;
                successUUID = uuid;
                uploadFile.setUUID(uuid);
                Log.d("upload_test", "onTransferSuccess");
                mHandler.post(() -> {
                    if (uploadTaskListener != null) {
                        uploadTaskListener.onTaskFinished(TASK_TYPE, 0, uuid);
                    }
                });
            }

            @Override
            public void onProgressUpdate(int progress) {
                Log.d("upload_test", "onProgressUpdate");
            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult result, Object data) {
                Log.d("upload_test", "onTransferFail");
                // A failed transfer reports -1 with no UUID.
                mHandler.post(() -> {
                    if (uploadTaskListener != null) {
                        uploadTaskListener.onTaskFinished(TASK_TYPE, -1, null);
                    }
                });
            }
        });
        return null;
    }

    @Override
    protected void onPostExecute(String s) {

        super.onPostExecute(s);
    }

    @Override
    protected void onProgressUpdate(Void... values) {

        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(String s) {

        super.onCancelled(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public CFCUploadFile getUploadFile() {
        return uploadFile;
    }

    @Override
    public void setTaskListener(UploadTaskListener listener) {
        uploadTaskListener = listener;
    }

    public String getSuccessUUID() {
        // Returns an empty string, not null, before a successful upload.
        return successUUID == null ? "" : successUUID;
    }
}
