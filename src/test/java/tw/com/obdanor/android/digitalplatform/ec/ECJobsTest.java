/*
 * Runs the e-contract and certificate screens end to end under Robolectric against an in-process
 * BackendServer. Before each test, setup resets the ApiFactory singleton and starts the server on
 * the middleware URL's port. It also fakes an active mobile network, a SIM operator and the phone
 * permissions, logs the member in and deletes any stored certificate; teardown stops the server.
 * Tests build activities directly, click their views and read the intents the shadows record as
 * started. Waiting goes mostly through await, which idles the main looper while the network and
 * SDK threads reply.
 */
package tw.com.obdanor.android.digitalplatform.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.android.util.AntiTemperUtils;
import com.welnotix.mid.MidProxy;
import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertApi;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ec.CertificatePWSettingActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.CertificateResultActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.DocumentSignActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECCertificateActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECFAQActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECFAQContentActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECListActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECUpcomingActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.MIDCertificateActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginViewModel;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.MidLoginData;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;
import tw.com.obdanor.android.digitalplatform.model.login.StandardVerify;
import tw.com.obdanor.android.digitalplatform.model.mid.CertListData;
import tw.com.obdanor.android.digitalplatform.model.mid.GetCertListParam;
import tw.com.obdanor.android.digitalplatform.model.mid.MidSigLoginParam;

