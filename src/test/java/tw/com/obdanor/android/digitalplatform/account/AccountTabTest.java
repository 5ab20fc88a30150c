/*
 * Drives the account page of MainActivity's account tab for logged-in members against the
 * in-process backend, using the AccountScreens helpers. Two members are used. One has Google bound
 * and Facebook not; the other has Facebook bound, a password set, Google not bound and no signing
 * cases. Outside flows are answered through Robolectric: sign-in results go back through
 * receiveResult, the biometric sensor and prompt are driven through their shadows, and dialogs are
 * reached through ShadowDialog or DialogUtil.showInfoDialog.
 */
package tw.com.obdanor.android.digitalplatform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.obdanor.android.digitalplatform.AppStart.infoText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.EServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.NewServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECListActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginViewModel;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * The account page of the account tab: profile, bindings, nickname, quick login, logout, account
 * deletion and the rows that open other pages.
 */
public class AccountTabTest extends AccountScreens {

    @Test
    public void profileShowsCustomerNicknameAndVersion() {
        openAccount("0912345678", "Abcd1234");
        // The nickname appears only after the customer-info reply, so the test waits before
        // reading the profile.
        waitUntil(() -> text(R.id.tv_accountmanager_nicknme).equals("小明"));
        assertEquals("A123456789", app.getUserProfile().getCustId());
        AppInfo info = AppInfo.getInstance();
        // The version label is the name followed by the code in brackets. For example, name 1.2.3
        // with code 45 shows as 1.2.3(45).
        assertEquals(info.getAPP_VERSION_NAME() + "(" + info.getAPP_VERSION_CODE_Str() + ")", text(R.id.tv_version_name));
        // While logged in, the login row offers logout (登出).
        assertEquals("登出", text(R.id.tv_accountmanager_login));
    }

