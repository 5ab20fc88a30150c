package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;

/** The replacement backend on the manifest's port, and a member logged in through it as the login screen does */
class Backend {

    final App app = (App) RuntimeEnvironment.getApplication();
    final BackendServer server;

    Backend() throws Exception {
        Field instance = ApiFactory.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new BackendServer(URI.create(AppInfo.getInstance().getMIDDLE_WARE_URL()).getPort(), Paths.get(".")).start();
    }

    void stop() {
        server.stop();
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
