/*
 * Downloads one file by id from the server and saves it in the app's "/download" folder, reporting
 * the outcome to a listener on the main thread. Work starts in doInBackground, but the result
 * arrives later through the FileManager.download callback, which decodes the Base64 payload,
 * checks the target path and writes the bytes. The callback and the posted runnables share
 * mContext, fileId and the listener field. The listener receives TASK_TYPE 2 with code 0 on
 * success or -1 on any failure. A server error also shows its message in a Toast.
 */
package tw.com.obdanor.android.digitalplatform.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.apiclient.GET_FILE.GET_FILEData;
import tw.com.obdanor.android.digitalplatform.model.PhotoItem;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;
import tw.com.obdanor.android.digitalplatform.utility.UploadTaskListener;

/**
 * Downloads one file by id and writes it into the app's "/download" folder. The listener gets
 * TASK_TYPE 2 on the main thread, with 0 after a successful write or -1 when the server returns a
 * non-zero code or the file could not be written.
 */
public class FileDownloadTask extends AsyncTask<Object, Void, String> implements FileTransferTask {
    /**
     * Lets a shared listener tell downloads (2) from uploads, which report 1.
     */
    private final int TASK_TYPE = 2;
    Context mContext;
    protected UploadTaskListener uploadTaskListener;
    /**
     * Bound to the main looper, so the Toast and the listener calls run on the UI thread whatever
     * thread the API callback uses.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    String fileId;

    public FileDownloadTask(Context context, String fileId) {
        this.mContext = context;
        this.fileId = fileId;
    }

    /**
     * The id is the photo's file name with its extension removed by FileManager.removeExtension.
     */
    public FileDownloadTask(Context context, PhotoItem photoItem) {
        this.mContext = context;
        this.fileId = FileManager.removeExtension(photoItem.getFileName());
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        // The request only starts here. Its result comes through this callback, so onPostExecute
        // always gets null and does not mark completion.
        new FileManager().download(mContext, fileId, new ApiCallback<ApiResponse.ApiResult, GET_FILEData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_FILEData data) {
                // A non-zero ReturnCode means nothing is written. The server message is shown and
                // -1 is reported.
                if (result.ReturnCode != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, result.ReturnMsg, Toast.LENGTH_SHORT).show();
                            if (uploadTaskListener != null) {
                                uploadTaskListener.onTaskFinished(TASK_TYPE, -1, null);
                            }
                        }
                    });
                    return;
                }

                String FILE_NAME = data.getFILE_NAME();

                String FILE_ID = data.getFILE_ID();
                // The saved name is the server FILE_ID plus the extension taken from FILE_NAME,
                // not FILE_NAME itself.
                String extension = FileManager.getExtension(FILE_NAME);
                FileOutputStream outputStream = null;
                BufferedOutputStream bos = null;
                boolean failed = false;
                try {
                    byte[] decodedBytes = Base64.decode(data.getBASE64(), Base64.DEFAULT);

                    // The folder is made canonical so the parent check below compares resolved
                    // paths.
                    File folder = new File(FileManager.getFolderInApp(mContext, "/download"), "").getCanonicalFile();
                    File file = new File(folder, FILE_ID + extension);
                    // Rejects a name that resolves outside the folder. For example, FILE_ID "../x"
                    // has a canonical parent one level up, so it throws and the result becomes -1.
                    if (!folder.equals(file.getCanonicalFile().getParentFile())) {
                        throw new IOException("Invalid file name: " + FILE_ID + extension);
                    }
                    outputStream = new FileOutputStream(file);
                    bos = new BufferedOutputStream(outputStream);
                    bos.write(decodedBytes);
                } catch (Exception e) {
                    failed = true;
                    e.printStackTrace();
                }
                finally {
                    try {
                        // Closing the buffered stream flushes the remaining bytes, so a failure
                        // here counts as a failed download. A failure while closing outputStream
                        // afterwards does not change the result.
                        if(bos != null)
                            bos.close();
                    } catch (IOException e) {
                        failed = true;
                        e.printStackTrace();
                    }
                    try {
                        if(outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The code is set only after both closes, so a flush failure still yields -1.
                final int resultCode = failed ? -1 : 0;
                mHandler.post(() -> {
                    if (uploadTaskListener != null) {
                        uploadTaskListener.onTaskFinished(TASK_TYPE, resultCode, null);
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

    public String getFileId() {
        return fileId;
    }

    @Override
    public void setTaskListener(UploadTaskListener listener) {
        this.uploadTaskListener = listener;
    }
}
