/*
 * Callbacks for file transfer progress and outcome; result and data may be null, as the download
 * clients pass null for both.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;

/**
 * 檔案傳輸(上傳、下載)的回呼用戶端介面
 *
 */
public interface FileTransferListener {

    /**
     * 當檔案傳輸進度更新時
     *
     * @param progress 檔案傳輸進度(1~100%)
     */
    void onProgressUpdate(int progress);

    void onTransferSuccess(ApiResponse.ApiResult result, Object data);

    void onTransferFail(ApiResponse.ApiResult result, Object data);
}
