/*
 * Lists image or video files from the device's MediaStore external collection, newest modified
 * first, as PhotoItems with path and MIME type. The action string passed to execute picks the
 * collection. The query runs in the background and the list is handed to the listener with the
 * task id on the main thread.
 */
package tw.com.obdanor.android.digitalplatform.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.model.PhotoItem;

/**
 * 取得手機內圖片/影音檔案路徑非同步類別
 */
public class GetDeviceFileTask extends AsyncTask<String, Void, List<PhotoItem>> {
    public static final String ACTION_PHOTO = "ACTION_PHOTO";
    public static final String ACTION_VIDEO = "ACTION_VIDEO";

    private WeakReference<Context> context;
    private TaskFinshedListener<List<PhotoItem>> listener;
    private String taskId;

    /**
     * The Context is held through a WeakReference so a pending task does not keep it alive.
     */
    public GetDeviceFileTask(Context context, String taskId, TaskFinshedListener listener){
        this.context = new WeakReference<>(context);
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    protected List<PhotoItem> doInBackground(String... params) {
        Cursor cursor = null;
        int dataIndex = 0, typeIndex = 0;

        // params[0] must be ACTION_PHOTO or ACTION_VIDEO. Any other value returns null, and that
        // null is what the listener receives.
        switch (params[0]) {
            case ACTION_PHOTO:
                // Queries all columns sorted by DATE_MODIFIED descending. Column indexes are
                // resolved once, and getColumnIndexOrThrow throws if a column is absent.
                cursor = context.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                typeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                break;
            case ACTION_VIDEO:
                cursor = context.get().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                typeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                break;
            default:
                return null;
        }

        List<PhotoItem> photoPathList = new ArrayList<>();

        // Each row becomes one PhotoItem built from the DATA path and its MIME type, keeping the
        // query order.
        while (cursor.moveToNext()) {
            PhotoItem item = new PhotoItem(new File(cursor.getString(dataIndex)));

            String type = cursor.getString(typeIndex);
            item.setMimeType(type);

            photoPathList.add(item);
        }
        cursor.close();

        return photoPathList;
    }

    @Override
    protected void onPostExecute(List<PhotoItem> photoPathList) {
        if(listener != null) {
            listener.onTaskFinish(taskId, photoPathList);
        }
    }
}
