/*
 * Runs file uploads and downloads one at a time through a single shared task queue, held by a
 * process-wide singleton. uploadFiles and downloadFiles replace the input list and build one task
 * per item through the prepare methods. startTask then executes the queue head with this manager
 * as its listener. Each finished task reports to onTaskFinished, which moves the head into
 * successList or failList, notifies the listener and starts the new head, so only index 0 is ever
 * executed. Preparing a new batch cancels the running head and drops queued tasks, whether they
 * are uploads or downloads.
 */
package tw.com.obdanor.android.digitalplatform.utility;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.asynctask.FileDownloadTask;
import tw.com.obdanor.android.digitalplatform.asynctask.FileTransferTask;
import tw.com.obdanor.android.digitalplatform.asynctask.FileUploadTask;
import tw.com.obdanor.android.digitalplatform.model.PhotoItem;

public class FileTransferManager implements UploadTaskListener {

    /**
     * Current upload batch; its size is the total that progress counts are measured against.
     */
    protected List<CFCUploadFile> fileList = new ArrayList<>();
    /**
     * Shared queue for both upload and download tasks, created on first prepare; index 0 is the
     * task being executed.
     */
    protected List<FileTransferTask> fileUploadtaskList;
    /**
     * Both file lists are rebuilt from failList and successList just before onFinish, so they
     * mirror those task lists.
     */
    protected List<CFCUploadFile> failFileList = new ArrayList<>();
    protected List<CFCUploadFile> successFileList = new ArrayList<>();
    protected List<FileTransferTask> failList = new ArrayList<>();
    protected List<FileTransferTask> successList = new ArrayList<>();
    protected int currentTaskListSize;
    protected int currentCaseId;
    /**
     * File IDs returned by successful uploads, in completion order; cleared only when a non-empty
     * upload batch is prepared.
     */
    protected List<String> uploadedFileIdList = new ArrayList<>();
    protected List<PhotoItem> downloadFileItemList = new ArrayList<>();
    UploadListener uploadListener;
    DownloadListener downloadListener;
    protected Context mContext;
    App mApp;

    private static FileTransferManager INSTANCE;

