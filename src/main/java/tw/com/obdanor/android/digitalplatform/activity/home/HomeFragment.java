/*
 * Drives the home screen of a signed-in or guest user. Creating the view wires listeners, loads
 * the menu reference list, and asks for location so the weather panel and greeting can be filled
 * in. Each resume reloads member data: loan limit, receivables, unread count and proxy-payment
 * count. For members it also rechecks a zero-card credit limit held in static fields, at most
 * every five minutes. Network calls use ApiFactory clients with callbacks, and a counter keeps one
 * progress dialog open until the counted calls return, after which the first banner ad may open on
 * its own. Account binding chains dialogs and calls: product choice, personal or proxy form,
 * validation, registration, then the payment page.
 */
package tw.com.obdanor.android.digitalplatform.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.infobip.mobile.messaging.CustomAttributeValue;
import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.User;
import org.infobip.mobile.messaging.UserAttributes;
import org.infobip.mobile.messaging.UserIdentity;
import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse.ApiResult;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.MomoActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.home.adapter.PlateAdapter;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.AdDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.GoRentCarDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.LoanInfoDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.ProxyLoanInfoDialogFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.SelectLoanInfoDialogFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.SelectProdInfoDialogFragment;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.activity.notice.NoticeActivity;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_BIND.CUST_BINDData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_BIND.CUST_BINDParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_INFO_VALID.CUST_INFO_VALIDData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_INFO_VALID.CUST_INFO_VALIDParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_IS_REG.CUST_IS_REGData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_IS_REG.CUST_IS_REGParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_INFO_VALID.CUST_PROXY_INFO_VALIDData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_INFO_VALID.CUST_PROXY_INFO_VALIDParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_REG.CUST_PROXY_PAY_REGData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_REG.CUST_PROXY_PAY_REGParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_STATUS.CUST_PROXY_PAY_STATUSData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_STATUS.CUST_PROXY_PAY_STATUSParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ID_SUM.GET_AR_ID_SUMData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ID_SUM.GET_AR_ID_SUMParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS.GET_AR_ITEMSData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS.GET_AR_ITEMSParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_WEATHER_HINT.GET_WEATHER_HINTData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_WEATHER_HINT.GET_WEATHER_HINTParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.GetBannerData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRef.GetRefData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRef.GetRefParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetServiceTime.GetServiceTime;
import tw.com.obdanor.android.digitalplatform.apiclient.CUST_CRD_LIMIT_CELLPHONE.GetCustCrdLimitCellphontData;
import tw.com.obdanor.android.digitalplatform.apiclient.CUST_CRD_LIMIT_CELLPHONE.GetCustCrdLimitCellphontParam;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentHomeBinding;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherRequest;
import tw.com.obdanor.android.digitalplatform.model.weather.WeatherResponse;
import tw.com.obdanor.android.digitalplatform.network.client.WeatherApiClient;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;
import tw.com.obdanor.android.digitalplatform.utility.PermissionUtils;
import tw.com.obdanor.android.digitalplatform.widget.CircleLayout;
import tw.com.obdanor.android.digitalplatform.widget.CustClickSapn;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;
import tw.com.obdanor.android.digitalplatform.widget.FormatUtil;
import tw.com.obdanor.android.digitalplatform.widget.TextBannerView;

/**
 * Implements CircleLayout.OnItemClickListener so taps on the included circular menu arrive in
 * onItemClick, which routes them by view id.
 */
public class HomeFragment extends BaseFragment implements CircleLayout.OnItemClickListener {

    /**
     * Inflated in onCreateView. Every view access in this class, including those inside network
     * callbacks, goes through this binding.
     */
    private FragmentHomeBinding binding;
    /**
     * Used for both the payment web view and the service web view. onActivityResult reacts to
     * RESULT_OK from either one by opening the product chooser.
     */
    private final int REQUEST_CODE_BILL = 111;
    /**
     * Upper bound on proxy registrations for offering the proxy option. With proxyCount 2 the
     * option is allowed; with 3 it is not.
     */
    private final int PROXY_LIMIT = 3;
    PlateAdapter mPlateAdapter;
    public GoRentCarDialog mGoRentCarDialog;
    private Location mLocation;
    private LocationManager mLocationManager;
    /**
     * Built in setListener, which init calls before the PlateAdapter is constructed. The adapter
     * therefore receives this listener rather than null; keep that order if init is rearranged.
     */
    View.OnClickListener mPlateAdapterOnClickListener;
    public AdDialog mAdDialog;
    /**
     * Stays null until the APP_MENU reference call succeeds. The zero-card menu entry only opens
     * its page once this list is non-empty.
     */
    List<GetRefData> mAppMenu;
    /**
     * Number of counted calls in flight. startProgressing adds one and dismissProgressing takes
     * one away; the progress dialog closes when it reaches zero or below.
     */
    private int progressingApiNumber;


    /**
     * Set by the product chooser to CAR, MOTO or MOBILE. The personal and proxy validation, bind
     * and proxy registration calls then send it.
     */
    String CASE_TYPE = "";
    /**
     * Contract type of the first loan-limit record. It is empty until that call returns, so every
     * switch on it falls to its default branch before then.
     */
    String CNTRT_TYPE = "";

    // 天氣解析
    String weatherIndex;
    /**
     * Max and min come as strings from the weather response. The average is their integer mean,
     * kept as a string for the hint request.
     */
    String tempAvg;
    String tempMax;
    String tempMin;

    /**
     * Pair used to close an auto-opened ad after ten seconds. A banner tap removes the pending
     * runnable first, because the runnable reads the mAdDialog field and would otherwise close the
     * dialog the tap just opened.
     */
    Handler mAdDialogCloseHandler;
    Runnable mAdDialogCloseRunnable;

    /**
     * Holds at most one loan-limit record, the first one returned. The adapter, the plate name and
     * the loan amount shown on screen all read from it.
     */
    List<GET_LOAN_LIMITData> mPlateData;

    ProxyLoanInfoDialogFragment proxyDialog;
    LoanInfoDialog loanInfoDialog;
    /**
     * REG_COUNT from the proxy-pay status call. A non-zero value lets goPayment open the payment
     * page even when the profile has no CustId.
     */
    private int proxyCount;

    /**
     * Rebuilt on every InfobipAnalytics call and handed to saveUserInfo.
     */
    private Map<String, CustomAttributeValue> customAttributesHashmap;
    private UserAttributes userAttributes;
    private UserIdentity userIdentity;
    /**
     * Read from the fragment arguments under "ACTION". The value "FINANCING" opens online
     * financing straight away, after which the field is set back to null.
     */
    String action;

    // 客服服務時間
    boolean isMovingLifeServiceTime;
    /**
     * Service hours shown by showMobileError when outside working time. These defaults hold until
     * GetServiceTime returns and replaces them with server values reformatted as HH:mm.
     */
    String movingLifeServiceStart = "09:00";
    String movingLifeServiceEnd = "18:00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The view is attached by the fragment system when onCreateView
        // returns it.
        binding = FragmentHomeBinding.inflate(getLayoutInflater());

        // Must follow the inflate step, because init and the listener setup below it write to
        // views through binding.
        init();
        if (getArguments() != null) {
            action = getArguments().getString("ACTION");
        }
        // Comparing on the literal keeps a null action safe.
        if ("FINANCING".equals(action)) {
            goOnlineFinancing();
            action = null;
        }

        setupClickListeners();
        setupTouchListeners();

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so the working-day flag used by the phone link in showMobileError is
        // refreshed.
        callApi_AppBack_GetServiceTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        recordScreenView();
        // Hidden first; it is shown again only by a qualifying cached or fresh zero-card result,
        // or on the guest path below.
        binding.layoutZreocardMotion.setVisibility(View.GONE);
        if (mApp.isLogin()) {
            callApi_memberdata();

            try {
                // ZEROCARD_LIMIT_TIME is written and parsed with this same pattern, so both uses
                // must change together.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long currentTime = System.currentTimeMillis();

                if (!ZEROCARD_LIMIT_TIME.equals("")) {
                    // Milliseconds since the last limit request. For example, stored at 10:00:00
                    // and resumed at 10:03:00 gives 180000, below the 300000 window, so the cached
                    // data is reused.
                    long diffTime = currentTime - format.parse(ZEROCARD_LIMIT_TIME).getTime();

                    if (diffTime < 1000 * 60 * 5) {
                        // Classification order: a non-empty STATUS wins and gives type 3, with the
                        // panel left hidden. Otherwise ROLE "A" gives type 1 and ROLE "D" gives
                        // type 2, and both show the panel. Any other role keeps the previous type.
                        if (!zeroCardLimitData.getSTATUS().equals("")) {
                            zeroCardLimitType = ZEROCARD_LIMIT_TYPE3;
                        } else if (zeroCardLimitData.getROLE().equals("A")) {
                            zeroCardLimitType = ZEROCARD_LIMIT_TYPE1;
                            binding.layoutZreocardMotion.setVisibility(View.VISIBLE);
                        } else if (zeroCardLimitData.getROLE().equals("D")) {
                            zeroCardLimitType = ZEROCARD_LIMIT_TYPE2;
                            binding.layoutZreocardMotion.setVisibility(View.VISIBLE);
                        }
                        // Returning here also skips InfobipAnalytics for this resume.
                        return;
                    } else {
                        // The time is stored before the request is sent, so the five-minute window
                        // is measured from the request, not from its response.
                        ZEROCARD_LIMIT_TIME = format.format(currentTime);
                        callApi_EP_APP_FORM_CUST_CRD_LIMIT_CELLPHONE(mApp.getUserProfile().getPhone());
                    }
                } else {
                    ZEROCARD_LIMIT_TIME = format.format(currentTime);
                    callApi_EP_APP_FORM_CUST_CRD_LIMIT_CELLPHONE(mApp.getUserProfile().getPhone());
                }
            } catch (ParseException e) {
                // Only the parse failure is printed; any other exception in this block is
                // swallowed silently.
                e.printStackTrace();
            } catch (Exception e) {
            }
        } else {
            // Guest layout: shows the online-financing entry, hides the member financing block,
            // and shows the zero-card panel with type 4, which the talk bubble maps to the general
            // message.
            binding.rlOnlineFinancing.setVisibility(View.VISIBLE);
            binding.llHomeFinancing.setVisibility(View.GONE);
            binding.layoutZreocardMotion.setVisibility(View.VISIBLE);
            zeroCardLimitType = ZEROCARD_LIMIT_TYPE4;
        }

