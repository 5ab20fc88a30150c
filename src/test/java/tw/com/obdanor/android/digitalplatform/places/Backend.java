package tw.com.obdanor.android.digitalplatform.places;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;

/** Each test's own replacement backend on the manifest's port (a rule), and a member logged in through the login screen */
class Backend extends ExternalResource {

    App app;
    BackendServer server;

    @Override
    protected void before() throws Exception {
        server = AppStart.backend(true);
        app = (App) RuntimeEnvironment.getApplication();
    }

    @Override
    protected void after() {
        AppStart.stop(server);
    }

    void login(String account, String password) {
        Activity login = AppStart.open(new Intent(app, LoginActivity.class));
        AppStart.logIn(login, account, password);
        waitUntil(login::isFinishing);
        // the main screen the login goes on to is not what the tests look at
        shadowOf(app).clearNextStartedActivities();
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads, then posts) */
    static void waitUntil(BooleanSupplier condition) {
        AppStart.waitFor("the screen's state", condition);
    }
}
