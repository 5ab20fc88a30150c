/*
 * Fetches the weather forecast dataset for a WeatherApiClient over OkHttp and delivers the JSON
 * text on the handler thread. The flow matches the Google Place connection. Null params give an
 * empty onPostExecute, and no connectivity gives handleResponse with the unreachable-network code.
 * Otherwise the URL is assembled from the configured server and the request's parameter map, and
 * the call is enqueued. Success posts the body string, and a transport failure posts onPostExecute
 * with no arguments.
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
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherRequest;
import tw.com.obdanor.android.digitalplatform.network.client.WeatherApiClient;

public class WeatherConntion extends OkHttpConnection {

    public WeatherConntion(Context context, ApiHttpConfig config) {
        super(context, config);
    }

    @Override
    public void executeConnection(final ApiClient apiClient, ApiParams apiParams) {
        final WeatherApiClient weatherApi = (WeatherApiClient) apiClient;
        if (apiParams == null) {//呼叫端可沒有帶上要發送的資訊
            mHandler.post(weatherApi::onPostExecute);
            return;
        }

        String actName = weatherApi.getActName();
        WeatherRequest weatherRequest = (WeatherRequest) apiParams;

        if (!NetworkChecker.isConnected(mContext)) {
            CFCLog.error("Obdanor_Core", "executeConnection", actName + " 無網路連線");
            handleResponse(apiClient, CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE, null);
            return;
        }
        // Only the scheme, host and port are taken from WEATHER_URL; any path it carries is
        // dropped, because the path is rebuilt from fixed segments below.
        HttpUrl server = HttpUrl.get(AppInfo.getInstance().getUrlSetting("WEATHER_URL", "https://opendata.cwb.gov.tw"));
        // For the default server this yields scheme https, port 443 and path
        // /api/v1/rest/datastore/F-C0032-001, followed by the query parameters in whatever order
        // the HashMap iterates.
        HttpUrl.Builder httpBuiler = new HttpUrl.Builder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .addPathSegments("api/v1/rest/datastore")
                .addPathSegment("F-C0032-001");
        for (Map.Entry<String, String> entry : weatherRequest.getStringParams().entrySet())
            httpBuiler.addQueryParameter(entry.getKey(), entry.getValue());
        HttpUrl httpUrl = httpBuiler.build();
        Request request = new Request.Builder().url(httpUrl).build();


        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CFCLog.error("Obdanor_Core", "handleResponse", actName + " Api連線錯誤", e);
                mHandler.post(weatherApi::onPostExecute);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CFCLog.debug("Obdanor_Core", "onResponse", actName + " API回傳: " + response.toString());
                final String responseString = OkHttpConnection.readBody(this, call, response);
                if (responseString == null) {
                    return;
                }
                mHandler.post(() -> apiClient.onPostExecute(responseString));
            }
        });


    }
}
