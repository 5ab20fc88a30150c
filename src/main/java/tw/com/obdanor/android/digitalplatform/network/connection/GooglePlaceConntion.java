/*
 * Sends a Places text-search GET request for a GooglePlaceApiClient and hands the result back on
 * the handler thread. executeConnection casts the client and params, checks connectivity, then
 * builds the URL from the configured GOOGLE_PLACE_URL (or the public text-search endpoint) plus
 * every entry of the request's parameter map, and enqueues the call on the shared OkHttp client.
 * When params are missing or the call fails, the client gets onPostExecute with no arguments. On
 * success it gets onPostExecute with the body string, and when offline it gets handleResponse with
 * the unreachable-network code.
 */
package tw.com.obdanor.android.digitalplatform.network.connection;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.NetworkChecker;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiHttpConfig;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.network.client.GooglePlaceApiClient;
import tw.com.obdanor.android.digitalplatform.network.model.GooglePlaceRequest;

public class GooglePlaceConntion extends OkHttpConnection {

    public GooglePlaceConntion(Context context, ApiHttpConfig config) {
        super(context, config);
    }

    @Override
    public void executeConnection(final ApiClient apiClient, ApiParams apiParams) {
        // The cast throws ClassCastException for any other client type, so callers must pass a
        // GooglePlaceApiClient; the params are likewise cast to GooglePlaceRequest further down.
        final GooglePlaceApiClient googleApi = (GooglePlaceApiClient) apiClient;
        if (apiParams == null) {//呼叫端可沒有帶上要發送的資訊
            // Posting through mHandler puts the empty callback on the same thread as the success
            // and failure callbacks.
            mHandler.post(googleApi::onPostExecute);
            return;
        }

        String actName = googleApi.getActName();
        GooglePlaceRequest googleRequest = (GooglePlaceRequest) apiParams;

        if (!NetworkChecker.isConnected(mContext)) {
            CFCLog.error("Obdanor_Core", "executeConnection", actName + " 無網路連線");
            handleResponse(apiClient, CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE, null);
            return;
        }
        HttpUrl.Builder httpBuiler = HttpUrl.get(AppInfo.getInstance().getUrlSetting("GOOGLE_PLACE_URL",
                "https://maps.googleapis.com/maps/api/place/textsearch/json")).newBuilder();
        for (Map.Entry<String, String> entry : googleRequest.getStringParams().entrySet())
            httpBuiler.addEncodedQueryParameter(entry.getKey(), entry.getValue());
        HttpUrl httpUrl = httpBuiler.build();
        Request request = new Request.Builder().url(httpUrl).build();


        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CFCLog.error("Obdanor_Core", "handleResponse", actName + " Api連線錯誤", e);
                mHandler.post(googleApi::onPostExecute);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CFCLog.debug("Obdanor_Core", "onResponse", actName + " API回傳: " + response.toString());
                final String responseString = OkHttpConnection.readBody(this, call, response);
                // When readBody yields null, nothing is posted here, so this callback never calls
                // onPostExecute on the client.
                if (responseString == null) {
                    return;
                }
                mHandler.post(() -> apiClient.onPostExecute(responseString));
            }
        });


    }
}
