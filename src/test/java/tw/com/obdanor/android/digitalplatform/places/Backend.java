package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;

/** The replacement backend on the manifest's port, and a member logged in through it as the login screen does */
class Backend {

    final App app = (App) RuntimeEnvironment.getApplication();
    final BackendServer server;

    Backend() throws Exception {
        server = AppStart.backend(true);
    }

    void stop() {
        AppStart.stop(server);
    }

    /** LOGIN, then the profile kept as LoginViewModel keeps it */
    void login(String account, String password) {
        LoginApiClient client = (LoginApiClient) ApiFactory.getInstance(app).getApiClient("LOGIN");
        JsonObject verify = new JsonObject();
        verify.addProperty("authType", "PW");
        verify.addProperty("account", account);
        verify.addProperty("pwd", password);
        verify.addProperty("devId", app.getIMEIDeviceId());
        client.setInputJsonModel(verify);
        client.setAccount(new LoginAccount(account, password));
        LoginData.LOGIN_DATA[] out = new LoginData.LOGIN_DATA[1];
        client.setApiCallback(LoginData.class, (r, d) -> out[0] = (LoginData.LOGIN_DATA) d);
        client.execute();
        waitUntil(() -> out[0] != null);
        UserProfileDP user = new Gson().fromJson(out[0].LOGIN_OUTPUT_JSON, UserProfileDP.class);
        user.setVerifyCode(out[0].VERIFY_CODE);
        user.setAccount(account);
        app.updateUserProfile(user);
        assertEquals(account, app.getUserProfile().getPhone());
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads, then posts) */
    static void waitUntil(BooleanSupplier condition) {
        AppStart.waitFor("the screen's state", condition);
    }
}
