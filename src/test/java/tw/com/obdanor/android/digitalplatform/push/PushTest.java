/*
 * Drives the app's push handling end to end under Robolectric. Each test builds a Firebase
 * RemoteMessage whose only data key, "org_ib_d", holds an Infobip-style JSON body, hands it
 * straight to CustFirebaseMessagingService while MainActivity is open, and waits until a
 * notification shows up in the shadow NotificationManager. The tests then check that
 * notification's title, text and channel, and the payload stored in the "NoticeData" preferences.
 * They also launch LauncherActivity with the notification's saved intent and read the activity it
 * starts next. setUp resets the ApiFactory singleton and starts a local BackendServer before each
 * test, and tearDown stops it.
 */
package tw.com.obdanor.android.digitalplatform.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.activity.LauncherActivity;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.service.CustFirebaseMessagingService;

/**
 * A push as Firebase hands it to the app's messaging service, shown by the open screen as a system
 * notification; its tap opens the launcher, which routes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application Robolectric created for the current test.
     */
    private App app;
    /**
     * Started fresh in every setUp and stopped in tearDown, so each test has its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The cast only works while the manifest names App as the application class.
        app = (App) RuntimeEnvironment.getApplication();
        // Clears the static INSTANCE so an ApiFactory left over from an earlier test in the same
        // JVM is not reused; null is passed as the target because the field is static.
        Field instance = ApiFactory.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // Listens on the port of the app's middleware URL so the app's calls reach this server; a
        // URL with no explicit port gives -1 from getPort.
        server = new BackendServer(URI.create(AppInfo.getInstance().getMIDDLE_WARE_URL()).getPort(), Paths.get(".")).start();
        // Grants both permissions in advance, so code that checks them finds them granted without
        // any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        // Frees the port so the next test's setUp can bind it again.
        server.stop();
    }

    @Test
    public void pushReachesItsPageThroughTheNotification() {
        Notification shown = push(infobip("{\"title\":\"帳單通知\"}", "本期帳單已出",
                "{\"ACTION\":\"OPEN_BILL\",\"PAGE\":\"BILL\"}"));
        assertEquals("帳單通知", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本期帳單已出", shown.extras.getString(Notification.EXTRA_TEXT));
        // The test expects this push on the channel with id "NOTIFICATION".
        assertEquals("NOTIFICATION", shown.getChannelId());
        String stored = app.getSharedPreferences("NoticeData", Context.MODE_PRIVATE).getString("customPayload", "");
        // Checks the stored payload with contains rather than an exact match, and passes the
        // stored text as the failure message.
        assertTrue(stored, stored.contains("ACTION=OPEN_BILL") && stored.contains("PAGE=BILL"));

        // getSavedIntent returns the intent wrapped in the PendingIntent, so starting
        // LauncherActivity with it acts like a tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Intent main = started(Robolectric.buildActivity(LauncherActivity.class, tap).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("OPEN_BILL", main.getStringExtra("ACTION"));
        assertEquals("BILL", main.getStringExtra("PAGE"));
        // The same layout name that push() opened MainActivity with.
        assertEquals("home_240624_A_B_C_D_E", main.getStringExtra("LayoutName"));
    }

    /** Another data key beside the payload, with spaces and a comma in its value, leaves the payload readable */
    @Test
    public void pushWithAnotherDataKeyStillShows() {
        // Copied into a HashMap so an extra key can be added before the message is rebuilt.
        Map<String, String> data = new HashMap<>(infobip("{\"title\":\"帳單通知\"}", "本期帳單已出", null).getData());
        data.put("note", "two words, here");
        RemoteMessage message = new RemoteMessage.Builder("100000000000@fcm.googleapis.com").setMessageId("m-note").setData(data).build();
        assertEquals("帳單通知", push(message).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Opened with the push's extras but no ACTION (as from the system tray), the stored push is taken once */
    @Test
    public void launchWithoutActionTakesTheStoredPushOnce() {
        push(infobip("{\"title\":\"通知\"}", "新通知", "{\"ACTION\":\"OPEN_NOTICE\",\"PAGE\":\"NOTICE\"}"));
        Intent tray = new Intent(app, LauncherActivity.class).putExtra("google.message_id", "m-tray");
        Intent main = started(Robolectric.buildActivity(LauncherActivity.class, tray).setup().get());
        assertEquals("OPEN_NOTICE", main.getStringExtra("ACTION"));
        assertEquals("NOTICE", main.getStringExtra("PAGE"));
        // The payload is removed once it has been taken, so a later launch finds nothing to route.
        assertFalse(app.getSharedPreferences("NoticeData", Context.MODE_PRIVATE).contains("customPayload"));
    }

    @Test
    public void webPushOpensItsUrlOnce() {
        Notification shown = push(infobip("{\"title\":\"活動\"}", "新活動上線",
                "{\"ACTION\":\"WEB\",\"PAGE\":\"WEB\",\"URL\":\"https://campaign.example/push-1\"}"));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();

        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class, tap).setup().get();
        // The web push should open the browser directly, not MainActivity.
        Intent browser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://campaign.example/push-1", browser.getDataString());
        assertTrue(first.isFinishing());

        // The same URL again starts the app as usual: a guest goes to the login.
        Intent next = started(Robolectric.buildActivity(LauncherActivity.class, tap).setup().get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushWithoutActionGivesANotificationThatOpensNothing() {
        Notification shown = push(infobip("{\"title\":\"公告\"}", "系統維護", null));
        assertEquals("公告", shown.extras.getString(Notification.EXTRA_TITLE));
        // With no custom part in the message body, nothing is attached for a tap.
        assertNull(shown.contentIntent);
    }

    /** The installation id the login sends is made on the device, so the library gives it without its server */
    @Test
    public void installationIdIsKeptForTheLogin() {
        // The id is filled in asynchronously, so the main looper runs until it appears.
        until(() -> app.FIREBASE_INSTANCE_ID != null);
        assertEquals(app.FIREBASE_INSTANCE_ID, app.getFirebaseInstanceId());
    }

    /**
     * Builds org_ib_d by string concatenation, and text goes between quotes unescaped; for
     * example, ("{\"title\":\"公告\"}", "系統維護", null) gives
     * {"notification":{"title":"公告"},"text":"系統維護"}, with no custom key. The nanoTime suffix gives
     * each message its own id.
     */
    private static RemoteMessage infobip(String notification, String text, String custom) {
        return new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .setMessageId("m-" + System.nanoTime())
                .addData("org_ib_d", "{\"notification\":" + notification + ",\"text\":\"" + text + "\""
                        + (custom == null ? "" : ",\"custom\":" + custom) + "}")
                .build();
    }

    /** The message handed to the service while the home screen is open; the notification it posts */
    private Notification push(RemoteMessage message) {
        Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("LayoutName", "home_240624_A_B_C_D_E")).setup();
        // Calls onMessageReceived directly, so Firebase itself never delivers anything.
        Robolectric.buildService(CustFirebaseMessagingService.class).create().get().onMessageReceived(message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted from a later main-looper task, so the test polls rather
        // than reading the list at once.
        until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the last notification in the list as the one this message produced.
        return all.get(all.size() - 1);
    }

    private static Intent started(Activity from) {
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept from the call
        // that found it.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> text.equals(l.msg));
    }

    /** Lets the main looper run until done holds, up to 10 s */
    static void until(Supplier<Boolean> done) {
        // Deadline of 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!done.get()) {
            // Runs the tasks queued on the main looper; the sleep below gives other threads time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws an AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end) fail("not reached in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interrupt into an unchecked failure, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