    /** Google's sign-in hands back the account; the OTP step in PlatformDialog links it to the member */
    @Test
    public void googleIsBoundThroughTheOtpStep() throws Exception {
        // the system starts the manifest's providers with the app; Robolectric only on demand
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        openAccount("0966777888", "Test1234");
        // Waiting for Facebook's bound status (已綁定) makes sure the binding states have loaded
        // before the other two are read.
        waitUntil(() -> text(R.id.tv_accountmanager_bindfb_status).equals("已綁定"));
        assertEquals("已設定", text(R.id.tv_accountmanager_changepw_status));
        assertEquals("尚未設定", text(R.id.tv_accountmanager_bindgoogle_status));

        main.findViewById(R.id.rl_accountmanager_bindgoogle).performClick();
        // The click starts Google sign-in for a result. The test answers that same intent with an
        // account and a success status, as the sign-in page would.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                "{\"id\":\"gl-300005\",\"email\":\"f@mail.example\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"gl-300005\",\"grantedScopes\":[\"email\"]}"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, account);
        // The result does not bind at once; it opens PlatformDialog with PROCESS set to
        // BIND_GOOGLE.
        DialogFragment platform = platformDialog();
        assertEquals("BIND_GOOGLE", platform.getArguments().getString("PROCESS"));

        View otp = platform.getView();
        // Asking for the code fills LoginViewModel's OTP token. The code typed next is the one the
        // backend last issued for this phone.
        otp.findViewById(R.id.tv_resend_otp_mobile).performClick();
        LoginViewModel steps = ViewModelProviders.of(main).get(LoginViewModel.class);
        waitUntil(() -> !steps.getOtpToken().isEmpty());
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.lastOtp("0966777888"));
        ((CheckBox) otp.findViewById(R.id.cb_otp_agree_policy)).setChecked(true);
        otp.findViewById(R.id.tv_otp_check).performClick();
        // The linked message appears only after the backend accepts the code. Confirming it
        // refreshes the row, and the dialog is then removed.
        waitUntil(() -> infoText().equals("已成功連結您的Google帳戶"));
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_positive).performClick();
        waitUntil(() -> text(R.id.tv_accountmanager_bindgoogle_status).equals("已綁定"));
        assertFalse(platform.isAdded());
    }

    /** Facebook's login hands back its access token; the member's OTP step then opens for Facebook */
    @Test
    public void facebookLoginOpensTheBindStep() {
        openAccount("0912345678", "Abcd1234");
        waitUntil(() -> text(R.id.tv_accountmanager_bindgoogle_status).equals("已綁定"));
        assertEquals("尚未設定", text(R.id.tv_accountmanager_bindfb_status));

        main.findViewById(R.id.rl_accountmanager_bindfb).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // The Facebook SDK puts its request in the started intent's bundle. Reusing its app ID and
        // permissions makes the token match what was asked for.
        LoginClient.Request request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-100001", request.getPermissions(),
                null, null, null, null, null, null);
        Bundle result = new Bundle();
        // The result is wrapped under the login fragment's result key and sent back with
        // RESULT_OK, as the Facebook login page would.
        result.putParcelable("com.facebook.LoginFragment:Result", LoginClient.Result.Companion.createTokenResult(request, token));
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtras(result));

        DialogFragment platform = platformDialog();
        assertEquals("BIND_FB", platform.getArguments().getString("PROCESS"));
        // The bind step receives the Facebook user ID from the token, not the token string.
        assertEquals("fb-100001", platform.getArguments().getString("ID"));
    }

    @Test
    public void nicknameIsSavedAndGreetsOnHome() {
        openAccount("0912345678", "Abcd1234");
        waitUntil(() -> text(R.id.tv_accountmanager_nicknme).equals("小明"));
        main.findViewById(R.id.tv_accountmanager_nicknme).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edt_nickname_editer)).setText(" 阿明 ");
        editor.findViewById(R.id.tv_nickname_editer_confirm).performClick();
        waitUntil(() -> text(R.id.tv_accountmanager_nicknme).equals("阿明"));
        assertEquals("阿明", app.getUserProfile().getMbrName());
        assertTrue(((TextView) main.findViewById(R.id.tv_home_greeting)).getText().toString().endsWith(" 阿明"));
    }

    @Test
    public void quickLoginIsTurnedOnAfterTheBiometricCheck() {
        // The shadow reports a strong biometric sensor, and with it the page shows the quick-login
        // switch.
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        openAccount("0912345678", "Abcd1234");
        View quick = main.findViewById(R.id.switch_accountmanager_quick_login_status);
        assertEquals(View.VISIBLE, quick.getVisibility());
        quick.performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // Each toggle runs a biometric prompt. Passing the first one sets SUCCEED_QUICK_LOGIN, and
        // passing the second clears it.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        SharedPreferences prefs = app.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE);
        waitUntil(() -> prefs.getBoolean("SUCCEED_QUICK_LOGIN", false));

        quick.performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The default of true means a missing key cannot end the wait; only a stored false does.
        waitUntil(() -> !prefs.getBoolean("SUCCEED_QUICK_LOGIN", true));
    }

    @Test
    public void logoutEndsTheSessionAfterTheMessage() {
        openAccount("0912345678", "Abcd1234");
        main.findViewById(R.id.rl_accountmanager_login).performClick();
        // The goodbye message is read with no wait, so it comes before any backend reply. The
        // session ends only once the message is confirmed.
        assertEquals("期待您下次的到來", infoText());
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_positive).performClick();
        assertFalse(app.isLogin());
    }

    /** With quick login on, logging out keeps the session for the biometric login and opens login alone */
    @Test
    public void quickLoginLogoutOnlyGoesToLogin() {
        // apply() updates the in-memory preferences at once, so the page already sees quick login
        // turned on when it opens.
        app.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE).edit().putBoolean("SUCCEED_QUICK_LOGIN", true).apply();
        openAccount("0912345678", "Abcd1234");
        main.findViewById(R.id.rl_accountmanager_login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK removes MainActivity from the back stack, so back cannot return to the
        // logged-in screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(app.isLogin());
        // FAKE_LOGOUT records that the member only appears logged out, so isLogin still holds for
        // the biometric login.
        assertTrue(app.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE).getBoolean("FAKE_LOGOUT", false));
    }

    @Test
    public void deletedAccountIsLoggedOutAndThenClosedAtLogin() {
        openAccount("0912345678", "Abcd1234");
        main.findViewById(R.id.rl_del_account).performClick();
        // Two dialogs in a row must both be confirmed before the deletion request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_positive).performClick();
        waitUntil(() -> infoText().startsWith("您的帳號已刪除"));
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_positive).performClick();
        assertFalse(app.isLogin());

        // The backend now answers the same credentials with LOGIN_TAG_IS_CLOSE, and the app stays
        // logged out.
        assertEquals("LOGIN_TAG_IS_CLOSE", login("0912345678", "Abcd1234"));
        assertFalse(app.isLogin());
    }

    @Test
    public void rowsOpenTheirPagesAndTheEContractRowFollowsItsStatus() {
        openAccount("0912345678", "Abcd1234");
        waitUntil(() -> text(R.id.tv_accountmanager_nicknme).equals("小明"));
        // This member has signing cases, so the e-contract row is shown.
        // eContractRowIsHiddenWithoutSigningCases covers a member without them.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_accountmanager_mid).getVisibility());
        assertEquals(ECListActivity.class.getName(), opened(R.id.rl_accountmanager_mid).getComponent().getClassName());
        assertEquals(EServiceActivity.class.getName(), opened(R.id.rl_accountmanager_eserve).getComponent().getClassName());
        assertEquals(NewServiceActivity.class.getName(), opened(R.id.rl_accountmanager_service).getComponent().getClassName());
        Intent customer = opened(R.id.rl_accountmanager_customer);
        assertEquals(WebViewActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("https://link.example/customer", customer.getStringExtra("URL"));
        // The password-change page receives the member's login token as the last query parameter
        // of its URL.
        assertTrue(opened(R.id.rl_accountmanager_changepw).getStringExtra("URL")
                .endsWith("token=" + app.getUserProfile().getLoginToken()));
        main.findViewById(R.id.rl_accountmanager_about).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_about_copyright).getVisibility());
    }

    @Test
    public void eServiceCountsTheMembersUnsignedDocuments() {
        openAccount("0912345678", "Abcd1234");
        // The screen is built from the intent the row started, so it gets exactly the extras the
        // row passed.
        Activity eService = Robolectric.buildActivity(EServiceActivity.class, opened(R.id.rl_accountmanager_eserve)).setup().get();
        TextView personal = eService.findViewById(R.id.tv_sign_count_1), added = eService.findViewById(R.id.tv_sign_count_2);
        // The counts arrive asynchronously. This member has one unsigned document of each kind,
        // and the list section shows.
        waitUntil(() -> personal.getText().toString().equals("1") && added.getText().toString().equals("1"));
        assertEquals(View.VISIBLE, eService.findViewById(R.id.ll_have_data).getVisibility());
    }

    @Test
    public void eContractRowIsHiddenWithoutSigningCases() {
        openAccount("0966777888", "Test1234");
        waitUntil(() -> main.findViewById(R.id.rl_accountmanager_mid).getVisibility() == View.GONE);
    }
}
