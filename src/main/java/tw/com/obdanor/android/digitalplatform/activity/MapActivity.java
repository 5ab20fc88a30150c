/*
 * Shows a Google Map of places that match the search title passed in the SELECT_TITLE extra, found
 * near either the device's position or the map centre. onCreate reads the title and asks for the
 * map. onStart checks that GPS is on and that location permission is held, then collects a fix
 * through getBestLocation. onMapReady, updateMyLocation and onLocationChanged each move the camera
 * and may call callPlaceApi, whose callback replaces the markers and tags each one with its index
 * in placeResultData. mapIsReady, mLocation and mMemMarker are shared by these paths: while
 * mMemMarker holds a selected marker, callPlaceApi does nothing, so the current results and
 * selection are kept.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityMapBinding;
import tw.com.obdanor.android.digitalplatform.network.client.GooglePlaceApiClient;
import tw.com.obdanor.android.digitalplatform.network.model.GooglePlaceRequest;
import tw.com.obdanor.android.digitalplatform.network.model.GooglePlaceResponse;
import tw.com.obdanor.android.digitalplatform.utility.PermissionUtils;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * <p>     顯示查詢地圖畫面
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,LocationListener {

    /**
     * Runs each time the activity becomes visible. If GPS is off, it shows the settings prompt and
     * stops. Otherwise, when PermissionUtils.getPermission returns true it refreshes the location
     * and, if the map is ready, searches there. Request code 1000 is the same code that
     * onRequestPermissionsResult checks.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Stays false if getting the service or checking the provider throws, so any failure there
        // is handled as GPS being off.
        boolean isGPSEnabled = false;
        try {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Clearing the old fix makes getBestLocation choose again from the providers' current
            // last-known fixes instead of keeping a more accurate but older one.
            mLocation = null;
            isGPSEnabled = mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        // 如果GPS服務功能沒有開啟
        if (!isGPSEnabled) {
            // 彈出一個提示訊息，由使用者開啟
            showNoLocationsAlert(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            return;
        } else {
            if (PermissionUtils.getPermission(this, getDangerousPermission(), 1000)) {
                getBestLocation();
                // Before onMapReady, mMap is not set; onMapReady then uses mLocation itself.
                if (mapIsReady) {
                    updateMyLocation();
                }
                // A marker selected before the activity stopped stays selected, since
                // updateMyLocation's search is skipped while mMemMarker is set, and the camera
                // returns to it.
                if (mMemMarker != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMemMarker.getPosition(), 16));
                }
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onStart registers the updates again through getBestLocation.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates registered in getBestLocation stay active until onStop or this call, and each
        // call there re-registers this same listener.
        mLocationManager.removeUpdates(this);
    }
    private ActivityMapBinding binding;

    GoogleMap mMap;
    SupportMapFragment mMapFragment;
    /**
     * Selected marker. While it is non-null callPlaceApi is a no-op; the search button sets it
     * back to null before searching.
     */
    Marker mMemMarker;
    String mSearchTitle;
    /**
     * Place behind the selected marker; the Google Maps button reads its coordinates.
     */
    GooglePlaceResponse.Result selectResultData;
    Boolean mapIsReady = false;
    /**
     * Results of the last successful search. Marker tags are indexes into this list, so the list
     * and the markers must always be replaced together.
     */
    public List<GooglePlaceResponse.Result> placeResultData = new ArrayList<>();
    /**
     * Limits onLocationChanged to acting on the first update only.
     */
    boolean firstInto = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        setupClickListeners();
    }

    /**
     * SELECT_TITLE is the app bar title, the Places query text and the key that picks marker icons
     * in setMarkerImg. getMapAsync delivers onMapReady later, so mMap is not usable when this
     * returns.
     */
    private void init() {
        Intent mIntend = getIntent();
        if (mIntend.hasExtra("SELECT_TITLE")) {
            mSearchTitle = mIntend.getStringExtra("SELECT_TITLE");
        }
        setEnableCustAppBar(true);
        setStatusBarTransparent(true);
        setAppBarBackgroundColor(R.color.white);
        setAppBarTitle(mSearchTitle, R.color.text_title_gray);
        setBackBtnEnable(true);
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_vendermap_map);
        mMapFragment.getMapAsync(this);

    }

    /** 當前位置 */
    private Location mLocation;
    private LocationManager mLocationManager;

    private void setupClickListeners() {
        // Clears the selection so callPlaceApi is not skipped, hides the detail panel and searches
        // around the current camera centre.
        binding.tvBtnSearch.setOnClickListener(v -> {
            mMemMarker = null;
            binding.tvBtnSearch.setVisibility(View.GONE);//重新查詢時隱藏查詢按鈕
            binding.tvUnselect.setVisibility(View.VISIBLE);
            binding.llInfoDetail.setVisibility(View.GONE);
            CameraPosition cameraPosition = mMap.getCameraPosition();
            callPlaceApi(cameraPosition.target.latitude, cameraPosition.target.longitude);
        });

        // After confirmation, builds a maps URL with the selected place as the destination. It
        // first targets the Maps app's activity by class name; if that start throws, it sends the
        // same URL as a plain ACTION_VIEW for any app that can handle it.
        binding.tvBtnGooglemap.setOnClickListener(v -> DialogUtil.showConfirmDialog(
                this, "提示", "是否開啟Google Map?", "確 認",
                (dialog, view) -> {
                    dialog.dismiss();
                    String strUri = "http://maps.google.com/maps?daddr=" +
                            selectResultData.getGeometry().getLocation().getLat() +
                            "," +
                            selectResultData.getGeometry().getLocation().getLng()
                            + "&avoid=highway&zoom=16&language=zh-TW";

                    try {
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
                        i.setClassName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        startActivity(i);
                    } catch (Exception e) {
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri)));
                        e.printStackTrace();
                    }

                }, "返 回", (dialog, view) ->  dialog.dismiss()).show());

        // Animates back to the stored fix without starting a new search; does nothing until some
        // location has been obtained.
        binding.imgFindme.setOnClickListener(v -> {
            if (mLocation != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16);
                mMap.animateCamera(update);
            }
        });
    }

    /**
     * mType picks the settings screen: location source settings when GPS is off, or this app's
     * details page (package URI) when permission was denied. Confirming opens that screen and
     * finishes this activity; the other button goes back.
     */
    private void showNoLocationsAlert(final String mType) {
        DialogUtil.showConfirmDialog(this, "開啟GPS功能", "請同意開啟GPS功能，以進行此功能服務", "確 認",
                new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        switch (mType) {
                            case Settings.ACTION_LOCATION_SOURCE_SETTINGS:
                                startActivity(new Intent(mType));
                                break;
                            case Settings.ACTION_APPLICATION_DETAILS_SETTINGS:
                                Uri uri = Uri.parse("package:" + getPackageName());
                                startActivity(new Intent(mType, uri));
                        }
                        finish();
                    }
                }, "返 回", new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View view) {
                        onBackPressed();
                    }
                }).show();
    }

    /** 當更新之當前位置 */
    private void updateMyLocation() {
        if (mLocation != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16);
            mMap.moveCamera(update);
            callPlaceApi(mLocation.getLatitude(), mLocation.getLongitude());
            // 這邊進行API定位 call定位API時隱藏重新查詢按鈕
            binding.tvBtnSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 設置定位服務權限結果
     *
     * @param requestCode  權限設定驗證 Code
     * @param permissions  權限設定陣列
     * @param grantResults 如果使用者同意權限 預設值0 不同意權限 預設值-1
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // 如果有使用者同意權限
            if (PermissionUtils.hasGetPermissions(this, getDangerousPermission())) {
                getBestLocation();
                if (mapIsReady) {
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setRotateGesturesEnabled(false);
                    mMap.getUiSettings().setTiltGesturesEnabled(false);
                    mMap.getUiSettings().setMyLocationButtonEnabled(false);
                    updateMyLocation();
                }
            } else {
                showNoLocationsAlert(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
        }
    }


    /**
     * 取得危險性權限
     *
     * @return 危險性權限
     */
    public String[] getDangerousPermission() {
        // Both coarse and fine location; the same list is used to request and to check permission.
        String[] mDangerous = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        return mDangerous;
    }

    /** 取得最佳位置 */
    private void getBestLocation() {
        // Registers this activity for updates on every enabled provider (0 ms minimum interval,
        // 1000 m minimum distance). From the providers' last-known fixes it keeps the one with the
        // smallest accuracy radius. Example: gps at 12 m and network at 40 m gives the gps fix.
        // Providers with no last fix are skipped but stay registered.
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {
            mLocationManager.requestLocationUpdates(provider, 0, 1000, this);
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (mLocation == null || l.getAccuracy() < mLocation.getAccuracy()) {
                // 尚無位置，或此位置的精確度數值較小（較準）時採用
                mLocation = l;
            }
        }
    }

    /** While Map is Ready  */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;
        mapIsReady = true;
        mMap.setOnMarkerClickListener(this);
        mMap.setOnCameraMoveListener(this);

        // 動態檢查權限  若有權限
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 設定我的位置
        mMap.setMyLocationEnabled(true);
        // 手勢禁止轉動 地圖
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        // 手勢禁止傾斜 地圖
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        // 關閉系統定位按鍵
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        // 預設位置，若已取得當前位置則改用當前位置
        LatLng mPosition = new LatLng(25.047702, 121.5168772);
        if (mLocation != null) {
            mPosition = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            callPlaceApi(mLocation.getLatitude(), mLocation.getLongitude());
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(mPosition, 16);
        mMap.moveCamera(update);
        // 這邊進行API定位 call定位API時隱藏重新查詢按鈕
        binding.tvBtnSearch.setVisibility(View.GONE);
    }

    /**
     * Queries Places for mSearchTitle within 500 m of the given point, with results in zh-TW. On
     * success, the old markers are cleared and one marker is added per result, tagged with its
     * list index. On failure, the previous markers and list are kept.
     */
    public void callPlaceApi(double lat, double lon) {
        if (mMemMarker == null) {
            GooglePlaceApiClient mGooglePlaceApiClient = (GooglePlaceApiClient) ApiFactory.getInstance(this).getApiClient("googleplace");
            GooglePlaceRequest request = new GooglePlaceRequest();
            request.setQuery(mSearchTitle);
            request.setRadius("500");
            request.setLocation(lat, lon);
            request.setKey("YOUR_GOOGLE_PLACES_API_KEY");
            request.setLanguage("zh-TW");
            mGooglePlaceApiClient.setGooglePlaceParams(request);
            mGooglePlaceApiClient.setApiCallback(GooglePlaceResponse.class, new ApiCallback<Boolean, GooglePlaceResponse>() {
                @Override
                public void onApiBack(Boolean isSuccess, GooglePlaceResponse response) {
                    if (isSuccess) {
                        placeResultData = response.getResults();
                        // Clearing first stops old markers with tags that point into the new list
                        // from staying clickable.
                        mMap.clear();
                        for (int i = 0; i < placeResultData.size(); i++) {
                            GooglePlaceResponse.Result mResult = placeResultData.get(i);
                            LatLng position = new LatLng(mResult.getGeometry().getLocation().getLat(), mResult.getGeometry().getLocation().getLng());
                            MarkerOptions markerOptions = new MarkerOptions().position(position);
                            Marker mMarker = mMap.addMarker(markerOptions);
                            setMarkerImg(mMarker);
                            mMarker.setTag(i);
                        }
                    }
                }
            });
            mGooglePlaceApiClient.execute();
        }
    }

    /** Marker 點擊效果 */
    @Override
    public boolean onMarkerClick(Marker marker) {
        selectResultData = placeResultData.get((Integer) marker.getTag());
        if (mMemMarker != null) {
            setMarkerImg(mMemMarker);
        }
        mMemMarker = marker;
        marker.setIcon(null);
        binding.tvUnselect.setVisibility(View.GONE);//選取地圖後隱藏未選擇地點字
        binding.llInfoDetail.setVisibility(View.VISIBLE);
        binding.tvInfoTitle.setText(selectResultData.getName());
        binding.tvInfoRating.setText(selectResultData.getRating());
        // The rating text is parsed as a double to draw the stars.
        setRatingImg(Double.valueOf(selectResultData.getRating()));
        // With no opening-hours data the status label is INVISIBLE, not GONE, so the layout keeps
        // its space.
        if(selectResultData.getOpening_hours() == null){
            binding.tvInfoIsopen.setVisibility(View.INVISIBLE);
        }else{
            if (selectResultData.getOpening_hours().getOpen_now()) {
                binding.tvInfoIsopen.setVisibility(View.VISIBLE);
                binding.tvInfoIsopen.setText("營業中");
                binding.tvInfoIsopen.setTextColor(getResources().getColor(R.color.text_green, null));
            } else {
                binding.tvInfoIsopen.setVisibility(View.VISIBLE);
                binding.tvInfoIsopen.setText("休息中");
                binding.tvInfoIsopen.setTextColor(getResources().getColor(R.color.text_red, null));
            }
        }
        binding.tvInfoAddress.setText(selectResultData.getFormatted_address());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
        return true;
    }

    /** 移動地圖時觸發事件 */
    @Override
    public void onCameraMove() {
        // Any camera movement, including the user panning, shows the search button so the new area
        // can be searched.
        binding.tvBtnSearch.setVisibility(View.VISIBLE);
    }

    /** setMarker */
    private void setMarkerImg(Marker marker) {
        // Only these three titles set an icon; any other title leaves the marker's icon unchanged.
        switch (mSearchTitle) {
            case "充電站":
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_e));
                break;
            case "加油站":
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_o));
                break;
            case "停車場":
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_p));
                break;
        }
    }

    /** setRatingImg*/
    private void setRatingImg(double rating){
        /**  判別星星顯示圖示*/
        binding.llInfoRating.removeAllViews();
        double mRating = rating;
        for (int z =0;z<5;z++){
            ImageView img = new ImageView(MapActivity.this);
            if (z == mRating-1){
                img.setImageDrawable(getDrawable(R.mipmap.icon_map_s_1));
            } else if (z < mRating-1){
                img.setImageDrawable(getDrawable(R.mipmap.icon_map_s_1));
            } else if (z > mRating){
                img.setImageDrawable(getDrawable(R.mipmap.icon_map_s_2));
            }else{
                /* 取得小數點後星等*/
                double lastRating = mRating-(int)mRating;
                if(lastRating>0.79){
                    img.setImageDrawable(getDrawable(R.mipmap.icon_map_s_1));
                }else if (lastRating<0.80 && lastRating>=0.29){
                    img.setImageDrawable(getDrawable(R.mipmap.icon_map_s_3));
                }else{
                    img.setImageDrawable(getDrawable(R.mipmap.icon_map_s_2));
                }

            }
            // Copies the container's layout params and adds a start margin of 3 px between stars.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(binding.llInfoRating.getLayoutParams());
            params.setMarginStart(3);
            img.setLayoutParams(params);
            binding.llInfoRating.addView(img);
        }

    }
    /** 首次取得位置更新時定位 */
    @Override
    public void onLocationChanged( Location location) {
        if (firstInto){
            getBestLocation();
            if (mapIsReady) {
                updateMyLocation();
            }
            firstInto = false;
        }
    }
    /**
     * Provider status callbacks are left empty; nothing reacts to providers changing state.
     */
    @Override
    public void onStatusChanged( String provider,  int status,  Bundle extras) {}
    @Override
    public void onProviderEnabled( String provider) {}
    @Override
    public void onProviderDisabled( String provider) {}

}
