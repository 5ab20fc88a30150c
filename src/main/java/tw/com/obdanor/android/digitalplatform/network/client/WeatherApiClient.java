/*
 * Client for the "weather" act. execute sends the client itself with the WeatherRequest set
 * through setWeatherParams, and onPostExecute(String) parses the reply into a WeatherResponse for
 * the callback. Any failure while parsing or reading the result falls back to the no-argument
 * onPostExecute, which reports false with no payload.
 */
package tw.com.obdanor.android.digitalplatform.network.client;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherRequest;
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherResponse;

public class WeatherApiClient extends ApiClient {

    ApiConnection mConnection;
    WeatherRequest params;

    @Override
    public void setApiConnection(ApiConnection apiconnection) {
        mConnection = apiconnection;
    }

    @Override
    public void execute() {
        mConnection.executeConnection(this, this.params);
    }

    @Override
    public void onPostExecute(String response) {
        Gson gson = new Gson();
        try {
            WeatherResponse mResponse = gson.fromJson(response, WeatherResponse.class);
            if (mApiCallback != null) {
                // A reply without a success field parses with getSuccess giving "false", so the
                // callback gets false along with the parsed data.
                mApiCallback.onApiBack(Boolean.valueOf(mResponse.getSuccess()), mResponse);
            }
        } catch (JsonSyntaxException e) {
            //weather 判斷非json 交由onPostExecute() 執行
            onPostExecute();
        } catch (Exception e) {
            // Catches everything else, such as the NullPointerException raised when Gson returns
            // null for an empty reply and getSuccess is then called on it.
            onPostExecute();
        }
    }

    public void onPostExecute() {
        if (mApiCallback != null) {
            mApiCallback.onApiBack(false, null);
        }
    }

    @Override
    public void generateApiParams() {

    }

    @Override
    public String getActName() {
        return "weather";
    }

    public void setWeatherParams(WeatherRequest params) {
        this.params = params;
    }
}