    /**
     * Stores the application context, so the singleton does not keep an Activity alive; the cast
     * requires the application class to be App.
     */
    private FileTransferManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mApp = (App) this.mContext;
    }

    /**
     * The context of the first caller creates the instance, and later contexts are ignored.
     */
    public static FileTransferManager getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FileTransferManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setApplication(App app) {
        this.mApp = app;
    }

    /**
     * With an empty list, prepareTaskList changes nothing, so startTask resumes whatever queue is
     * left.
     */
    public void uploadFiles(List<? extends CFCUploadFile> uploadFiles) {
        this.fileList.clear();
        this.fileList.addAll(uploadFiles);
        prepareTaskList();
        startTask();
    }

    /**
     * Each name becomes a PhotoItem with only its file name set.
     */
    public void downloadFiles(String[] fileNames) {
        this.downloadFileItemList.clear();
        for (String fileName : fileNames) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setFileName(fileName);
            this.downloadFileItemList.add(photoItem);
        }
        prepareDownloadTaskList();
        startTask();
    }

    public void downloadFiles(List<PhotoItem> downloadFileItemList) {
        this.downloadFileItemList.clear();
        this.downloadFileItemList.addAll(downloadFileItemList);
        prepareDownloadTaskList();
        startTask();
    }

    /**
     * Only a non-empty batch acts: it cancels the head, empties the queue, enqueues one
     * FileUploadTask per file, then resets the ID, success and fail lists.
     */
    public void prepareTaskList() {
        if (this.fileList != null && this.fileList.size() != 0) {
            if (fileUploadtaskList == null) {
                fileUploadtaskList = new ArrayList<>();
            } else {
                cancelTasks();
            }
            for (CFCUploadFile uploadFile : fileList) {
                FileUploadTask task = new FileUploadTask(mContext, uploadFile);
                fileUploadtaskList.add(task);
            }
            uploadedFileIdList.clear();
            successList.clear();
            failList.clear();
        }
    }

    /**
     * Preparing downloads cancels the task in flight and replaces any pending uploads in the shared
     * queue. successList and failList are not reset here.
     */
    public void prepareDownloadTaskList() {
        if (this.downloadFileItemList != null && this.downloadFileItemList.size() != 0) {
            if (fileUploadtaskList == null) {
                fileUploadtaskList = new ArrayList<>();
            } else {
                cancelTasks();
            }
            for (PhotoItem photoItem : downloadFileItemList) {
                FileDownloadTask task = new FileDownloadTask(mContext, photoItem);
                fileUploadtaskList.add(task);
            }
        }
    }

    public void startTask() {
        // Returns while the head is running, so repeated calls never start a second task.
        if (!hasTask()) {
            return;
        }

        AsyncTask task = (AsyncTask) fileUploadtaskList.get(0);
        if (task.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        ((FileTransferTask) task).setTaskListener(this);
        task.execute();
    }

    public boolean hasTask() {
        if (fileUploadtaskList == null || fileUploadtaskList.size() == 0) {
            return false;
        }
        return true;
    }

    public void clearTaskList() {
        if (hasTask()) {
            fileUploadtaskList.clear();
        }
    }

    public void removeCurrentTask() {
        if (!hasTask()) {
            return;
        }
        // Moves the head into successList; callers also use this for skipped uploads and for every
        // download outcome.
        successList.add(fileUploadtaskList.get(0));
        fileUploadtaskList.remove(0);
    }

    public void removeCurrentToFailList() {
        if (!hasTask()) {
            return;
        }
        // Moves the head and every still-queued task to failList, so one failure ends the whole
        // batch.
        failList.addAll(fileUploadtaskList);
        fileUploadtaskList.clear();
    }

    public void cancelTasks() {
        if (!hasTask()) {
            return;
        }
        // The listener is detached before cancelling, so the cancelled task cannot call
        // onTaskFinished and advance the queue.
        fileUploadtaskList.get(0).setTaskListener(null);
        ((AsyncTask)fileUploadtaskList.get(0)).cancel(true);
        clearTaskList();
    }

    /**
     * Builds fresh FileUploadTask objects from the failed files because an AsyncTask instance can
     * run only once; the cast requires failList to hold upload tasks.
     */
    public void reTryUpload() {
        if (this.failList == null || this.failList.size() == 0) {
            return;
        }
        cancelTasks();
        for (FileTransferTask task : this.failList) {
            fileUploadtaskList.add(new FileUploadTask(mContext, ((FileUploadTask) task).getUploadFile()));
        }
        startTask();
    }

    // taskType 1 is an upload, 2 a download; status 0 is success
    @Override
    public void onTaskFinished(int taskType, int status, Object data) {
        // Uploads: 0 records the returned ID and advances, -1 abandons the rest of the batch, and
        // -2 advances without an ID or a progress update.
        if (taskType == 1) {
            switch (status) {
                case 0:
                    String fileId = (String)data;
                    uploadedFileIdList.add(fileId);
                    removeCurrentTask();
                    if (uploadListener != null) {
                        // Progress is a count of finished items, not a fraction: with 5 files and
                        // 3 still queued after the second success, it reports 5 - 3 = 2.
                        uploadListener.onProgressUpdate(fileList.size() - fileUploadtaskList.size());
                        if (!hasTask()) {
                            failFileList.clear();
                            for (FileTransferTask task : failList) {
                                failFileList.add(((FileUploadTask) task).getUploadFile());
                            }
                            successFileList.clear();
                            for (FileTransferTask task : successList) {
                                successFileList.add(((FileUploadTask) task).getUploadFile());
                            }
                            // Reached only once the queue is empty, so it fires once per batch.
                            uploadListener.onFinish(uploadedFileIdList, failFileList, successFileList);
                        }
                    }
                    startTask();
                    break;
                case -1:
                    // After this the queue is always empty, so onFinish fires at once and
                    // startTask is not called: if the third of 5 files fails, progress reports 5 -
                    // 0 = 5.
                    removeCurrentToFailList();
                    if (uploadListener != null) {
                        uploadListener.onProgressUpdate(fileList.size()-fileUploadtaskList.size());
                        if (!hasTask()) {
                            failFileList.clear();
                            for (FileTransferTask task:failList) {
                                failFileList.add(((FileUploadTask)task).getUploadFile());
                            }
                            successFileList.clear();
                            for (FileTransferTask task : successList) {
                                successFileList.add(((FileUploadTask) task).getUploadFile());
                            }
                            uploadListener.onFinish(uploadedFileIdList, failFileList, successFileList);
                        }
                    }
                    break;
                case -2:
                    removeCurrentTask();
                    startTask();
                    break;
            }
        } else if (taskType == 2) {
            switch (status) {
                // Downloads: every status moves the head to successList and starts the next one,
                // and onFinish fires after each successful file, not once per batch.
                case 0:
                    if (downloadListener != null) {
                        downloadListener.onFinish();
                    }
                    removeCurrentTask();
                    startTask();
                    break;
                case -1:
                    removeCurrentTask();
                    startTask();
                    break;
                case -2:
                    removeCurrentTask();
                    startTask();
                    break;
            }
        }
    }

    public interface UploadListener {
        void onProgressUpdate(float progress);

        void onFinish(List<String> uploadedFileIds, List<? extends CFCUploadFile> failFiles, List<? extends CFCUploadFile> successFiles);
    }

    public interface DownloadListener {
        void onProgressUpdate();

        void onFinish();
    }
}