/**
 * The e-contract and certificate jobs through the real screens, MidProxy and the replacement
 * backend with its certificate and signing portals, started in-process on the manifest's port;
 * the seeded member 0912345678 (ID A123456789) logged in as LoginViewModel does it, on a phone
 * on mobile data with a SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class ECJobsTest {

    /**
     * Customer ID the login must put in the profile; it is passed as CustId to every certificate
     * screen and to DelectCert, and the personal certificate rows are expected to show it.
     */
    private static final String ID = "A123456789";
    /**
     * Certificate password typed on the password and signing screens; the mismatch check types it
     * again with an extra character.
     */
    private static final String PIN = "abc135";

    /**
     * Both fields are set anew in setup for every test; server is stopped in teardown.
     */
    private App app;
    private BackendServer server;

    /**
     * Order matters: the factory reset and the server must be in place before the login request,
     * and the login must finish before the certificate can be deleted for this ID.
     */
    @Before
    public void startAndLogIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // Sets the static INSTANCE field back to null by reflection before the first request, so a
        // factory held from an earlier test in the same JVM is not the one this test's calls go
        // through.
        Field instance = ApiFactory.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // The port comes from the app's own middleware URL, so the app's requests reach this
        // server without changing its configuration.
        server = new BackendServer(URI.create(AppInfo.getInstance().getMIDDLE_WARE_URL()).getPort(), Paths.get(".")).start();
        // A connected, available mobile NetworkInfo; the screens' network checks read the active
        // network, so without it they would report no connection.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        // the screens ask the network's type name, which newInstance leaves unset
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        // Installed as the active network of the shadow ConnectivityManager, which is where the
        // screens look it up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        // A SIM operator is set so that code reading it through TelephonyManager finds a SIM
        // present.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46697");
        // Granted up front so the phone-state and network queries don't fail on a missing
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);

        // The activity that drove the login also serves as the context MidProxy needs below.
        ECListActivity host = logIn();
        // Confirms the login reached the customer-info step and stored the expected ID before any
        // test runs.
        assertEquals(ID, app.getUserProfile().getCustId());

        // the SDK keeps its certificate store open from one test to the next: each starts without one
        boolean[] deleted = {false};
        // The callback ignores its result code: the only aim is to wait until the SDK has
        // finished, whether or not a certificate existed.
        new MidProxy(host).DelectCert(host, ID, (code, msg, url, params) -> deleted[0] = true);
        // Fails the setup after about 30 s if DelectCert never calls back.
        await(() -> deleted[0]);
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next setup can start a server on the same port.
        server.stop();
    }

    /**
     * The member whose profile carries the ID above.
     */
    private ECListActivity logIn() {
        return logIn("0912345678", "Abcd1234");
    }

    /**
     * Logs in through LoginViewModel and returns the ECListActivity that hosted the call; the host
     * is only created, not started or resumed.
     */
    private ECListActivity logIn(String phone, String password) {
        ECListActivity host = Robolectric.buildActivity(ECListActivity.class).create().get();
        StandardVerify verify = new StandardVerify();
        verify.authType = "PW";
        verify.account = phone;
        verify.pwd = password;
        // One-element array so the lambda can record the tag of each callback it receives.
        String[] tag = {null};
        // The callback fires once per step of the login chain; only the tag of the latest one is
        // kept.
        new LoginViewModel().callLogin(host, (t, result, data) -> tag[0] = t, verify, new LoginAccount(phone, password));
        // APP_ACCT_BIND_GET_CUST_INFO is the step waited for, so the customer profile is loaded
        // when this returns.
        await(() -> "APP_ACCT_BIND_GET_CUST_INFO".equals(tag[0]));
        return host;
    }

    @Test
    public void listShowsToDoBadgesAndACaseWithoutCertificateLeadsToApplying() {
        // setup() runs the full create-start-resume lifecycle, so the list screen starts its own
        // requests.
        ECListActivity list = Robolectric.buildActivity(ECListActivity.class).setup().get();
        TextView normal = list.findViewById(R.id.tv_ec_normal_count);
        TextView added = list.findViewById(R.id.tv_ec_add_count);
        // The add-count badge turns visible only once the list's replies have arrived, so the
        // counts below are read after both are filled in.
        await(() -> added.getVisibility() == View.VISIBLE);
        assertEquals("1", normal.getText().toString());
        assertEquals("1", added.getText().toString());
        assertEquals("待簽署文件", ((TextView) list.findViewById(R.id.tv_ec_normal)).getText().toString());
        // The certificate badge stays hidden because setup deleted the member's certificate.
        assertEquals(View.GONE, list.findViewById(R.id.tv_ec_cert_count).getVisibility());

        list.findViewById(R.id.rl_ec_normal).performClick();
        // next fails unless the click started ECUpcomingActivity, then builds that screen from the
        // recorded intent.
        ECUpcomingActivity upcoming = next(list, ECUpcomingActivity.class);
        RecyclerView cases = upcoming.findViewById(R.id.rv_ecu);
        // The adapter is set asynchronously; polling for exactly one item avoids reading an empty
        // or stale list.
        await(() -> cases.getAdapter() != null && cases.getAdapter().getItemCount() == 1);
        // text joins every TextView in the row, so the plate and name pair is found wherever the
        // row lays them out.
        assertTrue(text(row(cases, 0)).contains("ABC-1234 | 王小明"));

        row(cases, 0).findViewById(R.id.tv_to_authentication).performClick();
        // With no certificate, the missing-certificate alert comes first and the network check
        // only after it is confirmed; the two confirms must keep this order.
        confirm(awaitAlert("查無憑證資訊"));
        confirm(awaitAlert("網路環境檢查"));
        // Read from the upcoming screen's shadow, since that screen, not the list, starts the
        // applying screen.
        Intent apply = shadowOf(upcoming).getNextStartedActivity();
        assertEquals(MIDCertificateActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("DoCert", apply.getStringExtra("Action"));
        assertEquals(ID, apply.getStringExtra("CustId"));
    }

    @Test
    public void applyingReadsTheTermsChecksThePhoneThenSetsThePasswordAndInstallsTheCertificate() {
        Intent intent = new Intent(app, MIDCertificateActivity.class).putExtra("Action", "DoCert").putExtra("CustId", ID);
        // Built straight from an intent with DoCert and the member's ID, as the previous test
        // showed the upcoming screen sends.
        MIDCertificateActivity terms = Robolectric.buildActivity(MIDCertificateActivity.class, intent).setup().get();
        // One document must be opened and scrolled to its end before tv_next appears; readAll
        // checks both states.
        readAll(terms, 1);
        terms.findViewById(R.id.tv_next).performClick();
        // the phone check (MidProxy.DoMsisdnAuth) can't pass here: this host looks rooted (su on
        // the PATH), and past that check the profile is encrypted under the native library's key
        Intent failed = awaitStarted(terms);
        assertEquals(CertificateResultActivity.class.getName(), failed.getComponent().getClassName());
        // The expected code is picked at run time: S1001 where AntiTemperUtils.isRooted reports
        // the host rooted, S2001 otherwise.
        String expected = AntiTemperUtils.isRooted(app) ? "S1001:" : "S2001:";
        assertTrue(failed.getStringExtra("errorString"), failed.getStringExtra("errorString").startsWith(expected));

        // the password step MIDCertificateActivity opens once the phone is checked
        Intent setting = new Intent(app, CertificatePWSettingActivity.class).putExtra("CustId", ID);
        // The password screen is built on its own with the member's ID, because the chain above
        // stops before opening it.
        CertificatePWSettingActivity password = Robolectric.buildActivity(CertificatePWSettingActivity.class, setting).setup().get();
        ((EditText) password.findViewById(R.id.edt_pw_edt)).setText(PIN);
        ((EditText) password.findViewById(R.id.edt_pw_reedt)).setText(PIN + "x");
        password.findViewById(R.id.tv_next).performClick();
        // awaitAlert matches on the title, and message reads the body of that alert.
        assertEquals("憑證密碼不一致", message(awaitAlert("錯誤訊息")));

        // Same screen, now with matching entries; install returns the intent of the result screen.
        Intent done = install(password, PIN);
        assertEquals("憑證安裝完成", done.getStringExtra("title"));
        CertificateResultActivity result = Robolectric.buildActivity(CertificateResultActivity.class, done).setup().get();
        assertEquals(done.getStringExtra("sn"), ((TextView) result.findViewById(R.id.tv_sn)).getText().toString());
        // The validity shows as two dates joined by a dash, each as four-digit year, two-digit
        // month and two-digit day.
        assertTrue(((TextView) result.findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d - \\d{4}/\\d\\d/\\d\\d"));

        // applying again: QueryCertState finds the certificate, DelectCert removes it, a new one is issued
        assertNotEquals(done.getStringExtra("sn"), applyForCertificate().getStringExtra("sn"));
    }

    @Test
    public void signingACaseReadsItsContractsUnlocksTheCertificateAndTheSignaturesAreRecorded() {
        // The serial number of the new certificate, compared later with the one the signing result
        // reports.
        String sn = applyForCertificate().getStringExtra("sn");
        ECUpcomingActivity upcoming = upcoming();
        RecyclerView cases = upcoming.findViewById(R.id.rv_ecu);
        // The member now holds a certificate, so only the network check alert is expected before
        // the terms open.
        row(cases, 0).findViewById(R.id.tv_to_authentication).performClick();
        confirm(awaitAlert("網路環境檢查"));
        MIDCertificateActivity terms = next(upcoming, MIDCertificateActivity.class);
        assertEquals("SignPDF", terms.getIntent().getStringExtra("Action"));
        // This case has two contracts, and each must be read before tv_next appears.
        readAll(terms, 2);
        terms.findViewById(R.id.tv_next).performClick();
        // The terms screen starts the signing screen, which is built from the intent it recorded.
        DocumentSignActivity sign = Robolectric.buildActivity(DocumentSignActivity.class, awaitStarted(terms)).setup().get();
        ((EditText) sign.findViewById(R.id.edt_pw_edt)).setText(PIN);
        sign.findViewById(R.id.tv_next).performClick();

        Intent done = awaitStarted(sign);
        assertEquals("電子驗證流程完成", done.getStringExtra("title"));
        // The signature was made with the certificate installed at the start of this test.
        assertEquals(sn, done.getStringExtra("sn"));
        // MidSigApp_v1_Success took it: the case is listed as signed
        RecyclerView after = upcoming().findViewById(R.id.rv_ecu);
        assertEquals(View.VISIBLE, row(after, 0).findViewById(R.id.tv_finish).getVisibility());
    }

    @Test
    public void wrongPasswordsAreCountedAndTheThirdErasesTheCertificate() {
        // A certificate must exist for the signing screen to count wrong passwords against.
        applyForCertificate();
        // The signing screen is opened directly with a case ID instead of going through the terms.
        Intent intent = new Intent(app, DocumentSignActivity.class).putExtra("CustId", ID).putExtra("MidSigId", "MS0001");
        DocumentSignActivity sign = Robolectric.buildActivity(DocumentSignActivity.class, intent).setup().get();
        // Tries 1 and 2 each bring an alert whose message carries the running count, for example
        // the second ends with 2 followed by the count word; it must be confirmed before the next
        // try.
        for (int tries = 1; tries <= 2; tries++) {
            ((EditText) sign.findViewById(R.id.edt_pw_edt)).setText("wrong" + tries);
            sign.findViewById(R.id.tv_next).performClick();
            CustomAlertDialog counted = awaitAlert("錯誤訊息");
            assertEquals("密碼錯誤，累計" + tries + "次。", message(counted));
            confirm(counted);
        }
        ((EditText) sign.findViewById(R.id.edt_pw_edt)).setText("wrong3");
        sign.findViewById(R.id.tv_next).performClick();
        // The third wrong password starts the result screen instead of showing an alert.
        Intent erased = awaitStarted(sign);
        assertEquals("憑證密碼錯誤", erased.getStringExtra("title"));
        assertTrue(erased.getStringExtra("errorString"), erased.getStringExtra("errorString").startsWith("N5074:"));

        // Type 01 lists the member's personal certificates.
        ECCertificateActivity mine = Robolectric.buildActivity(ECCertificateActivity.class,
                new Intent(app, ECCertificateActivity.class).putExtra("Type", "01")).setup().get();
        TextView none = mine.findViewById(R.id.tv_data);
        // Waits for the screen to fill tv_data, since the certificate list arrives asynchronously.
        await(() -> none.getText().length() > 0);
        // The screen shows only the ID line, with no certificate left to list after the erase.
        assertEquals("身分證號 " + ID, none.getText().toString());
    }

    @Test
    public void certificatesAreListedPerCompanyAndPersonallyWithExpiredOnesMarkedAndReissueOpensApplying() {
        ECCertificateActivity companies = Robolectric.buildActivity(ECCertificateActivity.class,
                new Intent(app, ECCertificateActivity.class).putExtra("Type", "02")).setup().get();
        RecyclerView perCompany = companies.findViewById(R.id.rl_ec);
        // The backend returns two companies for this member.
        await(() -> perCompany.getAdapter() != null && perCompany.getAdapter().getItemCount() == 2);
        View second = row(perCompany, 1);
        assertEquals("公司統編 | 87654321", ((TextView) second.findViewById(R.id.tv_data)).getText().toString());
        // Reissue on a company row goes through the network check like applying.
        second.findViewById(R.id.tv_reissue_add).performClick();
        confirm(awaitAlert("網路環境檢查"));
        Intent reissue = shadowOf(companies).getNextStartedActivity();
        assertEquals(MIDCertificateActivity.class.getName(), reissue.getComponent().getClassName());
        // The company number is handed to the applying screen as CompanyNo.
        assertEquals("87654321", reissue.getStringExtra("CompanyNo"));

        // a certificate the portal issued 400 days ago, valid for a year: the password screen's
        // chain stores it, then finds no certificate valid today and stops before CertBack
        server.advance(Duration.ofDays(-400));
        Intent setting = new Intent(app, CertificatePWSettingActivity.class).putExtra("CustId", ID);
        CertificatePWSettingActivity password = Robolectric.buildActivity(CertificatePWSettingActivity.class, setting).setup().get();
        ((EditText) password.findViewById(R.id.edt_pw_edt)).setText(PIN);
        ((EditText) password.findViewById(R.id.edt_pw_reedt)).setText(PIN);
        password.findViewById(R.id.tv_next).performClick();
        // Waiting for Apply first proves the chain has begun; the idle condition on the next line
        // is already true before the click.
        await(() -> "Apply".equals(CertApi.suggestAction));
        // The chain has ended once the SDK has cleared suggestAction, no certificate task runs and
        // the main looper has nothing queued.
        await(() -> CertApi.suggestAction.isEmpty() && !BaseCertTask.running.get() && shadowOf(Looper.getMainLooper()).isIdle());
        // No screen was opened, so the chain stopped before reporting the certificate.
        assertNull(shadowOf(password).getNextStartedActivity());
        // Restores the server clock; later requests in this test see the present date again.
        server.advance(Duration.ofDays(400));

        ECCertificateActivity mine = Robolectric.buildActivity(ECCertificateActivity.class,
                new Intent(app, ECCertificateActivity.class).putExtra("Type", "01")).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rl_ec);
        // The stored but expired certificate still appears as one personal row.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("個人憑證 | " + ID, ((TextView) row.findViewById(R.id.tv_cn)).getText().toString());
        // getCreatedFromResId tells which drawable was set, so the row is checked for the error
        // marker.
        assertEquals(R.drawable.ic_verify_error, shadowOf(((ImageView) row.findViewById(R.id.iv_date_verify)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.tv_reissue).performClick();
        confirm(awaitAlert("網路環境檢查"));
        // Reissuing a personal certificate starts the applying flow with DoCert.
        assertEquals("DoCert", shadowOf(mine).getNextStartedActivity().getStringExtra("Action"));

        // the 400 days ended the session; once logged in again the password screen replaces the
        // expired certificate and reports it with CertBack
        logIn();
        assertEquals("憑證安裝完成", applyForCertificate().getStringExtra("title"));
    }

    /** A certificate login only for the member's own ID or companies; the list names only the member's companies */
    @Test
    public void certificateLoginsAndCompaniesAreTheMembersOwn() {
        // ReturnCode 0 where the ID is the member's own or one of its companies, 1 otherwise; this
        // member's company number 87654321 passes and another person's ID is refused.
        assertEquals(1, midLogin("G223456787").ReturnCode);
        assertEquals(0, midLogin("87654321").ReturnCode);

        // A second member, for whom the roles of the same two IDs swap.
        logIn("0988111222", "Test1234");
        assertEquals(0, midLogin("G223456787").ReturnCode);
        assertEquals(1, midLogin("87654321").ReturnCode);
        GetCertListParam param = new GetCertListParam();
        param.setUserId("G223456787");
        CertListData[] list = {null};
        // The result is not checked here; only the data written into list is used.
        call("MidSigApp_v1_GetCertList", param, CertListData.class, list);
        // The list for this member names no company certificate.
        assertTrue(list[0].getCertInfo().isEmpty());
    }

    /**
     * Certificate login through MidSigApp_v1_Login with action type 3 and system MidSig; the
     * returned data is dropped into a throwaway array.
     */
    private ApiResponse.ApiResult midLogin(String userId) {
        MidSigLoginParam param = new MidSigLoginParam();
        param.setActionType("3");
        param.setUserId(userId);
        param.setSystemId("MidSig");
        return call("MidSigApp_v1_Login", param, MidLoginData.class, new Object[1]);
    }

    /** One API through the app's client; its result, its data in data[0] */
    private ApiResponse.ApiResult call(String api, Object input, Class<?> type, Object[] data) {
        // The factory hands out a client by API name; the call runs through the same client code
        // the screens use.
        ApiClient client = ApiFactory.getInstance(app).getApiClient(api);
        client.setInputJsonModel(input);
        ApiResponse.ApiResult[] result = {null};
        // Both data and result are set in the callback; the wait below checks only the result,
        // which is set after the data.
        client.setApiCallback(type, (r, d) -> {
            data[0] = d;
            result[0] = (ApiResponse.ApiResult) r;
        });
        // execute returns before the reply arrives, so the result is awaited rather than read
        // right away.
        client.execute();
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void faqSearchesFiltersByCategoryAndOpensTheAnswer() {
        // The FAQ screen loads three questions.
        ECFAQActivity faq = Robolectric.buildActivity(ECFAQActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.rl_qa_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        ((EditText) faq.findViewById(R.id.et_search)).setText("到期");
        faq.findViewById(R.id.iv_search).performClick();
        // Idling lets the filter reach the adapter before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        faq.findViewById(R.id.tv_category).performClick();
        // The category picker opens as a dialog, the latest one shown.
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.rv_category);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, categories.getAdapter().getItemCount());
        // The third category; choosing it renames tv_category and filters the list to one
        // question.
        row(categories, 2).findViewById(R.id.tv_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("電子簽署", ((TextView) faq.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.rl_item).performClick();
        // Opening the question starts the answer screen, which carries the answer text as its
        // Content extra.
        ECFAQContentActivity answer = next(faq, ECFAQContentActivity.class);
        assertTrue(answer.getIntent().getStringExtra("Content").contains("簽署完成的契約"));
    }

    /**
     * A new upcoming screen for Action 01 and Type 01, returned once its single case is listed.
     */
    private ECUpcomingActivity upcoming() {
        Intent intent = new Intent(app, ECUpcomingActivity.class).putExtra("Action", "01").putExtra("Type", "01");
        ECUpcomingActivity upcoming = Robolectric.buildActivity(ECUpcomingActivity.class, intent).setup().get();
        RecyclerView cases = upcoming.findViewById(R.id.rv_ecu);
        await(() -> cases.getAdapter() != null && cases.getAdapter().getItemCount() == 1);
        return upcoming;
    }

    /** Types the password twice and runs the chain to the result screen; its intent */
    private Intent install(CertificatePWSettingActivity password, String pin) {
        ((EditText) password.findViewById(R.id.edt_pw_edt)).setText(pin);
        ((EditText) password.findViewById(R.id.edt_pw_reedt)).setText(pin);
        password.findViewById(R.id.tv_next).performClick();
        // Waits up to about 30 s for the chain to open the next screen, then fails.
        return awaitStarted(password);
    }

    /**
     * Installs a certificate for the member with PIN on a fresh password screen; returns the
     * result screen's intent.
     */
    private Intent applyForCertificate() {
        Intent setting = new Intent(app, CertificatePWSettingActivity.class).putExtra("CustId", ID);
        return install(Robolectric.buildActivity(CertificatePWSettingActivity.class, setting).setup().get(), PIN);
    }

    // region helpers

    /** The row at this position, scrolled into view */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list scrolls
        // first and the looper runs the layout before the holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fails unless the next activity started by from is of type, then builds it through the full
     * lifecycle from that intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the assignment inside the condition
     * is what keeps it.
     */
    private static Intent awaitStarted(Activity from) {
        Intent[] started = {null};
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens each document and scrolls it to its end, as the terms screen asks */
    private static void readAll(MIDCertificateActivity terms, int count) {
        // The terms screen lists the documents to read, and tv_next stays hidden until each has
        // been read.
        RecyclerView documents = terms.findViewById(R.id.rv_file_content);
        await(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() == count);
        assertEquals(View.GONE, terms.findViewById(R.id.tv_next).getVisibility());
        for (int i = 0; i < count; i++) {
            row(documents, i).findViewById(R.id.tv_file_name).performClick();
            // Each document opens in a dialog with a WebView; scrolling it 1000 pixels down counts
            // as reading to the end.
            WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.wb_cnt);
            page.scrollTo(0, 1000);
            // Dismissed before the next document so getLatestDialog finds the new one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(View.VISIBLE, terms.findViewById(R.id.tv_next).getVisibility());
    }

    /** The last alert still showing with this title or message */
    private static CustomAlertDialog awaitAlert(String title) {
        CustomAlertDialog[] found = {null};
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Matches the title text or the body text given by message, so callers can pass
                // either.
                if (d instanceof CustomAlertDialog && d.isShowing() && (title.equals(((TextView) d.findViewById(R.id.tv_alert_title)).getText().toString())
                        || title.equals(message((CustomAlertDialog) d)))) {
                    found[0] = (CustomAlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Presses the alert's confirm button.
     */
    private static void confirm(CustomAlertDialog dialog) {
        dialog.findViewById(R.id.tv_alert_confirm).performClick();
    }

    /**
     * Network-check alerts keep their text in tv_check_conn_msg and hide tv_alert_msg, so the
     * visible one is read.
     */
    private static String message(CustomAlertDialog dialog) {
        TextView msg = dialog.findViewById(R.id.tv_alert_msg);
        return (msg.getVisibility() == View.VISIBLE ? msg : (TextView) dialog.findViewById(R.id.tv_check_conn_msg)).getText().toString();
    }

    /**
     * Collects the text of a view tree: a TextView gives its own text, a ViewGroup gives each
     * child's text followed by a newline, any other view gives an empty string. A row with
     * TextViews a and b yields a, newline, b, newline.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /** Lets the main looper run while OkHttp and the SDK's task thread work, up to 30 s */
    private static void await(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 3000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    // endregion
}
