/*
 * Smoke-tests the app's screens under Robolectric. Each activity in the list is built from an
 * intent that carries its extras, taken through its start-up lifecycle, and then the main looper
 * is drained so posted work runs before the check. MainActivity is also checked for which home
 * fragment its LayoutName extra selects, and for how its bottom moto item switches the account tab
 * to the calculator. The class-level Config adds a shadow for the certificate SDK's naming class
 * and instruments that SDK's data package, so Robolectric can intercept calls into it.
 */
package tw.com.obdanor.android.digitalplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.welnotix.ShadowTWCANamingMembers;

import tw.com.obdanor.android.digitalplatform.activity.EServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.LauncherActivity;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.MapActivity;
import tw.com.obdanor.android.digitalplatform.activity.MomoActivity;
import tw.com.obdanor.android.digitalplatform.activity.NewServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.ServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.TestActivity;
import tw.com.obdanor.android.digitalplatform.activity.WeatherActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.CertificatePWSettingActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.CertificateResultActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.DocumentSignActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECCertificateActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECFAQActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECFAQContentActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECListActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECUpcomingActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.MIDCertificateActivity;
import tw.com.obdanor.android.digitalplatform.activity.home.HomeFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.NewHomeFragment240219;
import tw.com.obdanor.android.digitalplatform.activity.home.NewHomeFragment240624;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.activity.notice.NoticeActivity;
import tw.com.obdanor.android.digitalplatform.activity.store.StoreActivity;

/**
 * Every screen opens through the manifest with the extras its callers pass; nothing answers on the
 * network here, so the calls they make on open fail as they would offline. The certificate SDK that
 * every screen sets up runs on the SDK's test stand-in for its native library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTWCANamingMembers.class, instrumentedPackages = "com.welnotix.twid.data")
public class ScreensTest {

    /**
     * Builds an explicit intent for a screen. Extras come as alternating key and value pairs, so
     * callers must pass an even count, key first.
     */
    private static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The index steps by two so each pass reads one key and the value after it.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void everyScreenOpens() {
        // The MainActivity entry uses the same layout name that mainShowsTheHomeItsLayoutNames
        // maps to NewHomeFragment240624. The other extras are the keys each screen reads when it
        // opens.
        Intent[] screens = {
                intent(LauncherActivity.class),
                intent(MainActivity.class, "LayoutName", "home_240624_A_B_C_D_E"),
                intent(LoginActivity.class),
                intent(WebViewActivity.class, "URL", "https://www.membership-portal.example/", "TITLE", "會員"),
                intent(NoticeActivity.class),
                intent(StoreActivity.class),
                intent(MapActivity.class, "SELECT_TITLE", "停車場"),
                intent(MomoActivity.class, "COMMODITY_URL", "https://shop.example/item", "ZERO_CARD_URL", "https://zero.example/"),
                intent(ServiceActivity.class),
                intent(NewServiceActivity.class),
                intent(EServiceActivity.class),
                intent(ECListActivity.class),
                intent(ECUpcomingActivity.class, "Action", "01", "Type", "01"),
                intent(ECCertificateActivity.class, "Type", "01"),
                intent(ECFAQActivity.class),
                intent(ECFAQContentActivity.class, "Content", "<p>常見問題</p>"),
                intent(MIDCertificateActivity.class, "Action", "DoCert", "CustId", "A123456789"),
                intent(CertificatePWSettingActivity.class, "CompanyNo", "12345678", "CustId", "A123456789"),
                intent(DocumentSignActivity.class, "Token", "T1", "CompanyNo", "12345678", "CustId", "A123456789", "MidSigId", "S1"),
                intent(CertificateResultActivity.class, "title", "憑證申請成功", "sn", "0001", "date", "2025/12/31"),
                intent(TestActivity.class),
                intent(WeatherActivity.class),
        };
        // Screens run one after another in a single test, so the first one that throws stops the
        // loop and hides the ones after it.
        for (Intent screen : screens) {
            // setup() drives create, start, post-create, resume and visible in order. The activity
            // class is recovered from the intent so the list can stay a plain array.
            Activity activity = Robolectric.buildActivity(activityClass(screen), screen).setup().get();
            // Draining the looper runs the callbacks posted while the screen opened, such as the
            // failed offline network calls. A crash in one of them fails the test here, not later.
            shadowOf(Looper.getMainLooper()).idle();
            // The component's class name is the assertion message, so a failure names the screen.
            assertNotNull(screen.getComponent().getClassName(), activity.getWindow().getDecorView());
        }
    }

    /**
     * Turns the intent's component name back into a class for Robolectric. A name that does not
     * resolve becomes an AssertionError, so the test fails without a checked exception to declare.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mainShowsTheHomeItsLayoutNames() {
        // Each layout name opens a different home. Names starting home_240624 and home_240219 get
        // their matching fragments, and home_legacy gets HomeFragment.
        assertEquals(NewHomeFragment240624.class, home("home_240624_A_B_C_D_E"));
        assertEquals(NewHomeFragment240219.class, home("home_240219_A"));
        assertEquals(HomeFragment.class, home("home_legacy"));
    }

    /**
     * The moto item opens the account page on the calculator, which takes its tab from MainActivity.
     */
    @Test
    public void motoItemOpensTheCalculator() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class, "LayoutName", "home_240624_A_B_C_D_E")).setup().get();
        // The click's fragment changes are posted, so the looper is idled before any visibility is
        // read.
        main.findViewById(R.id.rl_navbottom_moto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The account fragment must show its calculator child and hide the account manager child.
        assertTrue(main.accountFragment.isVisible());
        assertTrue(main.accountFragment.financingcalculationFragment.isVisible());
        assertFalse(main.accountFragment.accountmanagerFragment.isVisible());
        // FinancingCalculationPage is static on MainActivity, so its value is shared by every
        // instance in the run. After this click it is expected to be -1.
        assertEquals(-1, MainActivity.FinancingCalculationPage);
        // The bottom bar marks only the tapped item as selected, so moto is on and home is off.
        assertTrue(main.findViewById(R.id.rl_navbottom_moto).isSelected());
        assertFalse(main.findViewById(R.id.rl_navbottom_home).isSelected());
    }

    /**
     * Opens MainActivity with the given layout name and idles the looper so the home fragment's
     * transaction commits. It returns the class of whatever fragment then fills fl_main.
     */
    private static Class<?> home(String layoutName) {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class, "LayoutName", layoutName)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        return shown.getClass();
    }
}
