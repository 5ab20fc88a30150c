/*
 * Builds the main screen with a layout name, puts a LifeFragment into it with Fragment_change and
 * waits until the fragment has loaded its links from the Backend rule's server. Each item is then
 * clicked, and open reduces the intent it starts to one line of target and address.
 */
package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.LifeFragment;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.MapActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.store.StoreActivity;

/**
 * The life page's links. No item of the main screen shows this page, so the test shows it in the
 * main screen's page container itself, as a tab would.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * The target is the class of an explicit intent or the action of an implicit one; after a
     * space comes the data, else the URL extra, else SELECT_TITLE, so a map search reads as the
     * MapActivity name and the place type.
     */
    private static String open(MainActivity main, int view) {
        main.findViewById(view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        String target = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
        return target + " " + (intent.getData() != null ? intent.getDataString()
                : intent.hasExtra("URL") ? intent.getStringExtra("URL") : intent.getStringExtra("SELECT_TITLE"));
    }

    @Test
    public void linksFromTheReferenceListAndTheMapSearches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("LayoutName", "home_240624_A_B_C_D_E")).setup().get();
        LifeFragment life = new LifeFragment();
        main.Fragment_change(life);
        // getUrl returns an empty string until the links arrive, so the clicks wait on one of
        // them.
        Backend.waitUntil(() -> !life.getUrl("道路救援").isEmpty());

        assertEquals(Intent.ACTION_VIEW + " https://traffic.example/live", open(main, R.id.rl_life_traffic));
        assertEquals(Intent.ACTION_VIEW + " https://traffic.example/fine", open(main, R.id.rl_life_payfine));
        assertEquals(Intent.ACTION_VIEW + " https://traffic.example/report", open(main, R.id.rl_life_notification));
        // Rescue opens in the app's web view with a URL extra, not in the browser.
        assertEquals(WebViewActivity.class.getName() + " https://traffic.example/rescue", open(main, R.id.rl_life_rescue));
        assertEquals(MapActivity.class.getName() + " 停車場", open(main, R.id.rl_life_parking));
        assertEquals(MapActivity.class.getName() + " 加油站", open(main, R.id.rl_life_gas));
        assertEquals(MapActivity.class.getName() + " 充電站", open(main, R.id.rl_life_charging));
        // The store item is checked on its component alone, as it carries no address.
        main.findViewById(R.id.rl_life).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
