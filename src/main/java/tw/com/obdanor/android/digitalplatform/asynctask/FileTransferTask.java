/*
 * Tasks whose completion is reported through an UploadTaskListener.
 */
package tw.com.obdanor.android.digitalplatform.asynctask;

import tw.com.obdanor.android.digitalplatform.utility.UploadTaskListener;

public interface FileTransferTask {
    void setTaskListener(UploadTaskListener listener);
}
