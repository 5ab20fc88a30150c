/*
 * Base for API clients. Callers set an input model, plus a callback with the expected output
 * class, and then call execute. Subclasses build params, send them through an ApiConnection and
 * handle the raw reply in onPostExecute.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;

/**
 * Api的用戶端類別的 Abstraction
 *
 */
public abstract class ApiClient {

    public Class mClass;
    public ApiParams mApiParams;
    public Object mInputJsonModel;


    public ApiCallback mApiCallback;

    public void setInputJsonModel(Object object) {
        mInputJsonModel = object;
    }

    public void setApiCallback(Class outputClass, ApiCallback apiCallback) {
        mClass = outputClass;
        mApiCallback = apiCallback;
    }

    public abstract void setApiConnection(ApiConnection connection);
    public abstract void execute();
    public abstract void generateApiParams();
    public abstract void onPostExecute(String result);

    public abstract String getActName();
}
