package tw.com.obdanor.android.digitalplatform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import android.hardware.biometrics.BiometricManager;

import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;

/**
 * Logging in from the start's login screen, through its views, against the in-process backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendJobs {

    private Activity login;

    @Before
    public void toTheLoginScreen() {
        login = toLogin();
    }

    @Test
    public void aMemberLogsInWithPhoneAndPasswordAndReachesTheHome() {
        AppStart.logIn(login, "0912345678", "Abcd1234");
        Activity main = AppStart.follow(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(app.isLogin());
        assertEquals("A123456789", app.getUserProfile().getCustId());
        assertEquals("小明", app.getUserProfile().getMbrName());
        assertEquals("home_240624_A_B_C_D_E", main.getIntent().getStringExtra("LayoutName"));
    }

    /** With LoginType 1 the account is the ID number; a member with no customer yet is registered as one */
    @Test
    public void aMemberWithoutCustomerLogsInWithTheIdNumber() {
        app.getSharedPreferences("GlobalData", 0).edit().putInt("LoginType", 1).apply();
        login = AppStart.open(new Intent(app, LoginActivity.class));
        AppStart.logIn(login, "F123456784", "Test1234");
        AppStart.follow(login, MainActivity.class);
        assertEquals("M0005", app.getUserProfile().getMbrId());
        assertEquals("0966777888", app.getUserProfile().getPhone());
    }

    @Test
    public void aWrongPasswordIsToldAndTheThirdLocksTheAccount() {
        attempt("Wrong123", "再錯 2 次");
        attempt("Wrong123", "再錯 1 次");
        attempt("Wrong123", "帳號已暫時鎖定");
        // locked, the right password is refused too, and 忘記密碼 opens the reset page
        attempt("Test1234", "帳號已暫時鎖定");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").contains("forget-pw-page"));
        assertFalse(app.isLogin());
    }

    /** Logs in as the member with no customer and this password, and taps the dialog that tells this */
    private void attempt(String password, String told) {
        AppStart.logIn(login, "0966777888", password);
        AppStart.waitFor(told, () -> AppStart.infoText().contains(told));
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
    }

    @Test
    public void aFirstLoginIsSentToSetItsPassword() {
        AppStart.logIn(login, "0922333444", "Init2024");
        AppStart.waitFor("set password dialog", () -> AppStart.infoText().contains("設定密碼"));
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("firstLogin=Y"));
        assertFalse(app.isLogin());
    }

    /** An OTP-auth member verifies the code sent to its phone, then logs in again */
    @Test
    public void anOtpAuthMemberVerifiesItsPhoneThenLogsIn() {
        AppStart.logIn(login, "0933444555", "Test1234");
        AppStart.waitFor("OTP countdown", () -> login.findViewById(R.id.tv_resend_otp) != null && !login.findViewById(R.id.tv_resend_otp).isClickable());
        AppStart.type(login, R.id.et_otp, server.lastOtp("0933444555"));
        AppStart.tap(login, R.id.tv_otp_check);
        AppStart.waitFor("verified", () -> AppStart.infoText().contains("驗證成功，請重新登入"));
        assertFalse(app.isLogin());
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
        AppStart.logIn(login, "0933444555", "Test1234");
        AppStart.follow(login, MainActivity.class);
        assertTrue(app.isLogin());
    }

    @Test
    public void skippingTheLoginOpensTheHomeAsAGuest() {
        AppStart.tap(login, R.id.tv_skip);
        AppStart.follow(login, MainActivity.class);
        assertFalse(app.isLogin());
    }

    /**
     * Quick login: after a biometric login was set up, logging out only marks FAKE_LOGOUT; the
     * start then shows the quick login, and a recognised finger opens the home on the kept session.
     * The member has no customer id yet, so there is no id to mask on the quick-login panel.
     */
    @Test
    public void aRecognisedFingerLogsInAgainWithoutThePassword() {
        AppStart.logIn(login, "0966777888", "Test1234");
        AppStart.follow(login, MainActivity.class);
        SharedPreferences quick = app.getSharedPreferences("QUICK_LOGIN", 0);
        quick.edit().putBoolean("SUCCEED_QUICK_LOGIN", true).putBoolean("FAKE_LOGOUT", true).apply();
        app.closeApp();

        Activity again = toLogin();
        assertTrue(again.findViewById(R.id.ll_quick_login).isShown());
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        AppStart.tap(again, R.id.ll_quick_login);
        AppStart.waitFor("biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppStart.follow(again, MainActivity.class);
        assertFalse(quick.getBoolean("FAKE_LOGOUT", true));
        assertTrue(app.isLogin());
    }
}
