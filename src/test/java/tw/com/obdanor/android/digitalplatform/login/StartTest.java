/*
 * Runs the app's start against the backend that BackendJobs provides through app, server and
 * toLogin, and checks where each path ends. Each test begins at AppStart.launch, then follows
 * started activities or awaits dialogs. The backend's clock, moved by server.advance, decides
 * whether a stored session is still live and whether an announcement is open. The update and
 * announcement gates stop the start before any screen opens, so those tests assert that no
 * activity follows.
 */
package tw.com.obdanor.android.digitalplatform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;

/**
 * The app's start against the in-process backend: the launcher's sequence, then the login screen
 * for a guest, the session check for a member, and the gates that stop it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendJobs {

    @Test
    public void aGuestIsLedThroughTheStartToTheLoginScreen() {
        // follow hands back the activity of the given class that the launcher starts, here the
        // login screen.
        Activity launcher = AppStart.launch();
        AppStart.follow(launcher, LoginActivity.class);
        // the launcher waits underneath for the login's result
        assertFalse(launcher.isFinishing());
        // The three lists are filled during the start, so a guest reaching the login screen has
        // already loaded the banners and marquee.
        assertFalse(app.getBannerData().isEmpty());
        assertFalse(app.getMarqueeData().isEmpty());
        assertFalse(app.getHorizontalBannerData().isEmpty());
    }

    @Test
    public void aMemberWithALiveSessionGoesFromTheLauncherToTheHome() {
        Activity first = logIn();
        // closeApp ends this run while the login stays stored, so the next launch takes the member
        // path through the session check.
        app.closeApp();
        Activity launcher = AppStart.launch();
        Activity main = AppStart.follow(launcher, MainActivity.class);
        // A new home screen, not the one left from the login, shows the launcher itself started
        // it.
        assertNotSame(first, main);
        // the launcher finishes on the layout lookup's thread, after it has started the home
        AppStart.waitFor("launcher finished", launcher::isFinishing);
        assertEquals("home_240624_A_B_C_D_E", main.getIntent().getStringExtra("LayoutName"));
        assertTrue(app.isLogin());
    }

    /** The session check answers 1002 for an ended session: the member is logged out and logs in again */
    @Test
    public void anEndedSessionLeadsBackToTheLoginScreen() {
        logIn();
        app.closeApp();
        // Two days on the backend's clock put the stored session past its end, so the next start's
        // session check finds it ended.
        server.advance(Duration.ofDays(2));
        toLogin();
        assertFalse(app.isLogin());
        assertEquals("", app.getUserProfile().getLoginToken());
    }

    @Test
    public void anOutdatedAppStopsAtTheUpdateDialog() {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Both the int and the long version code are set to 0, and loadAppInfo reads them again,
        // so the app sees the lowest version before the launch.
        installed.versionCode = 0;
        installed.setLongVersionCode(0);
        AppInfo.loadAppInfo(app);

        Activity launcher = AppStart.launch();
        Dialog update = AppStart.awaitDialog(android.R.id.message);
        assertEquals("發現新版本，請更新後繼續使用", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // No activity has been started: the update dialog holds the start.
        assertNull(shadowOf(app).peekNextStartedActivity());

        ((AlertDialog) update).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.waitFor("store page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tw.com.obdanor.android.digitalplatform", store.getDataString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void anOpenAnnouncementShowsAndOnlyClosesTheApp() {
        // The duration from the current Taipei time to a fixed moment moves the backend's clock so
        // that its now falls inside the announcement's open window.
        server.advance(Duration.between(LocalDateTime.now(ZoneId.of("Asia/Taipei")), LocalDateTime.of(2024, 6, 27, 12, 0)));
        Activity launcher = AppStart.launch();
        Dialog announcement = AppStart.awaitDialog(R.id.tv_announcement_dialog_msg);
        assertTrue(((TextView) announcement.findViewById(R.id.tv_announcement_dialog_msg)).getText().toString().contains("進行維護"));
        AppStart.tap(announcement, R.id.tv_announcement_dialog_close);
        assertTrue(launcher.isFinishing());
        // Closing the announcement finishes the launcher without starting the login or any other
        // screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    private Activity logIn() {
        Activity login = toLogin();
        AppStart.logIn(login, "0912345678", "Abcd1234");
        return AppStart.follow(login, MainActivity.class);
    }
}
