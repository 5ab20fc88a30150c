/*
 * Finds the device's location to learn its administrative area, then queries a weather API for
 * that area and keeps the weather index and max/min temperature. onStart checks both location
 * permissions and whether the GPS or network provider is on. If so, it picks the provider whose
 * last known fix is most accurate and geocodes that fix into address, locality and area. onResume,
 * which runs after onStart, requests updates every 1000 ms only when getService is set, and
 * onPause removes them; each new fix reruns the geocoding. The button builds a request for area,
 * falling back to 臺北市, and the callback stores Wx, MaxT and MinT.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityWeatherBinding;
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherRequest;
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherResponse;
import tw.com.obdanor.android.digitalplatform.network.client.WeatherApiClient;

public class WeatherActivity extends BaseActivity implements View.OnClickListener, LocationListener {
    private ActivityWeatherBinding binding;

    private LocationManager lms;
    private String bestProvider;
    /**
     * Written by initGps and read by onResume. True only when both permissions are granted and the
     * GPS or network provider is enabled.
     */
    private boolean getService = false;

    private String address = "";
    /**
     * locality and area are filled only by getAddress; area stays null until a geocode succeeds.
     */
    private String locality;
    private String area;
    private double longitude = 0.0;
    private double latitude = 0.0;
    /**
     * Written by the weather callback and only logged.
     */
    String weatherIndex;
    String tempMax;
    String tempMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setClickLister();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checks permission and providers each time the screen becomes visible, before onResume
        // reads getService.
        initGps();
    }

    private void setClickLister() {
        binding.btnWeather.setOnClickListener(v -> {
            callWeatherApi();
        });
    }
    public void callWeatherApi() {
        ApiFactory apiFactory = ApiFactory.getInstance(this);
        WeatherApiClient apiClient = (WeatherApiClient) apiFactory.getApiClient("weather");
        WeatherRequest weatherRequest = new WeatherRequest();
        weatherRequest.setAuthorization("YOUR_CWB_AUTHORIZATION_KEY");
        weatherRequest.setFormat("JSON");
        weatherRequest.setLimit(1);
        weatherRequest.setOffset(0);
        weatherRequest.setElementName(Constant.GET_WEATHER_ELEMENT());
        weatherRequest.setAuthorization("YOUR_CWB_AUTHORIZATION_KEY");
        // With no geocoded area yet, the request falls back to 臺北市, and that value is kept in the
        // field.
        if(area==null || area.isEmpty()) area = "臺北市";
        weatherRequest.setLocationName(area);
        apiClient.setWeatherParams(weatherRequest);
        apiClient.setApiCallback(WeatherResponse.class, new ApiCallback<Boolean, WeatherResponse>() {
            @Override
            public void onApiBack(Boolean success, WeatherResponse result) {
                // The callback needs both a successful call and at least one location before it
                // reads any element.
                if(success && result.records.location.length > 0){
                    // The loop needs at least one location and one time entry per element. A
                    // response with no location is skipped.
                    for(WeatherResponse.WeatherElement weatherElement : result.records.location[0].weatherElement){
                        switch (weatherElement.elementName){
                            case "Wx":
                                // Only the first time entry is read. Wx takes parameterValue while
                                // MaxT and MinT take parameterName, and other element names are
                                // ignored. A missing element leaves its field with the previous
                                // value.
                                weatherIndex = weatherElement.time[0].parameter.parameterValue;
                                break;
                            case "MaxT":
                                tempMax = weatherElement.time[0].parameter.parameterName;
                                break;
                            case "MinT":
                                tempMin = weatherElement.time[0].parameter.parameterName;
                                break;
                        }
                    }
                    CFCLog.debug("onApiBack","Index: "+ weatherIndex +", Max T: "+tempMax+", Min T: "+ tempMin);
                }
            }
        });
        apiClient.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bestProvider is set by getbestProvider during initGps, so updates come from that one
        // provider, with 0 minimum distance.
        if (getService)
            lms.requestLocationUpdates(bestProvider, 1000, 0, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // lms is null when locationServiceInitial never ran, for example when permission was
        // denied.
        if (lms != null)
            lms.removeUpdates(this);
    }

    protected boolean isgrantedGpsPermission() {
        // Returns true only when both fine and coarse location are granted.
        if ((this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PERMISSION_GRANTED) && (this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED)) {
            return true;
        }
        return false;
    }

    protected void initGps() {
        if (!isgrantedGpsPermission()) {
            getService = false;
        } else {
            LocationManager status = (LocationManager) (this.getSystemService(Context.LOCATION_SERVICE));
            // Either provider being enabled is enough to start the location service.
            if ((status.isProviderEnabled(LocationManager.GPS_PROVIDER)) || (status.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                getService = true;
                locationServiceInitial();
            } else {
                getService = false;
                return;
            }
        }
    }

    private void locationServiceInitial() {
        lms = (LocationManager) getSystemService(LOCATION_SERVICE);
        getLocation(getbestProvider());
    }

    /**
     * Keeps the fix with the smallest accuracy radius. For example, gps at 20 m and network at 50
     * m gives gps. With equal accuracy the earlier provider in the list wins, because the
     * comparison is strict.
     */
    private Location getbestProvider() {
        Location getLocation = null;
        String bestProviderName = null;
        String providerName = null;
        if(lms==null) return null;
        List<String> providers = lms.getProviders(true);
        for (String s : providers) {
            providerName = s;
            Location l = lms.getLastKnownLocation(s);
            if (l == null) {
                continue;
            }
            // The first non-null fix is taken here; the comparison below then compares it with
            // itself and is false.
            if (getLocation == null) {
                getLocation = l;
                bestProviderName = s;
            }
            if (l.getAccuracy() < getLocation.getAccuracy()) {
                getLocation = l;
                bestProviderName = s;
            }
        }
        // Fall back to the last enabled provider when none has a last known location
        bestProvider = bestProviderName != null ? bestProviderName : providerName;
        return getLocation;
    }

    private void getLocation(Location location) {
        // A null location, when no provider has a last known fix, leaves the coordinates at 0.0
        // and address at "".
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            String longi = String.valueOf(longitude);
            String Lati = String.valueOf(latitude);
            address = getAddress(location);
            CFCLog.debug("getLocation", "經度: " + longi + ", 緯度: " + Lati + ", 地址: " + address);
        }
    }

    public String getAddress(Location location) {
        String source = "";
        if (location != null) {
            try {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                // Asks for at most one result; getFromLocation blocks the calling thread until it
                // answers.
                List<Address> addressList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // An empty or null list leaves locality and area unchanged and returns "".
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);
                    locality = address.getLocality();
                    area = address.getAdminArea();
                    source = address.getAddressLine(0);
                }
            } catch (IOException io) {
                // On a geocoder I/O error, only the stack trace is printed and "" is returned.
                io.printStackTrace();
            }
        }
        return source;
    }

    /**
     * Empty; the weather button uses its own lambda instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update reruns getLocation, so the coordinates, address and area follow the newest
        // fix.
        getLocation(location);

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        CFCLog.debug("onStatusChanged","GPS's Status id Changed!");
    }

    @Override
    public void onProviderEnabled(String provider) {
        CFCLog.debug("onProviderEnabled","GPS is Enabled!");
    }

    @Override
    public void onProviderDisabled(String provider) {
        CFCLog.debug("onProviderDisabledonProviderDisabled","GPS is Disabled!");



    }
}
