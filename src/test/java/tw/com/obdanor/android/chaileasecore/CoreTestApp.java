package tw.com.obdanor.android.chaileasecore;

import com.google.firebase.FirebaseApp;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;

/**
 * The core's application base, for tests of the core alone. Robolectric runs no content provider
 * for an application set by @Config, so Firebase is set up here as its FirebaseInitProvider would.
 */
public class CoreTestApp extends ObdanorApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
