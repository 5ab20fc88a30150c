/*
 * Client for the "googleplace" act. execute passes the client itself and the params given through
 * setGooglePlaceParams to the connection set by the factory. onPostExecute(String) turns the
 * response text into a callback. Params must be set before execute, or null is sent.
 */
package tw.com.obdanor.android.digitalplatform.network.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.digitalplatform.network.model.GooglePlaceRequest;
import tw.com.obdanor.android.digitalplatform.network.model.GooglePlaceResponse;

public class GooglePlaceApiClient extends ApiClient {

    ApiConnection mConnection;
    GooglePlaceRequest params;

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
        GooglePlaceResponse mResponse;
        try {
            mResponse = gson.fromJson(response, GooglePlaceResponse.class);
        } catch (JsonParseException e) {
            mResponse = null;
        }
        // A parse failure and a null result, which Gson returns for null or empty input, both
        // report failure with no payload.
        if (mResponse == null) {
            onPostExecute();
            return;
        }
        if (mApiCallback != null) {
            // Only the text true, ignoring case, counts as success; anything else, such as "yes",
            // is reported as false while still passing the parsed response.
            mApiCallback.onApiBack(Boolean.valueOf(mResponse.getSuccess()), mResponse);
        }
    }

    /**
     * With no callback registered, the failure is dropped silently.
     */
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
        return "googleplace";
    }

    public void setGooglePlaceParams(GooglePlaceRequest params) {
        this.params = params;
    }
}
