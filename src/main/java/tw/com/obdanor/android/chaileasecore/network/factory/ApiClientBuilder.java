/*
 * Declares a builder for ApiClient objects: the connection, API info, app info, login info and
 * user profile setters each return the builder so calls can be chained, and build or
 * buildLoginApiClient yields the client.
 */
package tw.com.obdanor.android.chaileasecore.network.factory;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;

public interface ApiClientBuilder {
    ApiClient build();

    ApiClient buildLoginApiClient();

    ApiClientBuilder setApiConnection(ApiConnection provider);

    ApiClientBuilder setApiInfo(ApiConfig.ApiInfo apiInfo);

    ApiClientBuilder setAppInfo(AppInfo FuncAppInfo);

    ApiClientBuilder setLoginApiInfo();

    ApiClientBuilder setUserInfo(UserProfile profile);
}
