/*
 * Opens MainActivity with the home layout variants, the 240624, 240219 and legacy homes, under
 * Robolectric against the backend AppStart starts, and checks what each shows. Every test starts
 * the backend, resets the home classes' static guide and cache fields and, where it needs a
 * member, logs in through LoginApiClient and stores the profile in App. home opens MainActivity
 * with a LayoutName and records main and homeFragment, while launch goes through LauncherActivity
 * and sets only main. Dialogs are found through ShadowDialog, through the static
 * DialogUtil.showInfoDialog, or as dialog fragments of homeFragment, so home must run before
 * dialogFragment or choose.
 */
package tw.com.obdanor.android.digitalplatform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnotix.ShadowTWCANamingMembers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.LauncherActivity;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.activity.home.HomeFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.NewHomeFragment240219;
import tw.com.obdanor.android.digitalplatform.activity.home.NewHomeFragment240624;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.AdDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.CoverBannerDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.GoRentCarDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.LoanInfoDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.ProxyLoanInfoDialogFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.SelectLoanInfoDialogFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.SelectProdInfoDialogFragment;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;
import tw.com.obdanor.android.digitalplatform.widget.CustomProgressDialog;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * The main screen and its home tab from the launcher's start, against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTWCANamingMembers.class, instrumentedPackages = "com.welnotix.twid.data")
public class HomeTest {

    /**
     * The application the tests log into and read results from.
     */
    private App app;
    /**
     * Null once a test stops it early, which teardown checks.
     */
    private BackendServer server;
    /**
     * Set by home and launch; the guide hints and bottom bar are looked up on it.
     */
    private MainActivity main;
    /**
     * Set only by home; dialogFragment searches its child fragment manager.
     */
    private Fragment homeFragment;

