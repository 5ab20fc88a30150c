/*
 * Extends the production factory so that the "weather" and "googleplace" act names get dedicated
 * clients, while every other name falls through to the parent. loadHttpConfig must run first,
 * because it builds a single ApiHttpConfig from mAppInfo and shares it between both connections.
 * Clients made before it runs get a null connection. Each request for a client returns a new
 * instance bound to the shared connection.
 */
package tw.com.obdanor.android.digitalplatform.network;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiHttpConfig;
import tw.com.obdanor.android.chaileasecore.network.factory.ProdApiFactory;
import tw.com.obdanor.android.digitalplatform.network.client.GooglePlaceApiClient;
import tw.com.obdanor.android.digitalplatform.network.client.WeatherApiClient;
import tw.com.obdanor.android.digitalplatform.network.connection.GooglePlaceConntion;
import tw.com.obdanor.android.digitalplatform.network.connection.WeatherConntion;

public class ProdWeatherApiFactory extends ProdApiFactory {

    WeatherConntion weatherConntion;
    GooglePlaceConntion googlePlaceConntion;

    @Override
    public void loadHttpConfig(){
        // The parent's setup runs before the two connections are built from mContext and mAppInfo.
        super.loadHttpConfig();
        ApiHttpConfig config = new ApiHttpConfig(mAppInfo);
        weatherConntion = new WeatherConntion(mContext,config);
        googlePlaceConntion = new GooglePlaceConntion(mContext,config);
    }

    @Override
    public ApiClient getApiClient(String actName){
        switch (actName){
            case "weather":
                return getWeatherApiClient();
            case "googleplace":
                return getGooglePlaceApiClient();
            default:
                // Any other name goes to the parent; a null name throws NullPointerException from
                // the string switch itself.
                return super.getApiClient(actName);
        }
    }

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
