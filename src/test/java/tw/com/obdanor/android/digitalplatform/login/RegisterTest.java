/*
 * Tests of becoming a member, driven through the login screen's views against the backend that
 * BackendJobs starts for each test. The @Before opens the login screen, and each test works on it.
 * toOtp and fill drive the register form, and the server's lastOtp gives the code the OTP step
 * expects. The Google and Facebook tests capture the sign-in intent the screen starts, then answer
 * it with a built result through receiveResult, as if the SDK had returned. server.advance moves
 * the backend's clock so that an issued code can expire.
 */
package tw.com.obdanor.android.digitalplatform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;

/**
 * Becoming a member from the start's login screen: register with phone, ID and password through
 * the OTP, or sign in with Google or Facebook, whose SDKs hand their results back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendJobs {

    private Activity login;

    @Before
    public void toTheLoginScreen() {
        login = toLogin();
    }

    @Test
    public void aNewMemberRegistersThroughTheOtpAndIsLoggedIn() {
        toOtp("0977000111", "Reg12345");
        // The countdown is read as soon as the OTP step shows. Accepting a start of "180" or "17"
        // lets it tick down a little first, for example to "179", without failing.
        String countdown = ((TextView) login.findViewById(R.id.tv_interval)).getText().toString();
        assertTrue(countdown, countdown.startsWith("17") || countdown.startsWith("180"));
        // The code comes from the backend for this phone rather than a fixed value, so the test
        // types whatever the server issued.
        AppStart.type(login, R.id.et_otp, server.lastOtp("0977000111"));
        AppStart.tap(login, R.id.tv_otp_check);
        AppStart.waitFor("registered", () -> AppStart.infoText().contains("您已完成註冊"));
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
        AppStart.follow(login, MainActivity.class);
        assertTrue(app.isLogin());
        assertEquals("0977000111", app.getUserProfile().getPhone());
    }

    @Test
    public void aWeakPasswordAndARegisteredPhoneAreTold() {
        AppStart.tap(login, R.id.tv_register);
        fill("0977000111", "abcdefgh");
        AppStart.tap(login, R.id.tv_register_register);
        // No waitFor here, so the strength alert must be showing as soon as the tap returns.
        assertEquals(login.getString(R.string.alert_pw_strength_not_enough), AppStart.infoText());

        // 0912345678 is the phone LoginTest logs in with, so it is already a member.
        fill("0912345678", "Abcd1234");
        AppStart.tap(login, R.id.tv_register_register);
        AppStart.waitFor("registered phone alert",
                () -> AppStart.infoText().equals(login.getString(R.string.alert_phone_has_register)));
        // A null lastOtp shows that no code was sent for a phone that is already registered.
        assertNull(server.lastOtp("0912345678"));
    }

    @Test
    public void anExpiredOtpIsRefused() {
        toOtp("0977000111", "Reg12345");
        // Four minutes on the backend clock take the issued code past its validity, so typing the
        // right code still gets the expiry alert.
        server.advance(Duration.ofMinutes(4));
        AppStart.type(login, R.id.et_otp, server.lastOtp("0977000111"));
        AppStart.tap(login, R.id.tv_otp_check);
        AppStart.waitFor("expiry alert", () -> AppStart.infoText().contains("逾時"));
        // The check button still showing means the screen stays on the OTP step.
        assertTrue(login.findViewById(R.id.tv_otp_check).isShown());
        assertFalse(app.isLogin());
    }

    /** The Google SDK hands back the account of a Google user a member is bound to */
    @Test
    public void aBoundGoogleAccountLogsTheMemberIn() {
        AppStart.tap(login, R.id.tv_google_login);
        // The tap must start an activity for a result, and the Google sign-in hub is what it
        // starts; its intent is kept so the answer can be paired with it.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.getComponent().getClassName());
        // The expiry is one hour ahead in seconds (now / 1000 + 3600). "gl-100001" is the Google
        // user bound to member M0001, as the last assertion shows.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("gl-100001", null, "ming@mail.example", "小明",
                null, null, null, System.currentTimeMillis() / 1000 + 3600, "gl-100001", Collections.emptySet());
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        AppStart.follow(login, MainActivity.class);
        assertEquals("M0001", app.getUserProfile().getMbrId());
    }

    /** A Facebook user no member has yet verifies a phone and ID and becomes a member */
    @Test
    public void aNewFacebookAccountBecomesAMemberThroughTheOtp() {
        AppStart.tap(login, R.id.tv_fb_login);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The request the Facebook login packed into the intent is read back, so the token carries
        // its permissions and the result matches it.
        Bundle asked = signIn.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        LoginClient.Request request = asked.getParcelable("request");
        // One hour ahead in milliseconds (3,600,000).
        Date hour = new Date(System.currentTimeMillis() + 3600000);
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-300001",
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, hour, new Date(), hour);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);

        // No member has fb-300001 yet, so the screen shows the link form instead of the home.
        AppStart.waitFor("link form", () -> login.findViewById(R.id.tv_third_otp_check) != null);
        AppStart.type(login, R.id.et_otp_phone, "0955000111");
        AppStart.tap(login, R.id.tv_resend_otp_mobile);
        // A disabled resend button shows the code was sent and the countdown is running.
        AppStart.waitFor("OTP countdown", () -> !login.findViewById(R.id.tv_resend_otp_mobile).isEnabled());
        AppStart.type(login, R.id.et_idno, "G123456785");
        AppStart.type(login, R.id.et_otp, server.lastOtp("0955000111"));
        AppStart.tap(login, R.id.cb_otp_agree_policy);
        AppStart.tap(login, R.id.tv_third_otp_check);
        AppStart.waitFor("linked", () -> AppStart.infoText().contains("已成功連結您的"));
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
        AppStart.follow(login, MainActivity.class);
        assertTrue(app.isLogin());
        assertEquals("0955000111", app.getUserProfile().getPhone());
    }

    /** Fills the register form (phone, ID, password twice, consent), taps 註冊 and waits for the OTP */
    private void toOtp(String phone, String password) {
        AppStart.tap(login, R.id.tv_register);
        fill(phone, password);
        AppStart.tap(login, R.id.tv_register_register);
        AppStart.waitFor("OTP countdown", () -> login.findViewById(R.id.tv_resend_otp) != null && !login.findViewById(R.id.tv_resend_otp).isClickable());
    }

    private void fill(String phone, String password) {
        AppStart.type(login, R.id.et_register_account, phone);
        // Every registration uses this same ID number.
        AppStart.type(login, R.id.et_idno, "E223456785");
        AppStart.type(login, R.id.et_password, password);
        AppStart.type(login, R.id.et_password_confirm, password);
        // fill is called twice in one test, so the box is tapped only while unchecked. Tapping it
        // every time would clear the consent on the second fill.
        if (!((android.widget.CheckBox) login.findViewById(R.id.cb_agree_policy)).isChecked()) {
            AppStart.tap(login, R.id.cb_agree_policy);
        }
    }
}