    @Before
    public void startServer() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // Started before every test; each test then picks a member and a home layout.
        server = AppStart.backend(true);
    }

    /** The guide's and the zero-card cache's static state, as a new process starts them */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> home : new Class<?>[]{NewHomeFragment240624.class, NewHomeFragment240219.class}) {
            setStatic(home, "GUIDE_STEP", 0);
            setStatic(home, "isShowedChatbot", false);
            setStatic(home, "isShowCoverBanner", false);
        }
        HomeFragment.ZEROCARD_LIMIT_TIME = "";
    }

    /**
     * Writes a static field by reflection, private ones included; the boxed value is unboxed for a
     * primitive field such as the guide step.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        // Skipped when productStripFallsBackToItsDefaults has already stopped the server.
        if (server != null) AppStart.stop(server);
    }

    /**
     * A member's home from the start: greeting, cached marquee and banners, product strip, bill
     * cards, e-sign counts; the guide goes on from the cover banner to the unread-notice hint.
     */
    @Test
    public void memberHomeFromTheLauncher() {
        // Logs in before launching so the launcher opens a member's home.
        login("0912345678", "Abcd1234");
        launch(new Intent(app, LauncherActivity.class));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // Without a LayoutName extra, the launcher path opens the 240624 home in fl_main.
        assertTrue(home instanceof NewHomeFragment240624);
        View root = home.getView();
        // Bill list and e-sign badge are filled by separate replies, so both are awaited before
        // any reads.
        waitFor(() -> root.findViewById(R.id.rv_bill).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.tv_ec_add_count).getVisibility() == View.VISIBLE);
        assertTrue(text(root, R.id.tv_home_greeting).endsWith("小明"));
        assertTrue(text(root, R.id.tv_home_banner).startsWith("會員專屬：線上繳款免手續費。"));
        assertEquals(View.GONE, root.findViewById(R.id.card_default_banner).getVisibility());
        // The cached banner list has one entry, and the default banner card stays hidden.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rv_home_banner)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_financing)).getAdapter().getItemCount());
        // The strip's titles are laid out after the product reply, so the first title is polled
        // rather than read once.
        waitFor(() -> "增貸".equals(firstProduct(root)));
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rv_bill)).getAdapter().getItemCount());
        assertEquals("1", text(root, R.id.tv_ec_normal_count));
        assertEquals("1", text(root, R.id.tv_ec_add_count));
        assertEquals(View.GONE, root.findViewById(R.id.tv_ec_cert_count).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_ec).getVisibility());

        // guide: the cover banner first, then (no pending application, notices on) the unread hint
        shown(CoverBannerDialog.class).dismiss();
        waitFor(() -> main.findViewById(R.id.ll_pay_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.circle_mask_view).getVisibility());
        // No progress dialog is still showing, so no request was left pending.
        assertFalse(spinning());
    }

    /**
     * Binding one's own contract: ID, birth date and plate are checked, the ID is free, the bind
     * is made and the member's contract data reloaded into App.
     */
    @Test
    public void memberBindsOwnContract() {
        // A member with no bound contract yet, so its profile starts without a customer ID.
        login("0966777888", "Test1234");
        View root = home("home_240624_A_B_C_D_E").getView();
        // A correct bind answers with the plain info title, and the success text is in the
        // dialog's content.
        assertEquals("提示", bindOwn(root, R.id.rb_moto, "H123456786", "19921108", "NEW", "0001"));
        assertEquals("帳號綁定成功", dialogText(R.id.tv_dialog_content));
        // The contract data reloads after the bind reply, so App is polled until the contract type
        // is set.
        waitFor(() -> "B".equals(app.getCNTRT_TYPE()));
        // The plate is stored as its two parts joined by a dash.
        assertEquals("NEW-0001", app.getUserPlate());
        assertEquals(9000, app.getLOAN_AMT());
        assertEquals("H123456786", app.getUserProfile().getCustId());
        // Closing the dialog lets the home continue; settle then gives the trailing replies time
        // to land.
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_positive).performClick();
        settle();
        assertFalse(spinning());
    }

    /**
     * True while any CustomProgressDialog is showing.
     */
    private static boolean spinning() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomProgressDialog && d.isShowing());
    }

    /** Wrong details, a phone that isn't the customer's, a contract bound to another member, a bad unified number */
    @Test
    public void bindErrorsShowTheirMessages() {
        login("0966777888", "Test1234");
        View root = home("home_240624_A_B_C_D_E").getView();
        // A birth date that doesn't match the contract: the load fails, and the content starts
        // with the mismatch text.
        assertEquals("無法載入您的帳款資訊", bindOwn(root, R.id.rb_car, "G223456787", "19880215", "HIJ", "2222"));
        assertTrue(dialogText(R.id.tv_dialog_content).startsWith("您所輸入的資料與系統內資料不符"));
        // Sent again from the last LoanInfoDialog shown, without reopening it through the bind
        // steps.
        assertEquals("無法載入您的帳款資訊", sendLoanInfo("E123456783", "19700101", "XYZ", "9999"));
        assertTrue(dialogText(R.id.tv_dialog_content).startsWith("您登入的手機號碼與系統內資料不符"));
        // Matching details for a contract already bound to another phone give their own title.
        assertEquals("此車號契約已綁定其他門號", sendLoanInfo("G223456787", "19880214", "HIJ", "2222"));
        // None of the failed binds stored a customer ID.
        assertEquals("", app.getUserProfile().getCustId());
        // Eight digits that fail the unified-number check are refused before any call
        Dialog form = shown(LoanInfoDialog.class);
        ((EditText) form.findViewById(R.id.edt_loaninfo_custid)).setText("12345678");
        form.findViewById(R.id.tv_loaninfo_send).performClick();
        // The format alert is written into the form itself and read from its decor view.
        assertEquals("身分證格式錯誤", text(form.getWindow().getDecorView(), R.id.tv_loaninfo_alert));
    }

    /** With the middleware out of reach the product strip shows its built-in products */
    @Test
    public void productStripFallsBackToItsDefaults() {
        // Stopped before the home opens, so every product request fails.
        AppStart.stop(server);
        // Cleared so teardown doesn't stop it a second time.
        server = null;
        View root = home("home_240624_A_B_C_D_E").getView();
        // The first built-in product title, polled until the strip is laid out.
        waitFor(() -> "機車".equals(firstProduct(root)));
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_financing)).getAdapter().getItemCount());
    }

    /**
     * Empty string while the title list has no child laid out yet; otherwise the tv_title of its
     * first child.
     */
    private static String firstProduct(View root) {
        RecyclerView titles = root.findViewById(R.id.rv_loan_limit_title);
        return titles.getChildCount() == 0 ? "" : text(titles.getChildAt(0), R.id.tv_title);
    }

    /** A push's ACTION FINANCING opens the calculator; the bottom items switch the pages */
    @Test
    public void pushFinancingOpensTheCalculator() {
        // The push extras go to the launcher, which must pass them on to MainActivity.
        launch(new Intent(app, LauncherActivity.class).putExtra("ACTION", "FINANCING").putExtra("PAGE", "CALC"));
        assertEquals("FINANCING", main.getIntent().getStringExtra("ACTION"));
        // The calculator is the account tab's fragment, and it is shown with that tab selected.
        assertTrue(main.accountFragment.financingcalculationFragment.isVisible());
        assertTrue(main.findViewById(R.id.rl_navbottom_account).isSelected());
        main.findViewById(R.id.rl_navbottom_home).performClick();
        // Idling lets the fragment transaction commit before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the main screen's manager is the home tab.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertTrue(main.findViewById(R.id.rl_navbottom_home).isSelected());
        main.findViewById(R.id.rl_navbottom_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.accountFragment.isVisible());
    }

    /** A guest with notices off: the guide points at the notice settings; binding asks to log in */
    @Test
    public void guestSeesNoticeGuideAndLoginPrompt() {
        // With notifications off, the guide is expected to point at the notice settings instead of
        // the unread hint.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Loaded into App before the home opens, so the home has a cover banner to show first.
        app.callApi_AppBack_GetCoverBanner();
        waitFor(() -> !app.getCoverBannerData().isEmpty());
        View root = home("home_240624_A_B_C_D_E").getView();
        shown(CoverBannerDialog.class).dismiss();
        waitFor(() -> main.findViewById(R.id.ll_notice_hint).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_to_notice_btn).performClick();
        // The settings screen is started through the application, so its shadow records the
        // intent.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Leaving the guide for settings removes its mask.
        assertEquals(View.GONE, main.findViewById(R.id.circle_mask_view).getVisibility());

        root.findViewById(R.id.tv_bind_now).performClick();
        // A guest pressing bind is asked to log in; the positive button opens the login screen.
        titled("尚未登入").findViewById(R.id.tv_dialog_btn_positive).performClick();
        Intent login = started(LoginActivity.class);
        // fromHome tells the login screen it was opened from the home.
        assertTrue(login.getBooleanExtra("fromHome", false));
    }

    /**
     * Paying for others: three contracts are bound as proxy and a fourth is refused; the 240219
     * home, which reads the count, then offers no proxy option.
     */
    @Test
    public void proxyContractsUpToThree() throws Exception {
        login("0912345678", "Abcd1234");
        View root = home("home_240624_A_B_C_D_E").getView();
        // Each bind reply replaces the info dialog, and bindProxy closes the old one first.
        assertEquals("提示", bindProxy(root, R.id.rb_car, "E123456783", "張大同", "19700101", "XYZ", "9999", "0955666777"));
        assertEquals("帳號綁定成功", dialogText(R.id.tv_dialog_content));
        assertEquals("提示", bindProxy(root, R.id.rb_phone, "B223456782", "陳美麗", "19900721", "", "", "0922333444"));
        assertEquals("提示", bindProxy(root, R.id.rb_moto, "H123456786", "林志明", "19921108", "NEW", "0001", "0966777888"));
        // The fourth proxy contract gets the failure title.
        assertEquals("車號契約綁定失敗", bindProxy(root, R.id.rb_car, "G223456787", "黃淑芬", "19880214", "HIJ", "2222", "0966777888"));

        // The 240219 home reads its private proxyCount, which is checked by reflection once the
        // count reply has arrived.
        Fragment home = home("home_240219_A");
        Field count = NewHomeFragment240219.class.getDeclaredField("proxyCount");
        count.setAccessible(true);
        waitFor(() -> {
            try {
                // Reflection errors become an AssertionError, since a lambda for BooleanSupplier
                // can't throw checked exceptions.
                return count.getInt(home) == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // its bill list: the member's own contracts are due
        waitFor(() -> home.getView().findViewById(R.id.rl_no_bill).getVisibility() == View.GONE);
        home.getView().findViewById(R.id.tv_bind_now).performClick();
        DialogFragment[] open = new DialogFragment[1];
        choose(SelectProdInfoDialogFragment.class, R.id.rb_car);
        waitFor(() -> (open[0] = dialogFragment(SelectLoanInfoDialogFragment.class)) != null);
        // With three proxies bound, the proxy choice is disabled.
        assertFalse(open[0].getDialog().findViewById(R.id.rb_proxy).isEnabled());
    }

    /**
     * Binds one contract as a proxy through the product and loan-type pickers and the proxy form;
     * returns the title of the dialog that answers.
     */
    private String bindProxy(View root, int product, String id, String name, String birth, String plate1, String plate2, String phone) {
        // Closes the info dialog left by the previous bind, if any, before the next one starts.
        if (DialogUtil.showInfoDialog != null) DialogUtil.showInfoDialog.dismiss();
        root.findViewById(R.id.tv_bind_now).performClick();
        choose(SelectProdInfoDialogFragment.class, product);
        choose(SelectLoanInfoDialogFragment.class, R.id.rb_proxy);
        DialogFragment[] open = new DialogFragment[1];
        // The proxy form opens as a child dialog fragment of the home; the wait keeps it once it
        // shows.
        waitFor(() -> (open[0] = dialogFragment(ProxyLoanInfoDialogFragment.class)) != null);
        Dialog form = open[0].getDialog();
        ((EditText) form.findViewById(R.id.edt_loaninfo_custid)).setText(id);
        ((EditText) form.findViewById(R.id.edt_loaninfo_cust_name)).setText(name);
        ((EditText) form.findViewById(R.id.edt_loaninfo_birthdt)).setText(birth);
        ((EditText) form.findViewById(R.id.edt_loaninfo_plate1)).setText(plate1);
        ((EditText) form.findViewById(R.id.edt_loaninfo_plate2)).setText(plate2);
        ((EditText) form.findViewById(R.id.edt_loaninfo_cust_tel)).setText(phone);
        // answer returns only after the reply's info dialog is showing.
        return answer(() -> form.findViewById(R.id.tv_loaninfo_send).performClick());
    }

    /** The unfinished-application reminder shows until the member hides it for the day */
    @Test
    public void pendingApplicationReminderOncePerDay() throws Exception {
        // A member with an application that was started but not sent.
        login("0922333444", "Init2024");
        app.callApi_AppBack_GetCoverBanner();
        waitFor(() -> !app.getCoverBannerData().isEmpty());
        home("home_240624_A_B_C_D_E");
        // The reminder appears once the cover banner is dismissed; its title has a space between
        // its two characters.
        String title = answer(() -> shown(CoverBannerDialog.class).dismiss());
        assertEquals("提 示", title);
        assertTrue(dialogText(R.id.tv_dialog_content).contains("未送出"));
        // Ticking the box and pressing the negative button hides the reminder for the rest of the
        // day.
        DialogUtil.showInfoDialog.findViewById(R.id.checkbox).performClick();
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_negative).performClick();

        // the same day, in a new process: the reminder stays hidden
        newProcess();
        home("home_240624_A_B_C_D_E");
        // Cleared so that any dialog found afterwards would have to be a new one.
        DialogUtil.showInfoDialog = null;
        shown(CoverBannerDialog.class).dismiss();
        // settle waits a fixed 1.5 s because the check below is for something that must not
        // appear.
        settle();
        assertNull(DialogUtil.showInfoDialog);
    }

    /**
     * The legacy home's own parts for a member: receivables and their badge, the zero-card panel,
     * the banner ad, the menu's zero-card link and rent-car dialog.
     */
    @Test
    public void legacyHomeMemberParts() {
        login("0912345678", "Abcd1234");
        // Both calls download files into the download folder; the waits below check their IDs are
        // there.
        app.callApi_api_AppBack_GetBanner();
        app.callApi_api_AppBack_GetRentalcar();
        waitFor(() -> !FileManager.getFileNameFromID(app, "/download", "f-banner-1").isEmpty()
                && !FileManager.getFileNameFromID(app, "/download", "f-rental-1").isEmpty());
        // Location is granted because the legacy home asks for it, and the weather part depends on
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        View root = home("home_legacy").getView();
        assertTrue(homeFragment instanceof HomeFragment);
        // The legacy home opens with a teaching dialog that must be closed first.
        AppStart.awaitDialog(R.id.layout_dialog_teach).findViewById(R.id.img_dialog_close).performClick();
        // the moto contract's last and this month's instalments are unpaid
        waitFor(() -> "2".equals(text(root, R.id.tv_home_aridsum1)) && root.findViewById(R.id.tv_home_aridsum1).getVisibility() == View.VISIBLE);
        waitFor(() -> root.findViewById(R.id.layout_zreocard_motion).getVisibility() == View.VISIBLE);
        waitFor(() -> !text(root, R.id.tv_home_arcnt).isEmpty());
        // Paid and total instalments of the contract.
        assertEquals("已繳21期 / 共48期", text(root, R.id.tv_home_arcnt));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AdDialog && d.isShowing()));

        root.findViewById(R.id.rl_home_0card1).performClick();
        // The zero-card link opens with a plain ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        root.findViewById(R.id.rl_home_rentcar1).performClick();
        // the circle menu turns the item to the top first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shown(GoRentCarDialog.class).isShowing());
    }

    /** The legacy home greets with the weather service's forecast and the middleware's hint */
    @Test
    public void legacyHomeWeatherGreeting() {
        // Location is granted so the home can fetch a forecast for its position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        View root = home("home_legacy").getView();
        AppStart.awaitDialog(R.id.layout_dialog_teach).findViewById(R.id.img_dialog_close).performClick();
        // The temperature hint arrives last, so the other weather views are filled once it is set.
        waitFor(() -> !text(root, R.id.tv_home_temphint).isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_home_weather).getVisibility());
        assertEquals("臺北市", text(root, R.id.tv_home_city));
        assertNotEquals("晴天", text(root, R.id.tv_home_weatherhint));
        // The current temperature is shown as digits followed by a degree sign.
        assertTrue(text(root, R.id.tv_current_temp).matches("\\d+°"));
    }

    /** The showing dialog with this title */
    private static Dialog titled(String title) {
        // Only dialogs that have a tv_dialog_title TextView with exactly this text count, and the
        // first showing one is taken.
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.tv_dialog_title) instanceof TextView
                && title.equals(((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString())).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Lets the replies that are on their way arrive */
    private static void settle() {
        // Idles the main looper every 20 ms for a fixed 1.5 s, with no condition to end earlier.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Binds the member's own contract: bind now, the product, the personal option, then the form.
     */
    private String bindOwn(View root, int product, String id, String birth, String plate1, String plate2) {
        root.findViewById(R.id.tv_bind_now).performClick();
        choose(SelectProdInfoDialogFragment.class, product);
        choose(SelectLoanInfoDialogFragment.class, R.id.rb_personal);
        return sendLoanInfo(id, birth, plate1, plate2);
    }

    /** Fills the open LoanInfoDialog and sends it; the title of the dialog that answers */
    private String sendLoanInfo(String id, String birth, String plate1, String plate2) {
        // The last LoanInfoDialog shown; it is not required to still be showing.
        Dialog form = shown(LoanInfoDialog.class);
        ((EditText) form.findViewById(R.id.edt_loaninfo_custid)).setText(id);
        ((EditText) form.findViewById(R.id.edt_loaninfo_birthdt)).setText(birth);
        ((EditText) form.findViewById(R.id.edt_loaninfo_plate1)).setText(plate1);
        ((EditText) form.findViewById(R.id.edt_loaninfo_plate2)).setText(plate2);
        return answer(() -> form.findViewById(R.id.tv_loaninfo_send).performClick());
    }

    /** Does the step, then waits for the info dialog it brings; its title */
    private String answer(Runnable step) {
        // Cleared first so the wait can't be met by an info dialog left from an earlier step.
        DialogUtil.showInfoDialog = null;
        step.run();
        waitFor(() -> DialogUtil.showInfoDialog != null && DialogUtil.showInfoDialog.isShowing());
        return dialogText(R.id.tv_dialog_title);
    }

    /**
     * Reads a text view of the current info dialog; that dialog must exist.
     */
    private static String dialogText(int id) {
        return ((TextView) DialogUtil.showInfoDialog.findViewById(id)).getText().toString();
    }

    /** Picks an option of the open selection dialog and confirms it */
    private void choose(Class<? extends DialogFragment> type, int option) {
        // Waits for the picker to show, clicks the option, then presses tv_loaninfo_send, which
        // these pickers use for confirm.
        DialogFragment[] open = new DialogFragment[1];
        waitFor(() -> (open[0] = dialogFragment(type)) != null);
        Dialog dialog = open[0].getDialog();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.tv_loaninfo_send).performClick();
        // Idling lets the next dialog fragment be added before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialogFragment(Class<? extends DialogFragment> type) {
        // Returns the first showing dialog fragment of this type among the home's children, or
        // null so callers can poll.
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The main screen as the login screen opens it, with this home layout; its home tab */
    private Fragment home(String layoutName) {
        // Opens MainActivity with the given LayoutName through AppStart, as the login screen opens
        // it.
        main = (MainActivity) AppStart.open(new Intent(app, MainActivity.class).putExtra("LayoutName", layoutName));
        homeFragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        return homeFragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the launcher until it starts the main screen */
    private void launch(Intent start) {
        // follow runs the launcher until it opens MainActivity and returns that screen.
        main = (MainActivity) AppStart.follow(AppStart.open(start), MainActivity.class);
    }

    /** The last shown dialog of this class */
    private static Dialog shown(Class<? extends Dialog> type) {
        // Keeps the last dialog of this class in the shown order, whether or not it is still
        // showing; the assertion names the class when none is found.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) found = d;
        }
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /** The next screen of this class that the app starts */
    private Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll drains the app's started-intent queue; intents with no component, or for
            // other screens, are passed over, and the last matching one is kept.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Logs in through the real login API and keeps the profile as the login screen does */
    private void login(String phone, String password) {
        // The LOGIN client with the same JSON fields the login screen sends, device ID included.
        LoginApiClient client = (LoginApiClient) ApiFactory.getInstance(app).getApiClient("LOGIN");
        JsonObject verify = new JsonObject();
        verify.addProperty("authType", "PW");
        verify.addProperty("account", phone);
        verify.addProperty("pwd", password);
        verify.addProperty("devId", app.getDeviceUuid());
        client.setInputJsonModel(verify);
        client.setAccount(new LoginAccount(phone, password));
        LoginData.LOGIN_DATA[] out = new LoginData.LOGIN_DATA[1];
        client.setApiCallback(LoginData.class, (r, d) -> out[0] = (LoginData.LOGIN_DATA) d);
        client.execute();
        waitFor(() -> out[0] != null);
        // The profile comes from the JSON inside the login reply; the verify code and phone are
        // added before App stores it.
        UserProfileDP user = new Gson().fromJson(out[0].LOGIN_OUTPUT_JSON, UserProfileDP.class);
        user.setVerifyCode(out[0].VERIFY_CODE);
        user.setAccount(phone);
        app.updateUserProfile(user);
    }

    /**
     * Delegates to AppStart.waitFor, which names the wait in its failure message.
     */
    private static void waitFor(BooleanSupplier done) {
        AppStart.waitFor("the screen's replies", done);
    }
}
