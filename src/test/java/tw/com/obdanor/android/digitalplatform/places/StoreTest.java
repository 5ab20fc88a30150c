/*
 * Robolectric tests open StoreActivity against the Backend rule and wait for the server's
 * departments to appear as tabs. They then find each department's StoreInfoFragment by its
 * DEPARTMENT_SEQ argument and click buttons in the rows of its RecyclerView. page scans the
 * fragment manager, ads waits for page and returns the fragment's list, and next pops the intent a
 * click started. A buy button leads somewhere different on its first press than on later ones, and
 * this state is kept in the SHAREPREFERENCES_ISFIRSTBUY setting, so the order of clicks within
 * each test matters.
 */
package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MomoActivity;
import tw.com.obdanor.android.digitalplatform.activity.ServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.store.StoreActivity;
import tw.com.obdanor.android.digitalplatform.activity.store.StoreInfoFragment;

/** The store: departments as tabs, each department's ads with their cloud images, and where the buttons lead */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * A department's fragment exists only after the tabs load and its page is built, hence the
     * wait before reading rv_store from its view.
     */
    private static RecyclerView ads(StoreActivity store, String departmentSeq) {
        Backend.waitUntil(() -> page(store, departmentSeq) != null);
        return page(store, departmentSeq).getView().findViewById(R.id.rv_store);
    }

    /**
     * Only fragments with a created view count, so a page the ViewPager has not built yet yields
     * null.
     */
    private static Fragment page(StoreActivity store, String departmentSeq) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreInfoFragment && f.getView() != null && departmentSeq.equals(f.getArguments().getString("DEPARTMENT_SEQ"))) return f;
        }
        return null;
    }

    /**
     * Returns the next intent started since the previous call, or null if none was.
     */
    private static Intent next(StoreActivity store) {
        return shadowOf(store).getNextStartedActivity();
    }

    @Test
    public void departmentsAdsAndImagesFromTheBackendAndTheButtonsOpenTheShop() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        TabLayout tabs = store.findViewById(R.id.tab_store);
        // The backend supplies two departments, and the tab titles follow its order.
        Backend.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("3C 家電", tabs.getTabAt(0).getText().toString());
        assertEquals("汽機車用品", tabs.getTabAt(1).getText().toString());

        RecyclerView phones = ads(store, "1");
        View first = NoticesTest.row(phones, 2, 0);
        // The two ad images are saved in files/download under fixed names; the wait ends once both
        // files have content.
        File image = new File(store.getFilesDir(), "download/f-dept-1.png");
        File second = new File(store.getFilesDir(), "download/f-dept-2.png");
        Backend.waitUntil(() -> image.length() > 0 && second.length() > 0);

        // The first press of buy opens MomoActivity carrying both the product URL and the
        // zero-card URL.
        first.findViewById(R.id.tv_item_buy).performClick();
        Intent momo = next(store);
        assertEquals(MomoActivity.class.getName(), momo.getComponent().getClassName());
        assertEquals("https://apply.example/store/phone", momo.getStringExtra("COMMODITY_URL"));
        assertEquals("https://apply.example/zerocard", momo.getStringExtra("ZERO_CARD_URL"));
        // The second press of the same button skips the first-buy page and opens the product URL
        // in a browser.
        first.findViewById(R.id.tv_item_buy).performClick();
        Intent browser = next(store);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://apply.example/store/phone", browser.getDataString());
        // The zero-card button opens MomoActivity again after the first buy.
        first.findViewById(R.id.tv_item_zero).performClick();
        assertEquals(MomoActivity.class.getName(), next(store).getComponent().getClassName());

        ((ViewPager) store.findViewById(R.id.vp_store)).setCurrentItem(1);
        // Switching to page 1 makes the ViewPager build department 2's fragment, which ads waits
        // for.
        View helmet = NoticesTest.row(ads(store, "2"), 1, 0);
        helmet.findViewById(R.id.tv_item_buy).performClick();
        assertEquals("https://apply.example/store/helmet", next(store).getDataString());

        // The service icon opens ServiceActivity with SERVICE_TYPE 1001. The default of 0 in
        // getIntExtra would show up if the extra were missing.
        store.findViewById(R.id.img_service).performClick();
        Intent service = next(store);
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(1001, service.getIntExtra("SERVICE_TYPE", 0));
    }

    /** The first buy goes to the zero-card page only when there is one; it is the first buy all the same */
    @Test
    public void aFirstBuyWithoutZeroCardPageOpensNothing() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        Backend.waitUntil(() -> ((TabLayout) store.findViewById(R.id.tab_store)).getTabCount() == 2);
        ((ViewPager) store.findViewById(R.id.vp_store)).setCurrentItem(1);
        // Department 2's helmet ad has no zero-card page.
        View helmet = NoticesTest.row(ads(store, "2"), 1, 0);
        helmet.findViewById(R.id.tv_item_buy).performClick();
        // The first buy starts nothing at all.
        assertNull(next(store));
        // Even so, the first buy is used up: the setting now reads N.
        assertEquals("N", store.getPreferencesSetting("SHAREPREFERENCES_ISFIRSTBUY"));
        // The second press opens the product URL in the browser.
        helmet.findViewById(R.id.tv_item_buy).performClick();
        assertTrue(next(store).getDataString().endsWith("/store/helmet"));
    }
}
