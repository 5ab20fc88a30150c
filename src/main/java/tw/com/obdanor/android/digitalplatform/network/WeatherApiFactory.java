/*
 * Gives the same routing as the production weather factory, but builds on TestApiFactory. The
 * "weather" and "googleplace" act names get dedicated clients, and every other name goes to the
 * parent. loadHttpConfig must run before any client is made, since it creates both connections
 * from one shared ApiHttpConfig. Each get call then returns a new client on the matching
 * connection.
 */
package tw.com.obdanor.android.digitalplatform.network;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiHttpConfig;
import tw.com.obdanor.android.chaileasecore.network.factory.TestApiFactory;
import tw.com.obdanor.android.digitalplatform.network.client.GooglePlaceApiClient;
import tw.com.obdanor.android.digitalplatform.network.client.WeatherApiClient;
import tw.com.obdanor.android.digitalplatform.network.connection.GooglePlaceConntion;
import tw.com.obdanor.android.digitalplatform.network.connection.WeatherConntion;

public class WeatherApiFactory extends TestApiFactory {
    WeatherConntion weatherConntion;
    GooglePlaceConntion googlePlaceConntion;

    @Override
    public void loadHttpConfig(){
        super.loadHttpConfig();
        ApiHttpConfig config = new ApiHttpConfig(mAppInfo);
        weatherConntion = new WeatherConntion(mContext,config);
        googlePlaceConntion = new GooglePlaceConntion(mContext,config);
    }

    @Override
    public ApiClient getApiClient(String actName){
        // A null act name throws NullPointerException here, before the parent is reached.
        switch (actName){
            case "weather":
                return getWeatherApiClient();
            case "googleplace":
                return getGooglePlaceApiClient();
            default:
                return super.getApiClient(actName);
        }
    }

    /**
     * Each call returns a new client, so params set on one client never carry over to another.
     */
    public ApiClient getWeatherApiClient(){
        ApiClient weatherClient = new WeatherApiClient();
        weatherClient.setApiConnection(weatherConntion);
        return weatherClient;
    }

    public ApiClient getGooglePlaceApiClient(){
        ApiClient googlePlaceClient = new GooglePlaceApiClient();
        googlePlaceClient.setApiConnection(googlePlaceConntion);
        return googlePlaceClient;
    }
}
