package tw.com.obdanor.android.digitalplatform.utility;

/**
 * 檔案上傳/下載工作完成通知
 */
public interface UploadTaskListener {
    /**
     * @param taskType 1 上傳、2 下載
     * @param status   0 成功，負值為失敗
     * @param data     上傳成功時為檔案 uuid
     */
    void onTaskFinished(int taskType, int status, Object data);
}
