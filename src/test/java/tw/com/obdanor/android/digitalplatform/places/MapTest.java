/*
 * Drives MapActivity with locations fed to Robolectric's LocationManager shadow and a
 * FakeMapRenderer handed to onMapReady in place of the maps library's renderer. Each test grants
 * location permission, places the user, builds the screen for a place type through SELECT_TITLE,
 * then clicks markers and buttons and reads the renderer's markers and camera and the screen's
 * views. Places come from the Backend rule's server, whose answers arrive on other threads, so
 * searches are awaited with waitUntil.
 */
package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MapActivity;

/** The map: places near the user and near the map's centre from the places service, and navigation */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Granted before any activity is built, so the map screen finds location permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The user stands at Taipei Main Station (GPS) */
    private void userAt(double lat, double lng) {
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // a rough network fix elsewhere: the map keeps the more accurate one
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location rough = new Location(LocationManager.NETWORK_PROVIDER);
        rough.setLatitude(25.0330);
        rough.setLongitude(121.5654);
        rough.setAccuracy(900);
        rough.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(rough);
    }

    /**
     * setup takes the activity through create, start and resume; the title picks the kind of place
     * searched.
     */
    private static MapActivity map(String title) {
        return Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("SELECT_TITLE", title)).setup().get();
    }

    /** The map comes up (as the maps library reports it); its first search gives one place here */
    private static FakeMapRenderer ready(MapActivity map) {
        FakeMapRenderer renderer = new FakeMapRenderer();
        // With no Play services here the test reports the map as ready itself, and the first
        // search follows.
        map.onMapReady(renderer.map);
        Backend.waitUntil(() -> renderer.markers.size() == 1);
        return renderer;
    }

    private static String text(MapActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    @Test
    public void parkingNearTheUserThenNearTheMapCentreAndNavigationToOne() {
        userAt(25.0478, 121.5171);
        MapActivity map = map("停車場");
        FakeMapRenderer renderer = ready(map);
        assertEquals(new LatLng(25.0466, 121.5155), renderer.position(0));
        assertEquals("icon " + R.mipmap.icon_map_p, renderer.icon(0));
        // The camera follows the GPS fix, not the rough network one.
        assertEquals(new LatLng(25.0478, 121.5171), renderer.camera);

        map.onMarkerClick(renderer.markers.get(0));
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_info_detail).getVisibility());
        assertEquals("市民廣場地下停車場", text(map, R.id.tv_info_title));
        assertEquals("台北市中正區市民大道一段100號", text(map, R.id.tv_info_address));
        assertEquals("營業中", text(map, R.id.tv_info_isopen));
        assertEquals(5, ((android.view.ViewGroup) map.findViewById(R.id.ll_info_rating)).getChildCount());
        // Once selected, the marker's icon is reset by a null argument, so the lookup gives null.
        assertNull(renderer.icon(0));

        map.findViewById(R.id.tv_btn_googlemap).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_positive).performClick();
        Intent navigate = shadowOf(map).getNextStartedActivity();
        // The navigation intent names the maps app's activity directly, and its destination is the
        // marker's coordinates.
        assertEquals(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"), navigate.getComponent());
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("http://maps.google.com/maps?daddr=25.0466,121.5155&"));

        // the user moves the map to the north-west and searches there
        renderer.camera = new LatLng(25.0495, 121.5105);
        // The test changes the renderer's camera itself and then reports the move, as the library
        // would after a drag.
        map.onCameraMove();
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_btn_search).getVisibility());
        map.findViewById(R.id.tv_btn_search).performClick();
        // The new search replaces the first result with one place further north, and the wait ends
        // only on that latitude.
        Backend.waitUntil(() -> renderer.markers.size() == 1 && renderer.position(0).latitude == 25.0491);
        // A new search hides the details of the marker chosen before.
        assertEquals(View.GONE, map.findViewById(R.id.ll_info_detail).getVisibility());
    }

    /** Without the maps app the browser gets the same address */
    @Test
    public void navigationFallsBackToTheBrowser() {
        userAt(25.0478, 121.5171);
        MapActivity map = map("加油站");
        FakeMapRenderer renderer = ready(map);
        map.onMarkerClick(renderer.markers.get(0));
        assertEquals("忠孝西路加油站", text(map, R.id.tv_info_title));

        // With activity checks on, starting an intent that no installed activity resolves fails,
        // so the explicit maps-app intent cannot start; the browser's http filter gives the
        // fallback something to resolve to.
        shadowOf(app).checkActivities(true);
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("http");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, browsable);
        map.findViewById(R.id.tv_btn_googlemap).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_positive).performClick();
        Intent navigate = shadowOf(map).getNextStartedActivity();
        // The fallback is implicit, left to whatever handles the http address.
        assertNull(navigate.getComponent());
        assertEquals(Uri.parse("http://maps.google.com/maps?daddr=25.0462,121.5205&avoid=highway&zoom=16&language=zh-TW"), navigate.getData());
    }

    /** GPS off: the screen asks for it and opens the location settings */
    @Test
    public void withoutGpsTheScreenAsksForIt() {
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is turned off before the screen is built, so its check at start finds it off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapActivity map = map("充電站");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("開啟GPS功能", ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        ask.findViewById(R.id.tv_dialog_btn_positive).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        // Choosing the settings also finishes the map screen.
        assertTrue(map.isFinishing());
    }
}
