/*
 * Base class for the account-tab tests, built on BackendJobs, which supplies the app and server
 * fields. Its helpers open MainActivity with the 240624 home layout, log a member in through
 * LoginViewModel, tap views and drain the main looper, and read text or the next started activity.
 * Every helper reads the main field, so a test must call openMain or openAccount first. The class
 * is abstract, so only its concrete subclasses are run.
 */
package tw.com.obdanor.android.digitalplatform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.account.AccountManagerFragment;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginViewModel;
import tw.com.obdanor.android.digitalplatform.login.BackendJobs;
import tw.com.obdanor.android.digitalplatform.model.login.StandardVerify;

/**
 * The main screen's account tab against the replacement backend started in-process, with a member
 * logged in through the app's own login call.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountScreens extends BackendJobs {

    /**
     * This is null until openMain sets it, and each later helper dereferences it.
     */
    MainActivity main;

    /** Logs in as LoginActivity does (sign-up lookup, LOGIN, customer info), then opens the account tab */
    void openAccount(String phone, String password) {
        openMain();
        // LOGIN is the tag for a good login. Any other tag, such as a closed account's, fails here
        // before the tab is tapped.
        assertEquals("LOGIN", login(phone, password));
        tap(R.id.rl_navbottom_account);
    }

    void openMain() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("LayoutName", "home_240624_A_B_C_D_E");
        main = (MainActivity) AppStart.open(intent);
    }

    void tap(int id) {
        main.findViewById(id).performClick();
        // Idling runs the work the click posted, such as fragment transactions, before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This only sets the field's text and runs no looper. The value is read later, when a tap
     * submits the form.
     */
    void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** The last tag LoginViewModel hands its listener, once the login has settled */
    String login(String phone, String password) {
        StandardVerify verify = new StandardVerify();
        verify.account = phone;
        verify.pwd = password;
        // PW selects the password form of verification, matching the password passed in the
        // LoginAccount below.
        verify.authType = "PW";
        // Slot 0 holds the latest tag other than the customer-info call. Slot 1 records that the
        // customer-info call has answered.
        String[] tag = new String[2];
        ViewModelProviders.of(main).get(LoginViewModel.class).callMemberSignUp(main, (api, result, data) -> {
            if (api.equals("APP_ACCT_BIND_GET_CUST_INFO")) tag[1] = api;
            else tag[0] = api;
        }, verify, new LoginAccount(phone, password));
        // The wait ends on any tag other than LOGIN at once, but on LOGIN it also needs the
        // customer-info reply. For example, tag[0] = LOGIN with tag[1] = null keeps waiting, while
        // a closed-account tag returns straight away.
        waitUntil(() -> tag[0] != null && (!tag[0].equals("LOGIN") || tag[1] != null));
        return tag[0];
    }

    DialogFragment platformDialog() {
        AccountManagerFragment manager = main.accountFragment.accountmanagerFragment;
        // The dialog is added by an asynchronous step, so the helper waits for its tag and then
        // idles so the dialog's view exists before the caller reads it.
        waitUntil(() -> manager.getChildFragmentManager().findFragmentByTag("PlatformDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) manager.getChildFragmentManager().findFragmentByTag("PlatformDialog");
    }

    Intent opened(int row) {
        main.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by its own click.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own thread, then posts) */
    static void waitUntil(BooleanSupplier condition) {
        AppStart.waitFor("the awaited state", condition);
    }
}
