package tw.com.obdanor.android.digitalplatform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.NewServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;

/**
 * Restoring a deleted account through the agreement and the restore form (OTP to the account's
 * phone), from the login screen and from the service screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest extends BackendJobs {

    private static final String PHONE = "0944555666";

    /** A deleted member who logs in is offered the restore; with LoginType 0 the form asks for the phone */
    @Test
    public void aDeletedMemberRestoresTheAccountAtLoginAndLogsIn() {
        Activity login = toLogin();
        AppStart.logIn(login, PHONE, "Test1234");
        AppStart.waitFor("deleted account dialog", () -> AppStart.infoText().contains("刪除移動生活帳號"));
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
        Dialog form = agree();
        AppStart.type(form, R.id.edt_phone_editor, PHONE);
        sendOtpAndConfirm(form);
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);

        AppStart.logIn(login, PHONE, "Test1234");
        AppStart.follow(login, MainActivity.class);
        assertTrue(app.isLogin());
    }

    /** From the service screen with LoginType 1: the ID number finds the deleted account (91) and its phone */
    @Test
    public void aDeletedAccountIsRestoredFromTheServiceScreen() {
        app.getSharedPreferences("GlobalData", 0).edit().putInt("LoginType", 1).apply();
        Activity service = AppStart.open(new Intent(app, NewServiceActivity.class));
        AppStart.tap(service, R.id.ll_recover_account);
        Dialog form = agree();
        AppStart.type(form, R.id.edt_idno_editor, "D223456784");
        AppStart.waitFor("phone of the account", () -> PHONE.equals(((TextView) form.findViewById(R.id.edt_phone_editor)).getText().toString()));
        sendOtpAndConfirm(form);
        AppStart.tap(AppStart.dialogWith(R.id.tv_dialog_btn_positive), R.id.tv_dialog_btn_positive);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isFinishing());
    }

    /** Ticks the agreement and confirms; the restore form opens */
    private static Dialog agree() {
        Dialog agreement = AppStart.awaitDialog(R.id.tv_private);
        AppStart.tap(agreement, R.id.cb_agree_policy);
        AppStart.tap(agreement, R.id.tv_dialog_btn_positive);
        return AppStart.awaitDialog(R.id.tv_editer_confirm);
    }

    /** Sends the OTP to the form's phone, types the code sent and confirms, up to the restored message */
    private void sendOtpAndConfirm(Dialog form) {
        AppStart.tap(form, R.id.tv_send_otp);
        AppStart.waitFor("OTP countdown", () -> !form.findViewById(R.id.tv_send_otp).isEnabled());
        AppStart.type(form, R.id.edt_otp_editor, server.lastOtp(PHONE));
        AppStart.tap(form, R.id.tv_editer_confirm);
        AppStart.waitFor("restored", () -> AppStart.infoText().contains("您的帳號已恢復使用"));
    }
}