        // Reached on both the member and guest paths unless the cache branch returned above.
        InfobipAnalytics();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 點擊時才需更新廣告
        if(!hidden){
            // Shown again after being hidden, so the banner list, screen view and first plate are
            // refreshed. The selected row, plate name and loan amount go back to the first record.
            mApp.callApi_api_AppBack_GetBanner();
            recordScreenView();
            if(mPlateData != null && mPlateData.size() != 0) {
                mPlateData.get(0).setSelect(true);
                mPlateAdapter.setDataList(mPlateData);
                // Plate name rule: with more than one item, the first item's name plus "..."; with
                // exactly one, that name alone. With no items, the previous name stays in mApp.
                if (mPlateData.get(0).getOBJ_ITEMS().size() > 1) {
                    mApp.setUserPlate(mPlateData.get(0).getOBJ_ITEMS().get(0).getNME() + "...");
                } else if (mPlateData.get(0).getOBJ_ITEMS().size() > 0) {
                    mApp.setUserPlate(mPlateData.get(0).getOBJ_ITEMS().get(0).getNME());
                }
                mApp.setLOAN_AMT(mPlateData.get(0).getLOAN_AMT());
                binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(mPlateData.get(0).getLOAN_AMT()), false));

                // The calculator is reached through MainActivity's public fields. The null checks
                // let this run before those fragments have been created.
                if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).accountFragment != null
                        && ((MainActivity) getActivity()).accountFragment.financingcalculationFragment != null) {
                    ((MainActivity) getActivity()).accountFragment.financingcalculationFragment.clearInput();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The product chooser opens with car, motorcycle and mobile all allowed.
        if (requestCode == REQUEST_CODE_BILL && resultCode == Activity.RESULT_OK) {
            openSelectProdInfoDialog(true, true, true);
        }
    }

    /**
     * All four calls pass through startProgressing, so the progress dialog stays up until the last
     * of them calls back.
     */
    private void callApi_memberdata() {
        callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
        callApi_APP_FORM_INFO_GET_AR_ITEMS();
        callApi_APP_FORM_INFO_GET_AR_ID_SUM();
        callApi_APP_ACCT_BIND_CUST_PROXY_PAY_STATUS();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code passed to getPermission in init. Clearing the auto-open flag
        // lets autoOpenBanner run once afterwards. Without permission, the weather call gets an
        // empty city, which falls back to the default city.
        if(requestCode == 1000) {
            mApp.setHasAutoOpenBanner(false);
            if (PermissionUtils.hasGetPermissions(getActivity(), getDangerousPermission())) {
                getBestLocation();
            } else {
                callWeatherApi("");
            }
        }
    }

    /**
     * The same array is used both to request and to check permission, so the two stay in step.
     */
    public String[] getDangerousPermission() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    /**
     * Uses only cached fixes and never requests a new one. Across enabled providers it keeps the
     * fix with the smallest accuracy radius; for example, GPS at 20 m beats network at 500 m. If
     * no provider has a fix, mLocation stays null and getCity returns an empty string.
     */
    private void getBestLocation() {
        List<String> matchingProviders = mLocationManager.getProviders(true);
        for(String provider : matchingProviders) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if(location != null) {
                if(mLocation == null || location.getAccuracy() < mLocation.getAccuracy()) {
                    mLocation = location;
                }
            }
        }
        //Set Weather
        callWeatherApi(getCity(mLocation));
        //Auto Open Banner
        autoOpenBanner();
    }

    /**
     * Reverse-geocodes one address using Geocoder's synchronous lookup on the calling thread. The
     * result is the admin area, or the sub-admin area when the admin area is null. A null
     * location, an empty result or an IOException give "". If both areas are null, the result is
     * null, which callWeatherApi also treats as no city.
     */
    public String getCity(Location location) {
        String cityName = "";
        if(location != null) {
            try {
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // 縣市
                    String city = address.getAdminArea();
                    if(city == null) {
                        // 直轄市不會有縣市
                        city = address.getSubAdminArea();
                    }

                    CFCLog.debug("getCity",  "縣市: " + city);
                    return city;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityName;
    }

    /**
     * Order matters: setListener builds the plate listener before the adapter captures it, and the
     * GetRef call is counted by the progress counter. Location setup then runs, followed by the
     * first-run check and the banner.
     */
    private void init() {
        setListener();
        binding.layoutInclude.clHome.setOnItemClickListener(this);

        mPlateData = new ArrayList<>();
        mPlateAdapter = new PlateAdapter(mPlateAdapterOnClickListener, getActivity());
        binding.rvHomePlate.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvHomePlate.setAdapter(mPlateAdapter);

        callApi_api_AppBack_GetRef();

        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mLocation = null;

        // An empty stored value marks the first launch. The flag is stored as "N" and auto-open is
        // suppressed. The permission request waits until the intro dialog's button is pressed; if
        // permission is already granted at that point, location is read at once, otherwise
        // onRequestPermissionsResult carries on.
        if (((BaseActivity) getActivity()).getPreferencesSetting("SHAREPREFERENCES_ISFIRSTINTO").equals("")) {
            mApp.setHasAutoOpenBanner(true);
            ((BaseActivity) getActivity()).setPreferencesSetting("SHAREPREFERENCES_ISFIRSTINTO", "N");
            DialogUtil.showZeroCardCatDialog(getContext(),
                    "",
                    "",
                    true,
                    new DialogUtil.OnDialogBtnClickListener() {
                        @Override
                        public void OnButtonClick(Dialog dialog, View v) {
                            dialog.dismiss();
                            if (PermissionUtils.getPermission(getActivity(), getDangerousPermission(), 1000)) {
                                mApp.setHasAutoOpenBanner(false);
                                getBestLocation();
                            }
                        }
                    });
        } else {
            // On later launches permission is requested directly. If it is not yet granted,
            // auto-open stays suppressed until the permission result arrives.
            if (PermissionUtils.getPermission(getActivity(), getDangerousPermission(), 1000)) {
                getBestLocation();
            } else {
                mApp.setHasAutoOpenBanner(true);
            }
        }

        // Fills the banner from whatever banner data mApp already holds. The observer in
        // setListener repeats this when new data arrives.
        setBanner();
    }

    /**
     * Collects the banner titles in order. The banner is shown and animated only when there is at
     * least one title; an empty list leaves the views as they were.
     */
    public void setBanner() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mApp.getBannerData().size(); i++) {
            data.add(mApp.getBannerData().get(i).getBANNER_TITLE());
        }

        if (data.size() > 0) {
            binding.tvHomeBanner.setDatas(data);
            binding.rlHomeBanner.setVisibility(View.VISIBLE);
            binding.rlHomeBannerBackground.setVisibility(View.VISIBLE);
            binding.tvHomeBanner.startViewAnimator();
        }
    }

    private void setListener() {
        mPlateAdapterOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's index is read from the view tag under R.id.id_position. Every
                // row is then set to selected only when its index matches, so exactly one is
                // marked.
                int position = (Integer) v.getTag(R.id.id_position);
                for (int i = 0; i < mPlateData.size(); i++) {
                    mPlateData.get(i).setSelect(i == position ? true : false);
                }
                mPlateAdapter.setDataList(mPlateData);

                if (mPlateData.get(0).getOBJ_ITEMS().size() > 1) {
                    mApp.setUserPlate(mPlateData.get(position).getOBJ_ITEMS().get(0).getNME() + "...");
                } else {
                    mApp.setUserPlate(mPlateData.get(position).getOBJ_ITEMS().get(0).getNME());
                }
                mApp.setLOAN_AMT(mPlateData.get(position).getLOAN_AMT());
                // Shows the loan amount of the chosen row and stores it in mApp for other screens.
                binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(mPlateData.get(position).getLOAN_AMT()), false));

                if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).accountFragment != null
                        && ((MainActivity) getActivity()).accountFragment.financingcalculationFragment != null) {
                    ((MainActivity) getActivity()).accountFragment.financingcalculationFragment.clearInput();
                }
            }
        };

        // The banner detail link opens the notice list with a slide-in transition.
        binding.tvHomeBannerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });

        binding.tvHomeBanner.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                // Cancels any pending auto-close before a new dialog is assigned to mAdDialog, so
                // the old timer cannot dismiss it.
                if (mAdDialogCloseHandler != null && mAdDialogCloseRunnable != null) {
                    mAdDialogCloseHandler.removeCallbacks(mAdDialogCloseRunnable);
                }

                if (mApp.getBannerData() != null && mApp.getBannerData().size() > 0) {
                    mFirebaseLogUtil.logEvent("Home_function_click", "廣告展開");
                    showAdDialog();
                }
            }
        });

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed. A
        // null list is ignored and keeps the current banner.
        mApp.getLiveBannerData().observe(getViewLifecycleOwner(), new Observer<List<GetBannerData>>() {
            @Override
            public void onChanged(List<GetBannerData> getBannerData) {
                if (getBannerData == null) return;

                setBanner();
            }
        });
    }

    private void setupClickListeners() {
        // 立即申貸
        binding.rlOnlineFinancing.setOnClickListener(v -> {
            // Routing for the apply button: A, B, X and any other or empty type go to web
            // financing. C opens calculator tab 1 and D opens tab 2, but only when hosted by
            // MainActivity.
            switch (CNTRT_TYPE) {
                case "A":                  //小車
                case "B":                  //機車
                case "X":                  //無契約
                    goOnlineFinancing();
                    break;

                case "C":                   //機車
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                    }
                    break;

                case "D":                   //手機
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                    }
                    break;
                default:
                    goOnlineFinancing();
                    break;
            }
        });

        binding.tvHomeFinancing.setOnClickListener(v -> goOnlineFinancing());

        binding.tvHomeOnlineFinancing.setOnClickListener(v -> goOnlineFinancing());

        binding.tvHomeGocalc.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("Home_function_click", "專員連繫");
            if (getActivity() instanceof MainActivity) {
                // Tab mapping shared with the financing menu entry: A gives 0, B or C give 1, D
                // gives 2, and anything else gives 0.
                switch (CNTRT_TYPE) {
                    case "A":
                        ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                        break;
                    case "B":
                    case "C":
                        ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                        break;
                    case "D":
                        ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                        break;
                    default:
                        ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                        break;
                }
            }
        });

        binding.tvHomePayment.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("Home_function_click", "立即繳款");
            goPayment();
        });

        binding.tvPhoneGocalc.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoFinancingCalculation(2);
            }
        });

        binding.tvPhoneGocalc1.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoFinancingCalculation(2);
            }
        });

        binding.tvCarGocalc.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoFinancingCalculation(0);
            }
        });

        binding.tvMotoGocalc.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoFinancingCalculation(1);
            }
        });

        binding.tvMotoGocalc1.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoFinancingCalculation(1);
            }
        });
    }

    /**
     * Raw Y position at touch-down and the panel's motion progress at that moment. The progress is
     * truncated to int, so it is 1 only when fully open and 0 otherwise.
     */
    int lastY;
    int pressStatus;

    private void setupTouchListeners() {

        // Drag control for the zero-card panel. Dragging up from closed sets progress to
        // distance/400, so 100 px gives 0.25. Dragging down from open sets 1 minus distance/400,
        // so 100 px gives 0.75. Movement of 400 px or more in either direction leaves the progress
        // unchanged.
        View.OnTouchListener zeroCardTouchListener = (v, event) -> {

            switch (v.getId()) {
                case R.id.img_home_zerocard:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastY = (int) event.getRawY();
                            pressStatus = (int) binding.layoutZreocardMotion.getProgress();
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            int isMoveUp = (int) event.getRawY() - lastY;
                            if (isMoveUp < 0 && isMoveUp > -400) {
                                if (pressStatus < 1) {
                                    binding.layoutZreocardMotion.setProgress(Math.abs((float) isMoveUp / 400));
                                }
                            } else if (isMoveUp > 0 && isMoveUp < 400) {
                                if (pressStatus > 0) {
                                    binding.layoutZreocardMotion.setProgress(Math.abs(1 - (float) isMoveUp / 400));
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // A release more than 250 px from the press snaps to the nearer end,
                            // using the target position split at 0.5. A shorter movement is
                            // treated as a tap and toggles: start goes to end, anything else goes
                            // to start.
                            if (Math.abs((int) event.getRawY() - lastY) > 250) { //響應距離
                                if (binding.layoutZreocardMotion.getTargetPosition() > 0.5) {
                                    binding.layoutZreocardMotion.transitionToEnd();
                                } else {
                                    binding.layoutZreocardMotion.transitionToStart();
                                }
                            } else {
                                if (binding.layoutZreocardMotion.getTargetPosition() == 0) {
                                    binding.layoutZreocardMotion.transitionToEnd();
                                } else {
                                    binding.layoutZreocardMotion.transitionToStart();
                                }
                            }
                            break;
                        }
                    }
                    break;

                case R.id.img_home_zerocard_talk:
                    // The talk bubble reacts only on touch-down while the panel is at least partly
                    // open. It snaps the panel shut and then shows a dialog chosen by
                    // zeroCardLimitType.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && binding.layoutZreocardMotion.getProgress() > 0) {
                        binding.layoutZreocardMotion.setProgress(0f);

                        switch (zeroCardLimitType) {
                            case ZEROCARD_LIMIT_TYPE1:
                                // Type 1 shows the credit range from CRD_LIMIT_RANGE_B to
                                // CRD_LIMIT_RANGE_E. Both are parsed with Integer.valueOf, which
                                // throws on non-numeric text.
                                DialogUtil.showZeroCardCatDialog(getContext(),
                                        "",
                                        FormatUtil.toDecimalFormat(Integer.valueOf(zeroCardLimitData.getCRD_LIMIT_RANGE_B()), false) + " ~ " +
                                                FormatUtil.toDecimalFormat(Integer.valueOf(zeroCardLimitData.getCRD_LIMIT_RANGE_E()), false),
                                        false,
                                        (dialog, view) -> {
                                            dialog.dismiss();
                                        });
                                break;
                            case ZEROCARD_LIMIT_TYPE2:
                            case ZEROCARD_LIMIT_TYPE3:
                            case ZEROCARD_LIMIT_TYPE4:
                            default:
                                // Types 2, 3, 4 and any other value share the general zero-card
                                // message with no amount.
                                DialogUtil.showZeroCardCatDialog(getContext(),
                                        getString(R.string.dialog_zerocard_msg),
                                        "",
                                        false,
                                        (dialog, view) -> {
                                            dialog.dismiss();
                                        });
                                break;
                        }
                    }
                    break;
            }
            // Returning true consumes every event on both views, so no click listener on them
            // would fire.
            return true;
        };
        binding.imgHomeZerocard.setOnTouchListener(zeroCardTouchListener);
        binding.imgHomeZerocardTalk.setOnTouchListener(zeroCardTouchListener);
    }

    /**
     * Uses the app-wide contract type, not the local CNTRT_TYPE field, to pick the campaign tag.
     * An unknown type leaves the tag empty. The URL carries member id, device id and login token.
     * Guests go straight to login with fromFinancing set.
     */
    private void goOnlineFinancing() {
        if (mApp.isLogin()) {

            String customerType = "";
            switch (mApp.getCNTRT_TYPE()) {
                case "A":                   // 小車
                case "B":                   // 機車
                    customerType = "customerA";
                    break;

                case "C":                   // 機車
                    customerType = "customerC";
                    break;

                case "D":                   // 手機
                    customerType = "customerD";
                    break;

                case "X":                   // 無契約
                    customerType = "customerX";
                    break;
            }

            String URL = "https://carfinance.example?MbrId=" + getUserProfile().getMbrId() +
                    "&DevId=" + mApp.getDeviceUuid() +
                    "&Token=" + getUserProfile().getLoginToken() +
                    "&Source=App" +
                    "&utm_source=APP" +
                    "&utm_medium=button" +
                    "&utm_campaign=" + customerType;
            CFCLog.debug("goOnlineFinancing", "Financing campaign: " + customerType);

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", URL);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("fromHome", true);
            intent.putExtra("fromFinancing", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
        }
    }

    private void goPayment() {
        if (mApp.isLogin()) {
            // Either a bound CustId or at least one proxy registration opens the payment page.
            // With neither, the user starts the binding flow through the product chooser.
            if (!getUserProfile().getCustId().isEmpty() || proxyCount != 0) {
                String URL = "https://api.payment.example/CH_CAR_PFM/home?MbrId=" + getUserProfile().getMbrId() +
                        "&DevId=" + mApp.getDeviceUuid() +
                        "&Token=" + getUserProfile().getLoginToken() +
                        "&show=Y";
                CFCLog.debug("goPayment", "Payment page opened");

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URL", URL);
                // Started for result, so a RESULT_OK return triggers onActivityResult and reopens
                // the product chooser.
                startActivityForResult(intent, REQUEST_CODE_BILL);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openSelectProdInfoDialog(true, true, true);
            }
        } else {
            openLoginDialog();
        }
    }

    private void openLoginDialog() {
        openLoginDialog(false);
    }

    /**
     * Confirm dialog that sends guests to login, passing fromFinancing through. The handler for
     * the back button is empty.
     */
    private void openLoginDialog(boolean fromFinancing) {

        DialogUtil.showConfirmDialog(getActivity(),
                "尚未登入",
                "親愛的用戶您好，請登入系統，才能使用我們更多的功能喔！",
                "立 即 登 入",
                new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View v) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("fromHome", true);
                        intent.putExtra("fromFinancing", fromFinancing);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                    }
                },
                "返回",
                new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View v) {
                    }
                }).show();
    }

    private void openRentCarDialog() {
        // Two actions. One opens an external rental site in the browser. The other opens the
        // configured rental URL in the in-app web view with APP_Style=1, and appends the member's
        // phone as p only when logged in.
        mGoRentCarDialog = new GoRentCarDialog(getActivity(), mApp.getRentalcarData(), new GoRentCarDialog.OnClick() {
            @Override
            public void OnOpenWebClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.trip-vehicles.example/?utm_source=CarAPP&utm_medium=APP&utm_campaign=MainPage"));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }

            @Override
            public void OnOpenRentCarWebClick() {
                String webViewURL = mApp.getRentalcarData().getRENTALCAR_URL() + "?APP_Style=1";

                if (mApp.isLogin()) {
                    webViewURL += "&p=" + getUserProfile().getPhone();
                }

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URL", webViewURL);
                intent.putExtra("TITLE", "出遊租車");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });

        mGoRentCarDialog.show();
    }

    private void openSelectLoanInfoDialog(boolean isAllowAdd, boolean isAllowProxy) {
        // PERSON opens the personal form and PROXY opens the proxy form. Any other contract value
        // does nothing.
        SelectLoanInfoDialogFragment dialog = new SelectLoanInfoDialogFragment(isAllowAdd, isAllowProxy, new SelectLoanInfoDialogFragment.OnClick() {
            @Override
            public void OnConfirmClick(SelectLoanInfoDialogFragment.LoanContract contract) {
                if (contract == SelectLoanInfoDialogFragment.LoanContract.PERSON) {
                    openLoanInfoDialog();
                } else if (contract == SelectLoanInfoDialogFragment.LoanContract.PROXY) {
                    openProxyLoanInfoDialog();
                }
            }
        });
        dialog.show(getChildFragmentManager(), "selectLoanInfo");
    }

    private void openSelectProdInfoDialog(boolean isAllowCar, boolean isAllowMoto, boolean isAllowMobile) {

        // Each product choice sets CASE_TYPE before the next dialog. Personal binding is allowed
        // only while no CustId is stored, and proxy only while proxyCount is below PROXY_LIMIT.
        // For example, a bound member with 3 proxies gets both options disabled.
        SelectProdInfoDialogFragment dialog = new SelectProdInfoDialogFragment(isAllowCar, isAllowMoto, isAllowMobile, new SelectProdInfoDialogFragment.OnClick() {
            @Override
            public void OnConfirmClick(SelectProdInfoDialogFragment.ProdContract contract) {
                if (contract == SelectProdInfoDialogFragment.ProdContract.CAR) {
                    CASE_TYPE = "CAR";
                } else if (contract == SelectProdInfoDialogFragment.ProdContract.MOTO) {
                    CASE_TYPE = "MOTO";
                } else if (contract == SelectProdInfoDialogFragment.ProdContract.PHONE) {
                    CASE_TYPE = "MOBILE";
                }
                openSelectLoanInfoDialog(getUserProfile().getCustId().isEmpty(), proxyCount < PROXY_LIMIT);
            }
        });
        dialog.show(getChildFragmentManager(), "selectLoanInfo");
    }

    private void openLoanInfoDialog() {
        // Kept in a field so the validation callback can close it on success. Failures leave it
        // open beneath an error dialog.
        loanInfoDialog = new LoanInfoDialog(getActivity(), new LoanInfoDialog.OnClick() {
            @Override
            public void OnConfirmClick(String ID, String birthDate, String LIC_NO) {
                callApi_APP_ACCT_BIND_CUST_INFO_VALID(ID, birthDate, LIC_NO);
            }
        });
        loanInfoDialog.show();
    }

    private void openProxyLoanInfoDialog() {
        // Receives the current profile and CASE_TYPE. The field lets the validation callback
        // dismiss it on success.
        proxyDialog = new ProxyLoanInfoDialogFragment(new ProxyLoanInfoDialogFragment.OnClick() {
            @Override
            public void OnConfirmClick(String ID, String CUST_NME, String BIRTH_DT, String LIC_NO, String phone) {
                callApi_APP_ACCT_BIND_CUST_PROXY_INFO_VALID(ID, CUST_NME, BIRTH_DT, LIC_NO, phone);
            }
        }, mApp.getUserProfile(), CASE_TYPE);
        proxyDialog.show(getChildFragmentManager(), "proxyLoanInfo");
    }

    /**
     * Makes the phone number inside the message clickable. During service time it opens the
     * dialer; otherwise it shows the service hours. The span bounds come from indexOf on the same
     * literal, so the message and the number must match exactly, or indexOf returns -1 and setSpan
     * rejects the range.
     */
    private void showMobileError() {
        String errorMsg = "您登入的手機號碼與系統內資料不符，煩請與您的業務人員聯繫，或電洽客服專線(02)5550-0100，謝謝。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(errorMsg);
        CustClickSapn clickSapn = new CustClickSapn() {
            @Override
            public void onClick(View widget) {
                if (isMovingLifeServiceTime) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:(02)5550-0100"));
                    startActivity(intent);
                } else {
                    DialogUtil.showInfoDialog(getActivity(),
                            "請於上班時間來電",
                            "客服服務時間：週一至週五\n" + movingLifeServiceStart + "-" + movingLifeServiceEnd,
                            getString(R.string.dialog_confirm));
                }
            }
        };
        int startIndex = errorMsg.indexOf("(02)5550-0100");
        ssb.setSpan(clickSapn, startIndex, startIndex + "(02)5550-0100".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtil.showInfoDialog(getActivity(),
                "無法載入您的帳款資訊",
                ssb,
                "確認",
                null).show();
    }

    /**
     * Shown when personal or proxy validation does not return "Y", or when binding does not return
     * "Y".
     */
    private void showBindError() {
        DialogUtil.showInfoDialog(getActivity(),
                "無法載入您的帳款資訊",
                "您所輸入的資料與系統內資料不符，或是沒有您的契約資料。煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認",
                null).show();
    }

    /**
     * Shown when the registration check reports IS_MEMBER "Y".
     */
    private void showRegError() {
        DialogUtil.showInfoDialog(getActivity(),
                "此車號契約已綁定其他門號",
                "您的契約資料已綁定其他手機門號，若要變更手機號碼，煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認",
                null).show();
    }

    /**
     * Shown for any proxy registration failure: a null result, a non-zero ReturnCode, or a RESULT
     * other than "Y".
     */
    private void showProxyRegError() {
        DialogUtil.showInfoDialog(getActivity(),
                "車號契約綁定失敗",
                "您所輸入的代繳契約資料可能已綁定，如有其他疑問，煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認",
                null).show();
    }

    /**
     * Runs on every drop of the progress counter to zero, but the flag is set before anything
     * else, so it acts once per flag reset. The dialog opens only if the first banner's image has
     * a local file name. It is closed after 10000 ms if still showing.
     */
    private void autoOpenBanner() {
        if (!mApp.HasAutoOpenBanner()) {
            mApp.setHasAutoOpenBanner(true);

            if (mApp.getBannerData().size() > 0) {
                String fileName = FileManager.getFileNameFromID(getActivity(), "/download", mApp.getBannerData().get(0).getKV_IMG());

                if (!fileName.equals("")) {
                    showAdDialog();
                    mAdDialogCloseHandler = new Handler();
                    mAdDialogCloseRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mAdDialog.isShowing()) {
                                mAdDialog.dismiss();
                            }
                        }
                    };
                    mAdDialogCloseHandler.postDelayed(mAdDialogCloseRunnable, 10000);
                }
            }
        }
    }

    private void showAdDialog() {
        // Uses the text banner's current position, so the dialog shows the banner currently on
        // screen. Both the click logging and the URLs use that same index.
        int position = binding.tvHomeBanner.getPostition();
        mAdDialog = new AdDialog(getActivity(), mApp.getBannerData().get(position), new AdDialog.OnClick() {
            @Override
            public void OnOpenADClick() {
                mFirebaseLogUtil.logEvent("Home_function_click", "廣告點擊");
                mFirebaseLogUtil.logEvent("AD_click", mApp.getBannerData().get(position).getBANNER_SEQ());

                // The first ever ad click opens MomoActivity with the commodity and zero-card URLs
                // and stores "N". Later clicks open the banner URL with ACTION_VIEW.
                if (((BaseActivity) getActivity()).getPreferencesSetting("SHAREPREFERENCES_ISFIRSTBUY").equals("")) {
                    ((BaseActivity) getActivity()).setPreferencesSetting("SHAREPREFERENCES_ISFIRSTBUY", "N");

                    Intent intent = new Intent(getActivity(), MomoActivity.class);
                    intent.putExtra("COMMODITY_URL", mApp.getBannerData().get(position).getBANNER_URL());
                    intent.putExtra("ZERO_CARD_URL", mApp.getBannerData().get(position).getBANNER_ZERO_CARD_URL());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mApp.getBannerData().get(position).getBANNER_URL()));
                    startActivity(intent);
                }
            }
        });
        mAdDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing ad dialog before the fragment is destroyed, so its window is not
        // left attached to the activity.
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Public entry for refreshing only the greeting text, for example after the member name
     * changes.
     */
    public void updateUI() {
        binding.tvHomeGreeting.setText(greetingByTime());
    }

    /**
     * Copies the selected flags from mApp's plate list into mPlateData by index. It shows the loan
     * amount of a selected entry, or 0 when none is selected. Nothing happens while no plate name
     * is stored.
     */
    public void checkPlateSelect() {
        if (!mApp.getUserPlate().equals("")) {
            boolean isContianPosition = false;
            for (int i = 0; i < mPlateData.size(); i++) {
                mPlateData.get(i).setSelect(mApp.getUserPlateList().get(i).isSelect());
                if (mApp.getUserPlateList().get(i).isSelect()) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(mPlateData.get(i).getLOAN_AMT()), false));
                    isContianPosition = true;
                }
            }

            if (!isContianPosition) {
                binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(0), false));
            }
            mPlateAdapter.setDataList(mPlateData);
        }
    }

    /**
     * Hour brackets: 5–10 morning, 11–14 midday, 15–17 general, and 18–23 or 0–4 evening. For
     * example, 14:59 gets the midday greeting and 18:00 gets the evening one. A null or empty
     * member name is replaced by a generic address.
     */
    private String greetingByTime() {
        // Locale.TAIWAN affects only calendar conventions; the hour is read in the device's
        // default time zone.
        Calendar calendar = Calendar.getInstance(Locale.TAIWAN);
        StringBuilder greeting = new StringBuilder();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if (hour >= 5 && hour < 11) { greeting.append("早安 "); }
        if (hour >= 11 && hour < 15) { greeting.append("午安 "); }
        if (hour >= 15 && hour < 18) { greeting.append("你好 "); }
        if (hour >= 18 || (hour >= 0 && hour < 5)) { greeting.append("晚安 "); }

        String userName = mApp.getUserProfile().getMbrName();
        if (userName == null || userName.isEmpty()) {
            userName = "親愛的使用者";
        }
        greeting.append(userName);

        return greeting.toString();
    }

    /**
     * A null temperature leaves the current text untouched; any other value is shown with a degree
     * sign.
     */
    private void setCurrentTemp(String temp) {
        if(temp == null) {
            return;
        }

        binding.tvCurrentTemp.setText(String.format("%s°", temp));
    }

    /**
     * Exact string match against the R.array.city_list resource, so spelling variants must be
     * normalized before the call.
     */
    public boolean isTwCity(String city) {
        boolean isContainCity = false;

        String[] twCity = getActivity().getResources().getStringArray(R.array.city_list);
        for(String cityName : twCity) {
            if(cityName.equals(city)) {
                isContainCity = true;
                break;
            }
        }
        return isContainCity;
    }

    /**
     * Requests one record from offset 0 for the elements in Constant. The city label is set before
     * the request is sent. On success the first location's elements feed the hint call; on failure
     * the fixed default panel is shown.
     */
    public void callWeatherApi(String city) {
        String apiKey = "weather";
        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        WeatherApiClient weatherApiClient = (WeatherApiClient) apiFactory.getApiClient(apiKey);
        WeatherRequest request = new WeatherRequest();
        request.setAuthorization("YOUR_CWB_AUTHORIZATION_KEY");
        request.setFormat("JSON");
        request.setLimit(1);
        request.setOffset(0);
        request.setElementName(Constant.GET_WEATHER_ELEMENT());
        request.setAuthorization("YOUR_CWB_AUTHORIZATION_KEY");
        // 預設為臺北市
        String taipeiCity = "臺北市";
        if(city != null && !city.equals("")) {
            // Normalizes the variant character, for example "台中市" becomes "臺中市". The city is then
            // used only if it is in the list; otherwise the default city is kept.
            if(city.contains("台")) {
                city = city.replace("台", "臺");
            }
            // 如果 city 為台灣的市，讓 request 值為當前位置的 city，否則將 request 設為台北市
            taipeiCity = isTwCity(city) ? city : taipeiCity;
        }

        binding.tvHomeCity.setText(taipeiCity);

        request.setLocationName(taipeiCity);
        weatherApiClient.setWeatherParams(request);
        weatherApiClient.setApiCallback(WeatherResponse.class, new ApiCallback<Boolean, WeatherResponse>() {
            @Override
            public void onApiBack(Boolean isSuccess, WeatherResponse weatherResponse) {
                if (isSuccess) {
                    String elementName = "";

                    // Only the first location and each element's first time slot are read. Wx
                    // supplies parameterValue, while MaxT and MinT supply parameterName.
                    WeatherResponse.WeatherElement[] weatherElements = weatherResponse.records.location[0].weatherElement;
                    for (WeatherResponse.WeatherElement element : weatherElements) {
                        elementName = element.elementName;
                        switch (elementName) {
                            case "Wx":
                                weatherIndex = element.time[0].parameter.parameterValue;
                                break;
                            case "MaxT":
                                tempMax = element.time[0].parameter.parameterName;
                                break;
                            case "MinT":
                                tempMin = element.time[0].parameter.parameterName;
                                break;
                        }
                    }
                    // Integer division truncates toward zero. For example, max 31 and min 24 give
                    // 55/2 = 27, and -3 and 0 give -1.
                    int tempAvgNumber = (Integer.parseInt(tempMax) + Integer.parseInt(tempMin)) / 2;
                    tempAvg = String.valueOf(tempAvgNumber);
                    setCurrentTemp(tempAvg);
                    CFCLog.debug("onApiBack", "Index: " + weatherIndex + ", Max T: " + tempMax + ", Min T: " + tempMin + ", Avg T: " + tempAvg);
                    callApi_APP_FORM_INFO_GET_WEATHER_HINT();

                } else {
                    defaultGreeting();
                }
            }
        });
        weatherApiClient.execute();
    }

    /**
     * Fixed fallback panel: sun icon, default city, 25°, and a generic wish, made visible even
     * though no weather data arrived.
     */
    private void defaultGreeting() {
        binding.tvHomeGreeting.setText(greetingByTime());
        binding.ivHomeWeather.setImageResource(R.mipmap.ic_climate_sun);
        binding.tvHomeCity.setText("台北市");
        binding.tvCurrentTemp.setText(String.format("%s°", "25"));
        binding.tvHomeTemphint.setText("祝您有美好的一天");
        binding.tvHomeWeatherhint.setText("晴天");
        binding.llHomeWeather.setVisibility(View.VISIBLE);
    }

    private void callApi_APP_FORM_INFO_GET_WEATHER_HINT() {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_WEATHER_HINTParam m = new GET_WEATHER_HINTParam();
        // Sends the Wx index and the average temperature computed in the weather callback. Those
        // fields must be set before this call.
        m.setWEATHER_CODE(weatherIndex);
        m.setTEMP(tempAvg);
        m.setID(getUserProfile().getCustId());
        m.setCOMP_ID("3,103");
        m.setSYS_ID("CHAI_CAR_PAY");
        m.setMbrId(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(getUserProfile().getLoginToken());
        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_INFO_GET_WEATHER_HINT");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(GET_WEATHER_HINTData.class, new ApiCallback<ApiResult, GET_WEATHER_HINTData>() {
            @Override
            public void onApiBack(ApiResult apiResult, GET_WEATHER_HINTData m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null) {
                    binding.tvHomeGreeting.setText(greetingByTime());
                    binding.tvHomeTemphint.setText(m.getTEMP_HINT());
                    binding.tvHomeWeatherhint.setText(m.getWEATHER_HINT());
                    // WEATHER_ID values 1 to 5 each pick an icon. Any other id keeps the current
                    // icon, and the panel is still shown.
                    switch (m.getWEATHER_ID()) {
                        case "1":
                            binding.ivHomeWeather.setImageResource(R.mipmap.ic_climate_sun);
                            break;

                        case "2":
                            binding.ivHomeWeather.setImageResource(R.mipmap.ic_climate_cludy);
                            break;

                        case "3":
                            binding.ivHomeWeather.setImageResource(R.mipmap.ic_climate_rain);
                            break;

                        case "4":
                            binding.ivHomeWeather.setImageResource(R.mipmap.ic_climate_thunderstorm);
                            break;

                        case "5":
                            binding.ivHomeWeather.setImageResource(R.mipmap.ic_climate_hot);
                            break;
                    }

                    binding.llHomeWeather.setVisibility(View.VISIBLE);
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_FORM_INFO_GET_AR_ID_SUM() {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_AR_ID_SUMParam m = new GET_AR_ID_SUMParam();
        m.setID(getUserProfile().getCustId());
        m.setCOMP_ID("3,103");
        m.setSYS_ID("CHAI_CAR_PAY");
        m.setMbrId(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(mApp.getUserProfile().getLoginToken());
        ApiClient apiClient = apiFactory.getApiClient("V2_APP_FORM_INFO_GET_AR_ID_SUM");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(GET_AR_ID_SUMData.class, new ApiCallback<ApiResult, GET_AR_ID_SUMData>() {
            @Override
            public void onApiBack(ApiResult apiResult, GET_AR_ID_SUMData m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult)) {

                    // Count badge. A count of 1 to 98 is shown as the number, and 99 or more
                    // becomes "99+", so both 99 and 120 show "99+". Zero, null data or a failed
                    // call hide both badges.
                    if (m != null && Integer.valueOf(m.getAR_ID_SUM()) > 0) {
                        binding.layoutInclude.tvHomeAridsum1.setVisibility(View.VISIBLE);
                        binding.layoutInclude.tvHomeAridsum2.setVisibility(View.VISIBLE);

                        if (Integer.valueOf(m.getAR_ID_SUM()) < 99) {
                            binding.layoutInclude.tvHomeAridsum1.setText(m.getAR_ID_SUM());
                            binding.layoutInclude.tvHomeAridsum2.setText(m.getAR_ID_SUM());
                        } else {
                            binding.layoutInclude.tvHomeAridsum1.setText("99+");
                            binding.layoutInclude.tvHomeAridsum2.setText("99+");
                        }
                    } else {
                        binding.layoutInclude.tvHomeAridsum1.setVisibility(View.GONE);
                        binding.layoutInclude.tvHomeAridsum2.setVisibility(View.GONE);
                    }
                } else {
                    binding.layoutInclude.tvHomeAridsum1.setVisibility(View.GONE);
                    binding.layoutInclude.tvHomeAridsum2.setVisibility(View.GONE);
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_FORM_INFO_GET_AR_ITEMS() {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_AR_ITEMSParam m = new GET_AR_ITEMSParam();
        m.setID(getUserProfile().getCustId());
        m.setCOMP_ID("3,103");
        m.setSYS_ID("CHAI_CAR_PAY");
        m.setMbrId(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(mApp.getUserProfile().getLoginToken());
        ApiClient apiClient = apiFactory.getApiClient("V2_APP_FORM_INFO_GET_AR_ITEMS");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(GET_AR_ITEMSData[].class, new ApiCallback<ApiResult, GET_AR_ITEMSData[]>() {
            @Override
            public void onApiBack(ApiResult apiResult, GET_AR_ITEMSData[] m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult)) {

                    if (m != null && m.length > 0) {
                        binding.llLogo.setVisibility(View.GONE);
                        binding.tvHomePayment.setEnabled(true);
                        binding.tvHomePayment.setBackgroundResource(R.drawable.bg_btn_home_blue);

                        binding.rlHomePayment.setVisibility(View.VISIBLE);
                        binding.rlCityWeather.setVisibility(View.GONE);
                        binding.tvHomeGreeting.setVisibility(View.GONE);
                        binding.tvHomeTemphint.setVisibility(View.GONE);


                        // Only the first receivable drives the payment panel. Proxy items hide the
                        // paid and total period counts.
                        GET_AR_ITEMSData data = m[0];

                        if (data.getIS_PROXY().equals("Y")) {
                            binding.tvHomeArcnt.setVisibility(View.INVISIBLE);
                            binding.imgHomeArcnt.setVisibility(View.INVISIBLE);
                        } else {
                            binding.tvHomeArcnt.setVisibility(View.VISIBLE);
                            binding.imgHomeArcnt.setVisibility(View.VISIBLE);
                            // %d requires both counts to be integer types.
                            binding.tvHomeArcnt.setText(String.format("已繳%d期 / 共%d期", data.getPAY_AR_CNT(), data.getTOTAL_AR_CNT()));
                        }
                        binding.tvHomeAramt.setText(FormatUtil.toDecimalFormat(String.valueOf(data.getUNPAID_AR_AMT()), false));

                        // A fully paid contract with no amount due is checked against its last
                        // payment. After 30 days, the amount row is hidden and the count line says
                        // there is nothing to pay.
                        if (data.getPAY_AR_CNT() == data.getTOTAL_AR_CNT() && data.getAR_AMT() == 0) {
                            //判斷上次繳款日期
                            try {
                                String lastPAYDT = data.getLAST_PAYDT();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                                Date lastDate = format.parse(lastPAYDT);

                                long currentDate = System.currentTimeMillis();
                                long differ = currentDate - lastDate.getTime();
                                // The long literal matters: 1000*60*60*24*30 = 2,592,000,000
                                // overflows int, whose maximum is 2,147,483,647, so the first
                                // factor is written as 1000L.
                                if (differ > 1000L * 60 * 60 * 24 * 30) { //大於30天
                                    //沒有應繳不顯示金額、剩餘期數
                                    binding.rlHomeAramt.setVisibility(View.GONE);
                                    binding.tvHomeArcnt.setText("尚無應繳交款項");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With no receivables, members who have a CustId see neither panel nor
                        // logo, while unbound members see the logo.
                        if (!getUserProfile().getCustId().isEmpty()) {
                            binding.rlHomePayment.setVisibility(View.GONE);
                            binding.llLogo.setVisibility(View.GONE);
                        } else {
                            binding.rlHomePayment.setVisibility(View.GONE);
                            binding.llLogo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        apiClient.execute();
    }
    /** @return 格式正確時回傳該日期，否則回傳 null */
    private Date checkLastPAYDT(String lastPAYDT) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

        if (lastPAYDT == null) return null;
        try {
            Date date = format.parse(lastPAYDT.trim());
            if (format.format(date).equals(lastPAYDT.trim())) {
                //此為格式正確的日期時間
                return date;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT() {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam m = new GET_LOAN_LIMITParam();
        m.setID(getUserProfile().getCustId());
        m.setCOMP_ID("3,103");
        m.setSYS_ID("CHAI_CAR_PAY");
        m.setMbrId(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(mApp.getUserProfile().getLoginToken());
        m.setCASE_TYPE("");   //空字串，搜尋所有
        // Requests the V2 form of the loan-limit data.
        m.setVERSION_V2("Y");
        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(GET_LOAN_LIMITData[].class, new ApiCallback<ApiResult, GET_LOAN_LIMITData[]>() {
            @Override
            public void onApiBack(ApiResult apiResult, GET_LOAN_LIMITData[] m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult)) {

                    if (m != null && m.length > 0) {
                        // The first record's contract type is stored locally and in mApp, and
                        // picks which buttons, calculators and weather views are visible. Type X
                        // only shows the online-financing entry. An unknown type changes no views
                        // but still runs the plate processing below.
                        CNTRT_TYPE = m[0].getCNTRT_TYPE();
                        mApp.setCNTRT_TYPE(CNTRT_TYPE);
                        switch (m[0].getCNTRT_TYPE()) {
                            case "A"://小車
                            case "B"://機車
                                binding.tvHomeFinancing.setVisibility(View.GONE);
                                binding.rlOnlineFinancing.setVisibility(View.VISIBLE);

                                binding.tvHomeGocalc.setVisibility(View.VISIBLE);
                                binding.vGocalc.setVisibility(View.GONE);
                                binding.tvGocalcTitle.setVisibility(View.GONE);
                                binding.tvCarGocalc.setVisibility(View.GONE);
                                binding.tvMotoGocalc.setVisibility(View.GONE);
                                binding.tvPhoneGocalc.setVisibility(View.GONE);
                                binding.rlCityWeather.setVisibility(View.GONE);
                                binding.tvHomeGreeting.setVisibility(View.GONE);
                                binding.tvHomeTemphint.setVisibility(View.GONE);

                                break;
                            case "C"://機車
                                binding.tvHomeFinancing.setVisibility(View.GONE);
                                binding.rlOnlineFinancing.setVisibility(View.VISIBLE);

                                binding.tvHomeGocalc.setVisibility(View.GONE);
                                binding.vGocalc.setVisibility(View.GONE);
                                binding.tvGocalcTitle.setVisibility(View.GONE);
                                binding.tvCarGocalc.setVisibility(View.VISIBLE);
                                binding.tvMotoGocalc.setVisibility(View.GONE);
                                binding.tvPhoneGocalc.setVisibility(View.GONE);
                                binding.tvMotoGocalc1.setVisibility(View.GONE);
                                binding.tvPhoneGocalc1.setVisibility(View.VISIBLE);
                                binding.rlCityWeather.setVisibility(View.GONE);
                                binding.tvHomeGreeting.setVisibility(View.GONE);
                                binding.tvHomeTemphint.setVisibility(View.GONE);

                                break;
                            case "D"://手機
                                binding.tvHomeFinancing.setVisibility(View.GONE);
                                binding.rlOnlineFinancing.setVisibility(View.VISIBLE);

                                binding.tvHomeGocalc.setVisibility(View.GONE);
                                binding.vGocalc.setVisibility(View.VISIBLE);
                                binding.tvGocalcTitle.setVisibility(View.VISIBLE);
                                binding.tvCarGocalc.setVisibility(View.VISIBLE);
                                binding.tvPhoneGocalc.setVisibility(View.GONE);
                                binding.tvMotoGocalc.setVisibility(View.VISIBLE);
                                binding.tvMotoGocalc1.setVisibility(View.GONE);
                                binding.tvPhoneGocalc1.setVisibility(View.GONE);

                                binding.rlCityWeather.setVisibility(View.GONE);
                                binding.tvHomeGreeting.setVisibility(View.GONE);
                                binding.tvHomeTemphint.setVisibility(View.GONE);

                                break;

                            case "X"://無契約
                                binding.rlOnlineFinancing.setVisibility(View.VISIBLE);
                                binding.llHomeFinancing.setVisibility(View.GONE);
                                break;
                        }

                        // For any type other than X, the full list goes to mApp for other screens.
                        // mPlateData keeps only the first record, which is selected by default.
                        if (!m[0].getCNTRT_TYPE().equals("X")) {

                            List<GET_LOAN_LIMITData> userPlateList = new ArrayList<>();
                            Collections.addAll(userPlateList, m);
                            mApp.setUserPlateList(userPlateList);

                            mPlateData.clear();
                            for (int i = 0; i < m.length; i++) {
                                if (i < 1) {
                                    mPlateData.add(m[i]);
                                }
                            }
                            mPlateAdapter.setDataList(mPlateData);

                            binding.tvHomeOnlineFinancing.setVisibility(View.GONE);

                            //預設第一台
                            mPlateData.get(0).setSelect(true);
                            // No plate items hides the loan-limit row. Otherwise the plate name
                            // follows the same "..." rule as elsewhere.
                            if (mPlateData.get(0).getOBJ_ITEMS().size() > 0) {
                                binding.rlHomeLoanlimit.setVisibility(View.VISIBLE);
                                if (mPlateData.get(0).getOBJ_ITEMS().size() > 1) {
                                    mApp.setUserPlate(mPlateData.get(0).getOBJ_ITEMS().get(0).getNME() + "...");
                                } else {
                                    mApp.setUserPlate(mPlateData.get(0).getOBJ_ITEMS().get(0).getNME());
                                }
                            } else {
                                binding.rlHomeLoanlimit.setVisibility(View.GONE);
                            }

                            mApp.setLOAN_AMT(mPlateData.get(0).getLOAN_AMT());
                            // A zero loan amount hides its row, but the amount text is still
                            // written.
                            if (mPlateData.get(0).getLOAN_AMT() == 0) {
                                binding.rlHomeLoanamt.setVisibility(View.GONE);
                            } else {
                                binding.rlHomeLoanamt.setVisibility(View.VISIBLE);
                            }

                            binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(mPlateData.get(0).getLOAN_AMT()), false));
                        }
                    } else {
                        binding.rlHomeLoanlimit.setVisibility(View.GONE);
                    }
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_INFO_VALID(String id, String birthDate, String licNo) {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_INFO_VALIDParam m = new CUST_INFO_VALIDParam();
        // Form values plus CASE_TYPE are sent. The callback acts only on a passing result with
        // data.
        m.setID(id);
        m.setBIRTH_DT(birthDate);
        m.setLIC_NO(licNo);
        m.setCOMP_ID("3,103");
        m.setSYS_ID("CHAI_CAR_PAY");
        m.setMbrId(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(mApp.getUserProfile().getLoginToken());
        m.setCASE_TYPE(CASE_TYPE);
        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_INFO_VALID");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(CUST_INFO_VALIDData.class, new ApiCallback<ApiResult, CUST_INFO_VALIDData>() {
            @Override
            public void onApiBack(ApiResult apiResult, CUST_INFO_VALIDData m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null) {
                    // "Y" closes the form and checks whether the ID is already registered.
                    // "MobileError" means the login phone does not match. Anything else is a bind
                    // error.
                    if (m.getRESULT().equals("Y")) {
                        loanInfoDialog.dismiss();
                        callApi_APP_ACCT_BIND_CUST_IS_REG(id);
                    } else if (m.getRESULT().equals("MobileError")) {
                        showMobileError();
                    } else {
                        showBindError();
                    }
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_IS_REG(String ID) {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_IS_REGParam m = new CUST_IS_REGParam();
        m.setID(ID);
        m.setMbrId(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(mApp.getUserProfile().getLoginToken());

        // This endpoint takes a list, so the single parameter is wrapped in a one-element list.
        List<CUST_IS_REGParam> mList = new ArrayList<>();
        mList.add(m);

        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_IS_REG");
        apiClient.setInputJsonModel(mList);
        apiClient.setApiCallback(CUST_IS_REGData[].class, new ApiCallback<ApiResult, CUST_IS_REGData[]>() {
            @Override
            public void onApiBack(ApiResult apiResult, CUST_IS_REGData[] m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null && m.length > 0) {
                    // IS_MEMBER "N" continues to binding, "Y" shows the already-bound error, and
                    // any other non-empty value does nothing.
                    if (m[0].getIS_MEMBER() != null && !m[0].getIS_MEMBER().isEmpty()) {
                        if (m[0].getIS_MEMBER().equals("N")) {
                            callApi_APP_ACCT_BIND_CUST_BIND(ID);
                        } else if (m[0].getIS_MEMBER().equals("Y")) {
                            showRegError();
                        }
                    }
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_BIND(String ID) {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_BINDParam m = new CUST_BINDParam();
        m.setID(ID);
        m.setMBR_ID(getUserProfile().getMbrId());
        m.setDevId(mApp.getDeviceUuid());
        m.setToken(mApp.getUserProfile().getLoginToken());
        m.setCASE_TYPE(CASE_TYPE);
        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_BIND");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(CUST_BINDData.class, new ApiCallback<ApiResult, CUST_BINDData>() {
            @Override
            public void onApiBack(ApiResult apiResult, CUST_BINDData m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null) {
                    // On success the ID becomes the profile's CustId and is persisted through
                    // mApp, and member data is reloaded. The dialog button then calls goPayment,
                    // which now finds a CustId and opens the payment page.
                    if (m.getRESULT().equals("Y")) {
                        getUserProfile().setCustId(ID);
                        mApp.updateUserProfile(getUserProfile());

                        callApi_memberdata();

                        DialogUtil.showInfoDialog(getActivity(),
                                "提示",
                                "帳號綁定成功",
                                getString(R.string.dialog_confirm),
                                new DialogUtil.OnDialogBtnClickListener() {
                                    @Override
                                    public void OnButtonClick(Dialog dialog, View v) {
                                        goPayment();
                                    }
                                });
                    } else {
                        showBindError();
                    }
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_PROXY_INFO_VALID(String ID, String CUST_NME, String BIRTH_DT, String LIC_NO, String phone) {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_INFO_VALIDParam m = new CUST_PROXY_INFO_VALIDParam();
        m.ID = ID;
        m.CUST_NME = CUST_NME;
        m.BIRTH_DT = BIRTH_DT;
        m.LIC_NO = LIC_NO;
        m.PHONE_NO = phone;
        m.COMP_ID = "3,103";
        m.SYS_ID = "CHAI_CAR_PAY";
        // The member id is sent under both field spellings.
        m.MbrId = getUserProfile().getMbrId();
        m.MBR_ID = getUserProfile().getMbrId();
        m.DevId = mApp.getDeviceUuid();
        m.Token = mApp.getUserProfile().getLoginToken();
        m.CASE_TYPE = CASE_TYPE;
        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_INFO_VALID");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(CUST_PROXY_INFO_VALIDData.class, new ApiCallback<ApiResult, CUST_PROXY_INFO_VALIDData>() {
            @Override
            public void onApiBack(ApiResult apiResult, CUST_PROXY_INFO_VALIDData m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null) {
                    // On success the proxy form closes, and registration uses the contract number
                    // and customer id from this response plus the plate number from the form.
                    if (m.getRESULT().equals("Y")) {
                        proxyDialog.dismiss();
                        callApi_APP_ACCT_BIND_CUST_PROXY_PAY_REG(m, LIC_NO);
                    } else {
                        showBindError();
                    }
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_PROXY_PAY_REG(CUST_PROXY_INFO_VALIDData data, String LIC_NO) {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_PAY_REGParam m = new CUST_PROXY_PAY_REGParam();
        UserProfileDP profile = getUserProfile();
        m.MBR_ID = profile.getMbrId();
        m.CNTRT_NO = data.getCNTRT_NO();
        m.LIC_NO = LIC_NO;
        m.CUST_ID = data.getCUST_ID();
        m.MOBILE = profile.getPhone();
        m.CASE_TYPE = CASE_TYPE;
        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_PAY_REG");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(CUST_PROXY_PAY_REGData.class, new ApiCallback<ApiResult, CUST_PROXY_PAY_REGData>() {
            @Override
            public void onApiBack(ApiResult apiResult, CUST_PROXY_PAY_REGData m) {
                dismissProgressing();

                // This callback reads ReturnCode directly instead of calling checkAPIResultInfo. A
                // null result or a non-zero code both show the proxy error. A zero code with null
                // data shows nothing.
                if (apiResult == null) {
                    showProxyRegError();
                    return;
                }

                if (apiResult.ReturnCode == 0) {
                    if (m != null) {
                        if (m.getRESULT().equals("Y")) {

                            // Reloading member data includes the proxy-status call, which updates
                            // proxyCount for later goPayment calls.
                            callApi_memberdata();

                            DialogUtil.showInfoDialog(getActivity(),
                                    "提示",
                                    "帳號綁定成功",
                                    getString(R.string.dialog_confirm),
                                    new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View v) {
                                            goPayment();
                                        }
                                    });
                        } else {
                            showProxyRegError();
                        }
                    }
                } else {
                    showProxyRegError();
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_PROXY_PAY_STATUS() {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_PAY_STATUSParam m = new CUST_PROXY_PAY_STATUSParam();
        m.MbrId = getUserProfile().getMbrId();
        m.MBR_ID = getUserProfile().getMbrId();
        m.DevId = mApp.getDeviceUuid();
        m.Token = getUserProfile().getLoginToken();
        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_PAY_STATUS");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(CUST_PROXY_PAY_STATUSData.class, new ApiCallback<ApiResult, CUST_PROXY_PAY_STATUSData>() {
            @Override
            public void onApiBack(ApiResult apiResult, CUST_PROXY_PAY_STATUSData m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null) {
                    // proxyCount changes only on a successful call with data; otherwise the
                    // previous value stays.
                    proxyCount = m.getREG_COUNT();
                }
            }
        });
        apiClient.execute();
    }

    public void callApi_api_AppBack_GetRef() {
        startProgressing();

        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GetRefParam m = new GetRefParam();
        // An empty ID with REF_TYPE APP_MENU asks for the menu reference list. Because init starts
        // it, it is the first call counted by the progress counter.
        m.setID("");
        m.setREF_TYPE("APP_MENU");
        ApiClient apiClient = apiFactory.getApiClient("api_AppBack_GetRef");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(GetRefData[].class, new ApiCallback<ApiResult, GetRefData[]>() {
            @Override
            public void onApiBack(ApiResult apiResult, GetRefData[] m) {
                dismissProgressing();

                if (checkAPIResultInfo(apiResult) && m != null) {
                    mAppMenu = new ArrayList<>();
                    Collections.addAll(mAppMenu, m);
                }
            }
        });

        apiClient.execute();
    }

    // 服務時間
    private void callApi_AppBack_GetServiceTime() {
        // Uses the progress dialog directly, without the counter, so this call never triggers
        // autoOpenBanner.
        startActivityProgressDialog();

        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        ApiClient apiClient = apiFactory.getApiClient("api_AppBack_GetServiceTime");
        apiClient.setApiCallback(GetServiceTime.class, new ApiCallback<ApiResult, GetServiceTime>() {
            @Override
            public void onApiBack(ApiResult apiResult, GetServiceTime m) {
                dismissProgressDialog();

                if (checkAPIResultInfo(apiResult)) {
                    if(m != null) {
                        // The working-day flag is set before the time strings are reformatted. A
                        // failure below therefore still updates the flag.
                        isMovingLifeServiceTime = m.getIS_WORK_DAY();
                        try {
                            // Inserts a colon after two characters, so "0900" becomes "09:00". If
                            // a time is null or shorter than two characters, an exception is
                            // thrown, caught and printed, and the previous hours stay.
                            StringBuilder strBuilderStart = new StringBuilder(m.getTIME_START());
                            strBuilderStart.insert(2, ":");
                            movingLifeServiceStart = strBuilderStart.toString();

                            StringBuilder strBuilderEnd = new StringBuilder(m.getTIME_END());
                            strBuilderEnd.insert(2, ":");
                            movingLifeServiceEnd = strBuilderEnd.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        apiClient.execute();
    }

    /**
     * Static fields are shared by every HomeFragment instance and outlive view recreation.
     * onResume uses them to reuse a result for five minutes.
     */
    public static String ZEROCARD_LIMIT_TIME = "";
    public static GetCustCrdLimitCellphontData zeroCardLimitData;
    private final int ZEROCARD_LIMIT_TYPE1 = 1;
    private final int ZEROCARD_LIMIT_TYPE2 = 2;
    private final int ZEROCARD_LIMIT_TYPE3 = 3;
    private final int ZEROCARD_LIMIT_TYPE4 = 4;
    /**
     * Starts as the general type 4 until a limit result classifies the member.
     */
    int zeroCardLimitType = ZEROCARD_LIMIT_TYPE4;

    /**
     * Not counted by progressingApiNumber. Only a non-null response with RTN_CD 0 replaces the
     * cached data. The classification then matches the one in onResume.
     */
    private void callApi_EP_APP_FORM_CUST_CRD_LIMIT_CELLPHONE(String cellPhone) {
        startActivityProgressDialog();

        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        GetCustCrdLimitCellphontParam m = new GetCustCrdLimitCellphontParam();
        m.setCELL_PHONE(cellPhone);
        ApiClient apiClient = apiFactory.getApiClient("EP_APP_FORM_CUST_CRD_LIMIT_CELLPHONE");
        apiClient.setInputJsonModel(m);
        apiClient.setApiCallback(GetCustCrdLimitCellphontData.class, new ApiCallback<ApiResult, GetCustCrdLimitCellphontData>() {
            @Override
            public void onApiBack(ApiResult apiResult, GetCustCrdLimitCellphontData returnData) {
                dismissProgressDialog();

                if (returnData != null) {
                    if (returnData.getRTN_CD() == 0) {
                        zeroCardLimitData = returnData;

                        if (!zeroCardLimitData.getSTATUS().equals("")) {
                            zeroCardLimitType = ZEROCARD_LIMIT_TYPE3;
                        } else if (zeroCardLimitData.getROLE().equals("A")) {
                            zeroCardLimitType = ZEROCARD_LIMIT_TYPE1;
                            binding.layoutZreocardMotion.setVisibility(View.VISIBLE);
                        } else if (zeroCardLimitData.getROLE().equals("D")) {
                            zeroCardLimitType = ZEROCARD_LIMIT_TYPE2;
                            binding.layoutZreocardMotion.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        apiClient.execute();
    }

    /**
     * Each counted call must pair one startProgressing with exactly one dismissProgressing in its
     * callback, or the dialog stays open or closes early.
     */
    private void startProgressing() {
        progressingApiNumber++;
        startActivityProgressDialog();
    }

    /**
     * The "<= 0" test still closes the dialog if the count goes below zero. Reaching zero also
     * retries autoOpenBanner, which its flag limits to one opening.
     */
    private void dismissProgressing() {
        progressingApiNumber--;
        if (progressingApiNumber <= 0) {
            dismissProgressDialog();

            // 所有 API 完成後嘗試自動開啟廣告
            autoOpenBanner();
        }
    }

    @Override
    public void onItemClick(View view, boolean delay) {
        // A delayed click waits 500 ms on a new Handler before routing.
        if(delay){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onMenuFunctionClick(view);
                }
            }, 500);
        }
        else {
            onMenuFunctionClick(view);
        }
    }

    private void onMenuFunctionClick(View v){
        switch (v.getId()) {
            case R.id.rl_home_0card1:       // 零卡分期
            case R.id.rl_home_0card2:
                mFirebaseLogUtil.logEvent("Home_function_click", "零卡分期");
                // The zero-card page opens only after the menu reference list has loaded; before
                // that the tap is just logged.
                if (mAppMenu != null && mAppMenu.size() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.zero-installment.example?utm_source=APP&utm_medium=movinglife_app&utm_campaign=03zerocard_2022"));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                }
                break;
            case R.id.rl_home_rentcar1:     // 出遊租車
            case R.id.rl_home_rentcar2:
                mFirebaseLogUtil.logEvent("Home_function_click", "出遊租車");

                openRentCarDialog();
                break;
            case R.id.rl_home_loaninfo1:    // 繳交帳款
            case R.id.rl_home_loaninfo2:
                mFirebaseLogUtil.logEvent("Home_function_click", "繳交帳款");

                goPayment();
                break;
            case R.id.rl_home_gofinancing1:  // 融資申請
            case R.id.rl_home_gofinancing2:
                mFirebaseLogUtil.logEvent("Home_function_click", "融資申請");

                if (getActivity() instanceof MainActivity) {
                    // Same contract-type-to-tab mapping as the calculator button: A gives 0, B or
                    // C give 1, D gives 2, and anything else gives 0.
                    switch (CNTRT_TYPE) {
                        case "A":
                            ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                            break;
                        case "B":
                        case "C":
                            ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                            break;
                        case "D":
                            ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                            break;
                        default:
                            ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                            break;
                    }
                }
                break;
            case R.id.rl_home_custservice1:  // 生活資訊
            case R.id.rl_home_custservice2: {
                mFirebaseLogUtil.logEvent("Home_function_click", "生活資訊");
                gotoServiceActivity();
                break;
            }
        }
    }

    private void gotoServiceActivity() {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", "https://campaign.example/carappcustomerservice");
        intent.putExtra("TITLE", "");
        // Started with REQUEST_CODE_BILL, so a RESULT_OK return also opens the product chooser.
        startActivityForResult(intent, REQUEST_CODE_BILL);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    @Override
    public void recordScreenView() {
        // The class's simple name serves as both the screen name and the screen class name.
        String screenName = this.getClass().getSimpleName();
        mFirebaseLogUtil.setCurrentScreen(mActivity, screenName, screenName);
    }

    private void InfobipAnalytics(){
        // Built fresh each time. Product and device attributes are fixed, the login-identity label
        // comes from mApp's contract type, and guests and unknown types get the visitor label.
        customAttributesHashmap = new HashMap<>();
        customAttributesHashmap.put("小車_App產品別", new CustomAttributeValue("小車"));
        customAttributesHashmap.put("小車_使用裝置", new CustomAttributeValue("Android"));
        if (mApp.isLogin()) {
            switch (mApp.getCNTRT_TYPE()) {
                case "A":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("甲方小車"));
                    break;
                case "B":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("甲方機車"));
                    break;
                case "C":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("乙方機車"));
                    break;
                case "D":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("乙方手機"));
                    break;
                case "X":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("無契約"));
                    break;
                default:
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("訪客"));
                    break;
            }
            customAttributesHashmap.put("小車_登入狀態", new CustomAttributeValue("已登入"));
        }else{
            customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("訪客"));
            customAttributesHashmap.put("小車_登入狀態", new CustomAttributeValue("未登入"));
        }
        // replaceFirst treats "0" as a pattern and swaps the first zero anywhere for 886. A number
        // starting with "09" becomes "8869…", but a number without a leading zero has its first
        // inner zero replaced.
        saveUserInfo("", mApp.getUserProfile().getUserName(), mApp.getUserProfile().getPhone().replaceFirst("0", "886"),customAttributesHashmap);
    }

    public void saveUserInfo(String externalUserId, String firstName, String phoneNumber, Map<String, CustomAttributeValue> customAttributesHashmap) {
        // The phone set holds exactly one entry. The first name is written as empty, and the given
        // attribute map becomes the custom attributes.
        userIdentity = new UserIdentity();
        Set<String> phoneNumbers = Collections.singleton(phoneNumber);
        userIdentity.setPhones(phoneNumbers);

        userAttributes = new UserAttributes();
        userAttributes.setFirstName("");
        userAttributes.setCustomAttributes(customAttributesHashmap);

        MobileMessaging mobileMessaging = MobileMessaging.getInstance(getActivity());

        // MobileMessaging applies the identity and attributes asynchronously. Only failures are
        // reported, logged with the error code and message.
        mobileMessaging.personalize(userIdentity, userAttributes, true, new MobileMessaging.ResultListener<User>() {
            @Override
            public void onResult(Result<User, MobileMessagingError> result) {
                if (!result.isSuccess()) {
                    Log.e("TAG" , result.getError().getCode() + ", " + result.getError().getMessage());
                }
            }
        });
    }


}
