/*
 * Robolectric tests drive ServiceActivity and NewServiceActivity against the Backend rule's
 * server, click their rows, and read the intent each click starts or the dialog it shows. The
 * helper next moves the server's clock to a chosen weekday, then service builds the screen and
 * waits until both working-time flags match the expected answer. The clock has to move before the
 * screen is built, because the screen takes its hours from the server when it is set up. The
 * restore test chains the agree dialog, the RecoverEditerDialog and the result dialog, and waits
 * on the server between steps.
 */
package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.NewServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.ServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverEditerDialog;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/** The service screens: dialling in office hours, the chat and FAQ links, and the way into account restore */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Each test instance gets its own Backend, whose server supplies the clock, the OTP lookup and
     * the login used below.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void start() {
        // the app's one info dialog slot outlives a test's activity
        DialogUtil.showInfoDialog = null;
    }

    /** Moves the backend's clock to the next such day of the week */
    private void next(DayOfWeek day) {
        // The offset starts from today's weekday as seen in the Asia/Taipei zone.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Taipei"));
        // Adding 7 before the remainder keeps the result in 0..6. For example, from a Friday (5)
        // to a Tuesday (2) gives (2 - 5 + 7) % 7 = 4 days.
        int days = (day.getValue() - today.getDayOfWeek().getValue() + 7) % 7;
        // A zero offset means today already is that day, so the clock jumps a whole week instead;
        // each call moves it forward by 1 to 7 days.
        backend.server.advance(Duration.ofDays(days == 0 ? 7 : days));
    }

    /** The service screen once the office-hours call of this answer is in (the screen shows the hours only on a refused call) */
    private static ServiceActivity service(boolean workDay) {
        // setup() takes the activity through create, start and resume before the wait begins.
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // Reads both private flags by reflection and waits until each equals the expected answer
        // and the latest dialog is no longer showing.
        Backend.waitUntil(() -> field(service, "isMovingLifeServiceTime").equals(workDay) && field(service, "IS_WORK_TIME").equals(workDay)
                && !ShadowDialog.getLatestDialog().isShowing());
        return service;
    }

    /**
     * getDeclaredField looks only at the owner's own class, not its superclasses. Any reflection
     * failure becomes an AssertionError, so the test fails without declaring a checked exception.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The id must name a TextView inside the dialog; a missing id makes the cast's result null and
     * getText throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and describes the next started intent as its action, a space, then its data,
     * e.g. "android.intent.action.DIAL tel:02-23456789". Each call consumes one started intent
     * from the shadow's queue, and if the click started nothing the intent is null and this
     * throws.
     */
    private static String open(Activity activity, int view) {
        activity.findViewById(view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void aWorkingDayDialsAndTheLinksOpen() {
        // Tuesday is inside the Monday-to-Friday hours, so service(true) waits for both flags to
        // become true.
        next(DayOfWeek.TUESDAY);
        ServiceActivity service = service(true);
        assertEquals(Intent.ACTION_DIAL + " tel:02-23456789", open(service, R.id.ll_call_account));
        assertEquals(Intent.ACTION_VIEW + " https://0card.cc/abc12", open(service, R.id.ll_fb));
        assertEquals(Intent.ACTION_VIEW + " https://maac.io/abc34", open(service, R.id.ll_line));
        // Only the prefix is compared, because a query string follows the question mark.
        assertTrue(open(service, R.id.ll_training).startsWith(Intent.ACTION_VIEW + " https://www.service.example/training?"));
        assertTrue(open(service, R.id.ll_faq).startsWith(Intent.ACTION_VIEW + " https://www.service.example/training/faq?"));

        // After a package with this name is installed in the shadow package manager, the same row
        // leads to a different link, which is checked right after.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        assertEquals(Intent.ACTION_VIEW + " https://m.me/YOUR_FB_PAGE_ID", open(service, R.id.ll_fb));

        // NewServiceActivity is not waited on here; its two rows dial their numbers directly.
        NewServiceActivity other = Robolectric.buildActivity(NewServiceActivity.class).setup().get();
        assertEquals(Intent.ACTION_DIAL + " tel:0212345678", open(other, R.id.ll_obdanor_service));
        assertEquals(Intent.ACTION_DIAL + " tel:0800123456", open(other, R.id.ll_loan_service));
    }

    @Test
    public void outOfOfficeHoursDiallingIsRefused() {
        // Saturday falls outside the hours shown in the refusal text, so both flags must end
        // false.
        next(DayOfWeek.SATURDAY);
        ServiceActivity service = service(false);
        service.findViewById(R.id.ll_call_account).performClick();
        // A refused call starts no activity; a dialog with the hours appears instead.
        assertNull(shadowOf(service).getNextStartedActivity());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("請於上班時間來電", text(refused, R.id.tv_dialog_title));
        assertEquals("客服服務時間：週一至週五\n09:00-18:00", text(refused, R.id.tv_dialog_content));
    }

    /** Agree, then the editor: the ID finds the closed account's phone, the OTP sent to it restores the account */
    @Test
    public void theServiceScreenRestoresAClosedAccount() {
        // LoginType 1 is written to the GlobalData preferences before the screen is built; mode 0
        // is Context.MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("GlobalData", 0).edit().putInt("LoginType", 1).commit();
        next(DayOfWeek.TUESDAY);
        ServiceActivity service = service(true);
        service.findViewById(R.id.tv_recover_account).performClick();
        // The positive button is pressed only after the policy checkbox is ticked.
        Dialog agree = ShadowDialog.getLatestDialog();
        ((CheckBox) agree.findViewById(R.id.cb_agree_policy)).setChecked(true);
        agree.findViewById(R.id.tv_dialog_btn_positive).performClick();

        // The latest dialog is now the editor, and the instanceof check shows the agree step
        // opened it.
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor instanceof RecoverEditerDialog);
        ((EditText) editor.findViewById(R.id.edt_idno_editor)).setText("D223456784");
        // Entering the ID triggers a lookup, so the test waits until the phone field holds the
        // number the server keeps for that ID.
        Backend.waitUntil(() -> "0944555666".equals(((EditText) editor.findViewById(R.id.edt_phone_editor)).getText().toString()));
        editor.findViewById(R.id.tv_send_otp).performClick();
        // The send button becoming disabled is the sign the OTP request went out; after that the
        // server can report the last code sent to that phone.
        Backend.waitUntil(() -> !editor.findViewById(R.id.tv_send_otp).isEnabled());
        ((EditText) editor.findViewById(R.id.edt_otp_editor)).setText(backend.server.lastOtp("0944555666"));
        editor.findViewById(R.id.tv_editer_confirm).performClick();

        // Waits for a dialog other than the editor that has a tv_dialog_title view showing the
        // restored text. The null check skips dialogs without that view.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != editor && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null
                && "帳號已恢復".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_positive).performClick();
        // Confirming the result dialog starts LoginActivity and finishes the service screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isFinishing());
    }

    @Test
    public void restoreIsOfferedOnlyWhenLoggedOut() {
        // While logged out, the restore row is visible.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(NewServiceActivity.class).setup().get()
                .findViewById(R.id.ll_recover_account).getVisibility());
        // After logging in, a newly built screen hides the row.
        backend.login("0912345678", "Abcd1234");
        NewServiceActivity service = Robolectric.buildActivity(NewServiceActivity.class).setup().get();
        assertEquals(View.GONE, service.findViewById(R.id.ll_recover_account).getVisibility());
    }
}
