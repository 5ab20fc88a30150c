package tw.com.obdanor.android.digitalplatform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;

/**
 * The app's start, as the README's start command runs it: the replacement backend first (in this
 * process, unless one already answers on the manifest's port), then the launcher activity the
 * manifest names. The launcher's startup sequence runs against the backend; the runtime
 * permissions it asks for are granted as a user would, and each activity started is built in turn
 * until a screen stays. That screen is printed: its activity class and its visible texts.
 * With -Dmember=phone:password the member logs in through the login screen first, and the app is
 * then started again as that member.
 * The static helpers are the ones the job tests run the screens with.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** How long nothing new has to happen before a screen counts as staying */
    private static final long QUIET_MS = 1500;

    private static final List<Activity> opened = new ArrayList<>();
    /** The permission requests already answered, each once */
    private static final List<Object> answered = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendServer server = backend(false);
        try {
            Activity screen = follow(launch(), null);
            String member = System.getProperty("member", "");
            if (!member.isEmpty() && screen instanceof LoginActivity) {
                String[] login = member.split(":", 2);
                logIn(screen, login[0], login[1]);
                follow(screen, null);
                screen = follow(launch(), null);
            }
            System.out.println(describe(screen));
            assertFalse(screen.isFinishing());
        } finally {
            if (server != null) server.stop();
        }
    }

    /**
     * The backend on the manifest's port: started here and returned, unless reuse is allowed and
     * one answers there already (then null). The API factory is made anew for this app.
     */
    public static BackendServer backend(boolean own) throws Exception {
        Field instance = ApiFactory.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        opened.clear();
        answered.clear();
        int port = URI.create(AppInfo.getInstance().getMIDDLE_WARE_URL()).getPort();
        if (!own) {
            try (Socket running = new Socket("127.0.0.1", port)) {
                System.out.println("[start] using the backend on port " + port);
                return null;
            } catch (IOException none) {
                // nothing answers: start one here
            }
        }
        // another run's backend may still hold the port for a moment
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
            try {
                return new BackendServer(port, Paths.get(".")).start();
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
            }
        }
    }

    /** Stops the backend; the calls still under way then fail within this test, not the next */
    public static void stop(BackendServer server) {
        server.stop();
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) {
            idle();
        }
    }

    /** The manifest's launcher activity, created and resumed as the system would */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent intent = new Intent(main).setClassName(app,
                app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        return open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            opened.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last opened activity that is not finishing */
    public static Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) return opened.get(i);
        }
        return opened.get(opened.size() - 1);
    }

    /**
     * Runs the main looper as the device would, granting asked permissions and building the
     * activities of this app that are started, until an activity of the class {@code until} is on
     * top (or, with null, until nothing new has happened for a while). Activities of other apps
     * (browser, store) and of the sign-in SDKs are left in the queue for the caller.
     */
    public static Activity follow(Activity from, Class<? extends Activity> until) {
        long end = System.currentTimeMillis() + 20000, quiet = System.currentTimeMillis();
        while (until == null ? System.currentTimeMillis() - quiet < QUIET_MS : !until.isInstance(top())) {
            if (System.currentTimeMillis() > end) fail("no " + until + "; on " + describe(top()));
            idle();
            Activity current = top();
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked != null && !answered.contains(asked)) {
                answered.add(asked);
                shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                quiet = System.currentTimeMillis();
            }
            Intent next = shadowOf(current.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith(current.getPackageName())) {
                shadowOf(current.getApplication()).getNextStartedActivity();
                open(next);
                quiet = System.currentTimeMillis();
            }
        }
        return top();
    }

    /** Runs the main looper (network replies are posted to it) until the condition holds, 15 s at most */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no " + what + "; on " + describe(top()));
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The showing dialog that holds this view, the latest first, or null */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        }
        return null;
    }

    /** Waits for a showing dialog with this view and returns it */
    public static Dialog awaitDialog(int viewId) {
        waitFor("dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(viewId),
                () -> dialogWith(viewId) != null);
        return dialogWith(viewId);
    }

    /** The content text of the info dialog showing now (DialogUtil), or "" */
    public static String infoText() {
        Dialog info = dialogWith(R.id.tv_dialog_content);
        return info == null ? "" : ((TextView) info.findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    /** Types the account and password on the login screen and taps 登入 */
    public static void logIn(Activity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login);
    }

    public static void type(Activity screen, int id, String text) {
        idle();
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        idle();
        View view = screen.findViewById(id);
        if (view == null || !view.isShown()) fail("no " + screen.getResources().getResourceEntryName(id) + " shown on " + describe(screen));
        view.performClick();
    }

    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** The activity's class and the texts shown on it and on the dialog over it */
    public static String describe(Activity screen) {
        StringBuilder out = new StringBuilder(screen.getClass().getName()).append(screen.isFinishing() ? " (finishing)" : "");
        texts(screen.getWindow().getDecorView(), out);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown) {
            StringBuilder shownTexts = new StringBuilder();
            if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), shownTexts);
            if (shownTexts.length() > 0) out.append("\n  [dialog]").append(shownTexts);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
