package tw.com.obdanor.android.digitalplatform.login;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;

/**
 * Each job test runs against a backend of its own, started in this process on the manifest's
 * port from the seed, and stopped after it.
 */
public abstract class BackendJobs {

    protected BackendServer server;
    protected App app;

    @Before
    public void startBackend() throws Exception {
        server = AppStart.backend(true);
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        AppStart.stop(server);
    }

    /** The app's start, up to the login screen a guest reaches */
    static Activity toLogin() {
        return AppStart.follow(AppStart.launch(), LoginActivity.class);
    }
}
