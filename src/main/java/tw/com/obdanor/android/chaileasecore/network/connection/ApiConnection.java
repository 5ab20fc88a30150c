package tw.com.obdanor.android.chaileasecore.network.connection;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;

/**
 * 網路連線的底層介面<BR>
 * <UL>
 * <li>{@link #setHttpConfig()} 設定網路連線</li>
 * <li>{@link #executeConnection(ApiClient, ApiParams)} 執行網路連線並透過 handleResponse呼叫client 方法</li>
 * <li>{@link #handleResponse(ApiClient, Object)} 處理網路連線結果並透過通知呼叫Client 處理</li>
 * <li>{@link #handleResponse(ApiClient, int, Object)} 處理網路連線結果與http狀態碼並透過通知呼叫Client 處理</li>
 * <li> {@link #downloadFile(ApiClient, ApiParams, String)} 執行網路檔案下載連線</li>
 * <li> {@link #uploadFile(ApiClient, ApiParams, CFCUploadFile)} 執行網路檔案上傳連線</li>
 * </UL>
 */

public interface ApiConnection {

    /**
     * 設定電文連線
     */
    void setHttpConfig();

    /**
     * <b>執行連線</b><br>
     * 並透過 {@link #handleResponse(ApiClient, Object)}呼叫client 方法
     *
     * @param client {@link #handleResponse(ApiClient, Object)}連線後之處理客戶端
     * @param params 連線所需之參數
     * @see ApiClient#onPostExecute(String)
     */
    void executeConnection(ApiClient client, ApiParams params);

    /**
     * 通知呼叫Client 處理連線結果
     *
     * @param client   Api連線後之處理客戶端
     * @param response Api通訊結果
     * @see ApiClient#onPostExecute(String)
     */
    void handleResponse(ApiClient client, Object response);

    /**
     * <b>連線回報結果呼叫ApiClient 處理</b>
     *
     * @param response   Respond內容
     * @param client     :client 端
     * @param statusCode :connection之狀態碼
     */
    void handleResponse(ApiClient client, int statusCode, Object response);

    /**
     * 下載檔案
     *
     * @param client   :下載檔案的client
     * @param params   :API的電文內容
     * @param fileName :儲存檔案的檔名
     * @see #executeConnection(ApiClient, ApiParams)
     */
    void downloadFile(ApiClient client, ApiParams params, String fileName);

    /**
     * <b>上傳檔案到後台的方法</b>
     *
     * @param client :發起單位
     * @param params :同 {@link #executeConnection(ApiClient, ApiParams)}
     * @param file   :需要上傳之檔案
     * @see #executeConnection(ApiClient, ApiParams)
     */
    void uploadFile(ApiClient client, ApiParams params, CFCUploadFile file);

}
