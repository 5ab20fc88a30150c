/*
 * Stands in for a network connection by handing stored JSON text to a client. executeConnection
 * loads mock data through JsonFileLoader using the constructor's context and the name from
 * setApiName, then passes the text to the client's onPostExecute. setApiName must be called first,
 * because the passed params do not pick the file. Download only logs an error and upload does
 * nothing.
 */
package tw.com.obdanor.android.chaileasecore.network.connection;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.utility.file.JsonFileLoader;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * 用於測試畫面顯示時呼叫到 json file
 * 利用此類別可以不需要連到網路與 server
 */
public class MockJsonProvider implements ApiConnection {

    private Context mContext;
    /**
     * Name handed to JsonFileLoader to pick the mock data; null until setApiName runs.
     */
    private String mApiName;
    private ApiParams mApiParams;

    public MockJsonProvider(Context con) {
        mContext = con;
    }

    public void setApiParams(ApiParams apiParams) {
        this.mApiParams = apiParams;
    }

    public void setApiName(String apiName) {
        this.mApiName = apiName;
    }


    @Override
    public void setHttpConfig() {

    }

    /**
     * If loading throws, the error is only logged and the client gets no onPostExecute call, so
     * whoever waits on it gets no result.
     */
    @Override
    public void executeConnection(ApiClient client, ApiParams params) {
        try {
            String content = JsonFileLoader.loadApiMockDataFromAssert(mContext, mApiName);
            CFCLog.debug("App_Core", "executeConnection", "Api 模擬 response string:\n" + content);

            handleResponse(client, content);

        } catch (FileNotFoundException e) {
            CFCLog.error("App_Core", "handleResponse", "找不到檔案: " + mApiName, e);
            e.printStackTrace();
        } catch (IOException e) {
            CFCLog.error("App_Core", "handleResponse", "檔案讀取錯誤: " + mApiName, e);
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(ApiClient client, int statusCode, Object response) {
        // statusCode is not used; the response must be a String for the cast, and a null client
        // makes the call do nothing.
        if (client == null) return;
        client.onPostExecute((String) response);
    }

    @Override
    public void handleResponse(ApiClient client, Object response) {
        if (client == null) return;
        client.onPostExecute((String) response);
    }

    @Override
    public void downloadFile(ApiClient client, ApiParams params, String fileName) {
        CFCLog.error("App_Core", "downloadFile", "MockJsonProvider 沒有模擬下載功能");
    }

    @Override
    public void uploadFile(ApiClient client, ApiParams params, CFCUploadFile file) {

    }
}
