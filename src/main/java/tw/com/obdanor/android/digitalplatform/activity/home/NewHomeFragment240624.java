/*
 * Runs a home-screen fragment that shows a greeting, a marquee, an auto-sliding banner carousel,
 * tabbed financing cards, the user's bills and e-document counters, and walks the user through a
 * chain of guide dialogs. Each onResume calls updateUI, which starts several ApiClient requests.
 * Their callbacks fill shared fields (mPlateData, financingDatas, billData, unReadCount, service
 * hours) and then rebuild adapters or toggle views. Clicks on bills, cards and tabs go to
 * WebViewActivity, to MainActivity.gotoFinancingCalculation, or into an account-binding chain of
 * dialogs and API calls that carries the chosen product in CASE_TYPE. The static GUIDE_STEP
 * counter drives the guide, and showGuide advances it whenever a dialog or callback finishes, so
 * the order of those callbacks decides what appears next.
 */
package tw.com.obdanor.android.digitalplatform.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.mid.MidProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.infobip.mobile.messaging.CustomAttributeValue;
import org.infobip.mobile.messaging.Installation;
import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.User;
import org.infobip.mobile.messaging.UserAttributes;
import org.infobip.mobile.messaging.UserIdentity;
import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;

import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECCertificateActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECUpcomingActivity;
import tw.com.obdanor.android.digitalplatform.activity.home.adapter.BillAdapter;
import tw.com.obdanor.android.digitalplatform.activity.home.adapter.FinancingAdapter;
import tw.com.obdanor.android.digitalplatform.activity.home.adapter.LoanLimitAdapter;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.AdDialog;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.ChatBotDialogFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.CoverBannerDialog;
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
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS.GET_AR_ITEMSData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS.GET_AR_ITEMSParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetChckLoanStatus.CheckLoanData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetChckLoanStatus.CheckLoanParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetPayDetail.GetPayDetailData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetServiceTime.GetServiceTime;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.GetSignMainListData;
import tw.com.obdanor.android.digitalplatform.banner.BannerAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentNewHome240624Binding;
import tw.com.obdanor.android.digitalplatform.model.GetLoanLimitRequest;
import tw.com.obdanor.android.digitalplatform.model.LoanLimit;
import tw.com.obdanor.android.digitalplatform.model.LoanLimitData;
import tw.com.obdanor.android.digitalplatform.model.MessageUnreadCountData;
import tw.com.obdanor.android.digitalplatform.model.MessageUnreadCountParam;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.model.home.GetBillParam;
import tw.com.obdanor.android.digitalplatform.model.home.NewBillData;
import tw.com.obdanor.android.digitalplatform.model.home.NewBillDatas;
import tw.com.obdanor.android.digitalplatform.model.mid.GetMidSigParam;
import tw.com.obdanor.android.digitalplatform.model.mid.GetSignMainListStatusData;
import tw.com.obdanor.android.digitalplatform.model.mid.GetSignMainListStatusParam;
import tw.com.obdanor.android.digitalplatform.utility.StartSnapHelper;
import tw.com.obdanor.android.digitalplatform.widget.CustClickSapn;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;
import tw.com.obdanor.android.digitalplatform.widget.FormatUtil;

/**
 * Implements ChatBotDialogFragment.OnDialogDismissListener so that closing the chatbot dialog
 * re-runs onResume, which refreshes the data and calls showGuide again.
 */
public class NewHomeFragment240624 extends BaseFragment implements ChatBotDialogFragment.OnDialogDismissListener{

    /**
     * Created in onCreateView; every view change in the methods and API callbacks below goes
     * through this binding.
     */
    private FragmentNewHome240624Binding binding;

    /**
     * Tab identifiers. selectTab and changeTab use them to pick a tab, and changeTab also passes
     * them to scrollToPosition as adapter positions in rvFinancing. So MOTO 0, MOBILE 1 and CAR 2
     * line up with the card order of setDefaultLoanLimit. They do not match
     * gotoFinancingCalculation's argument, which uses 0 for car, 1 for moto and 2 for mobile.
     */
    private static final int MOTO = 0;
    private static final int MOBILE = 1;
    private static final int CAR = 2;
    private static final int ENTERPRISE = 3;
    /**
     * Index of the banner dot currently drawn black. scrollListener moves it when scrolling stops,
     * and mSlidingRunnable reads it to pick the next banner.
     */
    private int lastDotsPosition = 0;
    /**
     * Position of the first fully visible card in rvFinancing, written when that list stops
     * scrolling and passed to loanLimitAdapter to highlight the matching title.
     */
    private int lastSelectTab = 0;
    /**
     * One click handler serves both the two-button and the single-button variants of the
     * application and service buttons. changeTab and setNormal decide which variant is visible,
     * and both variants behave the same here.
     */
    private View.OnClickListener onClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch is by view id; any other id falls through with no effect.
                    switch (v.getId()) {
                        case R.id.tv_digital_application:
                        case R.id.tv_single_digital_application:
                            // The digital-application branch does nothing while applyUrl is null
                            // or empty. changeTab normally sets applyUrl, but bill and card clicks
                            // can also overwrite it with their own URL.
                            if(applyUrl!=null  && !applyUrl.isEmpty()){
                                Intent i = new Intent(getActivity(), WebViewActivity.class);
                                Bundle bundle = new Bundle();
                                // isCustomer is derived from applyUrl. changeTab assigns the "new"
                                // campaign URL only in its no-contract branch, so an exact match
                                // with it means the user has no contract for this product and gets
                                // "N".
                                switch (selectTabId){
                                    case MOTO:
                                        if(applyUrl.equals("https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508")){
                                            bundle.putString("isCustomer","N");
                                        }else{
                                            bundle.putString("isCustomer","Y");
                                        }
                                        mFirebaseLogUtil.logEvent("首頁_我要融資_機車頁籤_數位申請_Click", bundle);
                                        break;
                                    case MOBILE:
                                        if(applyUrl.equals("https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508")){
                                            bundle.putString("isCustomer","N");
                                        }else{
                                            bundle.putString("isCustomer","Y");
                                        }
                                        mFirebaseLogUtil.logEvent("首頁_我要融資_手機頁籤_數位申請_Click", bundle);
                                        break;
                                    // On the car tab isCustomer is always "Y"; the event name
                                    // varies instead, and the first variant is logged only when
                                    // getData("A") returns at least one car contract row.
                                    case CAR:
                                        bundle.putString("isCustomer","Y");
                                        List<GET_LOAN_LIMITData> carData = getData("A");
                                        if(carData.size()>0 && carData.get(0).getHAS_CNTRT().equals("Y")){
                                            mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_數位申請_Click", bundle);
                                        }else{
                                            mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_數位申請(無往來)_Click", bundle);
                                        }
                                        break;
                                    // Enterprise clicks log an event without a bundle.
                                    case ENTERPRISE:
                                        mFirebaseLogUtil.logEvent("首頁_我要融資_企金頁籤_數位申請_Click");
                                        break;
                                }
                                // The same applyUrl is opened for every tab once logging is done.
                                // overridePendingTransition is called right after startActivity so
                                // the slide animation replaces the default one.
                                i.putExtra("URL", applyUrl);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                            }
                            break;
                        // The service branch logs an event and then opens MainActivity's financing
                        // calculation screen. The moto tab passes 1, mobile passes 2, car passes
                        // 0, and enterprise passes selectTabId, which is 3.
                        case R.id.tv_persionalized_service:
                        case R.id.tv_single_persionalized_service:
                            Bundle bundle2 = new Bundle();
                            switch (selectTabId){
                                // Same isCustomer rule as the digital-application branch: "N" only
                                // when applyUrl is exactly the moto no-contract URL that changeTab
                                // sets.
                                case MOTO:
                                    if(applyUrl.equals("https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508")){
                                        bundle2.putString("isCustomer","N");
                                    }else{
                                        bundle2.putString("isCustomer","Y");
                                    }
                                    mFirebaseLogUtil.logEvent("首頁_我要融資_機車頁籤_專人服務_Click", bundle2);
                                    ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                                    break;
                                case MOBILE:
                                    if(applyUrl.equals("https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508")){
                                        bundle2.putString("isCustomer","N");
                                    }else{
                                        bundle2.putString("isCustomer","Y");
                                    }
                                    mFirebaseLogUtil.logEvent("首頁_我要融資_手機頁籤_專人服務_Click", bundle2);
                                    ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                                    break;
                                // For the car tab the flag depends on whether applyUrl is
                                // non-empty, not on a URL match. changeTab always sets a car URL,
                                // so after a car tab change this logs "Y".
                                case CAR:
                                    if(applyUrl!= null && !applyUrl.equals("")){
                                        bundle2.putString("isCustomer","Y");
                                    }else{
                                        bundle2.putString("isCustomer","N");
                                    }
                                    mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_專人服務_Click", bundle2);
                                    ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                                    break;
                                case ENTERPRISE:
                                    mFirebaseLogUtil.logEvent("首頁_我要融資_企金頁籤_專人服務_Click");
                                    ((MainActivity) getActivity()).gotoFinancingCalculation(selectTabId);
                                    break;
                            }
                            break;
                    }
                }
            };
    /**
     * Keeps the banner dots in step with the carousel: when scrolling settles, the previous dot
     * turns gray and the dot of the first visible banner turns black. Example: with three banners,
     * swiping from the first to the second grays dot 0 and sets lastDotsPosition to 1.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only user drags pass through SCROLL_STATE_DRAGGING. The timed smoothScrollToPosition
            // in mSlidingRunnable settles without a drag, so it updates the dots but logs no slide
            // event.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast relies on setBanner having installed a GridLayoutManager; this listener
                // is attached only in that method.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) binding.rvHomeBanner.getLayoutManager();
                ((ImageView) binding.llBannerDots.getChildAt(lastDotsPosition)).setImageResource(R.drawable.bg_dot_gray);
                // With one full-width page snapped in place, the first visible position is the
                // banner shown. That is also the dot's child index, because setBanner adds one dot
                // per adapter item in order.
                lastDotsPosition = gridLayoutManager.findFirstVisibleItemPosition();
                ((ImageView) binding.llBannerDots.getChildAt(lastDotsPosition)).setImageResource(R.drawable.bg_dot_black);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mFirebaseLogUtil.logEvent("首頁_APP首頁_橫幅Banner_Slide");
            }
        }
    };
    /**
     * Currently selected financing tab. It defaults to MOBILE until selectTab runs, and it decides
     * which branch onClickListener takes.
     */
    private int selectTabId = MOBILE;
    /**
     * Product chosen in SelectProdInfoDialogFragment ("CAR", "MOTO" or "MOBILE"). The bind
     * requests send it and the proxy dialog receives it, so it has to be set before those dialogs
     * open.
     */
    String CASE_TYPE = "";
    /**
     * Amounts shown by setNormal; -1 means unknown, and any value of 0 or less is shown as "-".
     */
    int LOAN_AMT_CAR = -1, LOAN_AMT_MOTO = -1, LOAN_AMT_MOBILE = -1;
    /**
     * Service hours shown in the off-hours dialog of showMobileError;
     * callApi_AppBack_GetServiceTime replaces these defaults with "HH:MM" strings.
     */
    String movingLifeServiceStart = "09:00";
    String movingLifeServiceEnd = "18:00";
    /**
     * Set from the service time API. While false, tapping the phone number in showMobileError
     * shows the hours dialog instead of the dialer, and it stays false until that API answers.
     */
    boolean isMovingLifeServiceTime;
    /**
     * URL opened by the digital-application button and by gotoWebViewActivity. changeTab writes it
     * per tab, and so do bill or card clicks that route to a web view.
     */
    private String applyUrl = "";
    /**
     * Timer whose background thread ticks every five seconds for the banner auto-slide. It only
     * posts to SlidingHandler, because RecyclerView has to be scrolled on the main thread.
     * onDestroyView cancels it and sets it to null.
     */
    private Timer SlidingTimer;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; it carries
     * mSlidingRunnable from the timer thread to that looper.
     */
    private final Handler SlidingHandler = new Handler();
    private BannerAdapter bannerAdapter;
    private LinearLayoutManager bannerLinearLayoutManager;
    private PagerSnapHelper bannerSnapHelper;
    private FinancingAdapter financingAdapter;
    private LoanLimitAdapter loanLimitAdapter;
    private RecyclerView.OnScrollListener financingScrollListener;
    private BillAdapter billAdapter;
    /**
     * Sign-list type for the next GetSignMainList request. Together with isCheckCert it holds the
     * state of a three-request chain run from updateUI: "01", then "02", then "01" with the
     * certificate check.
     */
    private String mSigType = "01";
    /**
     * Set true when the normal or the added-document count is positive; reset to false at the
     * start of each chain in updateUI.
     */
    private boolean midHaveData = false;
    private MidProxy midProxy;
    /**
     * Cards shared by financingAdapter and loanLimitAdapter. The loan-limit callback and
     * setDefaultLoanLimit replace the whole list, and setFinancing then rebuilds both adapters
     * with it.
     */
    private ArrayList<LoanLimit> financingDatas = new ArrayList<>();
    /**
     * Bills shown by billAdapter; setBillData replaces it only with a non-empty list.
     */
    private ArrayList<NewBillData> billData = new ArrayList<>();
    /**
     * Created once per fragment and attached to rvFinancing in setFinancing, so later calls reuse
     * the same helper.
     */
    private StartSnapHelper startSnapHelper = new StartSnapHelper();
    /**
     * Mirrors the "not today" checkbox of the pending-application notice; read when a button of
     * that dialog is pressed.
     */
    private boolean todayNoShow = false;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Formatted once, when the fragment is constructed, with pattern yyyy-MM-dd. It is compared
     * with the stored THIS_DAY value to suppress the pending-application notice for the rest of
     * that day.
     */
    private String currentDate = sdf.format(new Date());
    /**
     * Unread notice count from GetMessageUnreadCount; step 4 of showGuide shows the notice guide
     * only when it is above zero.
     */
    private int unReadCount = 0;
    private String hasCase = "N";
    /**
     * True only between the second and third requests of the sign-list chain, marking the pending
     * "01" request as the certificate check.
     */
    private boolean isCheckCert = false;
    /**
     * Compared with PROXY_LIMIT when the loan-type selector opens. It starts at 0, and proxy
     * binding is offered while it is below 3.
     */
    private int proxyCount;
    /**
     * Contract rows from GET_LOAN_LIMIT, which getData filters by contract type. init allocates
     * it, and it is refilled only when the response's first row has a contract type other than
     * "X".
     */
    List<GET_LOAN_LIMITData> mPlateData;
    public AdDialog mAdDialog;
    public GoRentCarDialog mGoRentCarDialog;
    private UserIdentity userIdentity;
    private UserAttributes userAttributes;
    private Map<String, CustomAttributeValue> customAttributesHashmap;
    /**
     * Static so guide progress survives fragment re-creation within the process: 0 means not
     * started, 1 to 4 are the steps, and 5 means finished.
     */
    private static int GUIDE_STEP = 0;
    /**
     * Process-wide flags: the chatbot prompt of guide step 1 and the cover banner dialog are each
     * shown at most once per process.
     */
    private static boolean isShowedChatbot = false;
    private static boolean isShowCoverBanner = false;
    /**
     * Refreshes the service hours at every start, so the dial or off-hours choice in
     * showMobileError uses a recent answer.
     */
    @Override
    public void onStart() {
        super.onStart();
        callApi_AppBack_GetServiceTime();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        midProxy = new MidProxy(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are set up before the listeners: init builds the adapters and the banner timer,
        // then setOnclickListener wires the clicks on the same binding.
        binding = FragmentNewHome240624Binding.inflate(getLayoutInflater());
        init();
        setOnclickListener();
        return binding.getRoot();
    }

    /**
     * Stops the banner auto-slide: cancelling the timer stops further ticks, and removing
     * callbacks drops any runnable already queued on SlidingHandler, so neither can scroll the
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (SlidingTimer != null) {
            SlidingTimer.cancel();
            SlidingTimer = null;
        }
        if (mSlidingRunnable != null) {
            SlidingHandler.removeCallbacks(mSlidingRunnable);
        }
    }

    /**
     * Runs once per view creation. setBanner and setFinancing build from data already held by mApp
     * and the field lists, before any API result arrives.
     */
    private void init() {
        binding.tvHomeGreeting.setText(greetingByTime());
        mPlateData = new ArrayList<>();
        setMarquee();
        setBanner();
        setFinancing();

        // A zero radius removes any text shadow from the bind-now label.
        binding.tvBindNow.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Runs on every onResume and again after the chatbot closes. The loan-limit cards are always
     * fetched; the other requests need a login because they carry member id, device id and token.
     * The sign-list state is reset here so the three-request chain starts at "01" without the
     * certificate check.
     */
    public void updateUI() {
        recordScreenView();
        binding.tvHomeGreeting.setText(greetingByTime());
        binding.tvHomeBanner.requestFocus();
        callApi_AppFormInfo_GetLoanLimit();
        if (mApp.isLogin()) {
            callApi_AppFormPay_GetBill();
            callApi_memberdata();
            mSigType = "01";
            midHaveData = false;
            callApi_MidSigApp_v1_GetSignMainList(mSigType, false);
            callApi_MidSigApp_v1_GetSignMainListOpenStatus();
            callApi_MidSigApp_v1_GetMessageUnreadCount();

        } else {
            // Logged-out users see the empty-bill placeholder instead of the list.
            binding.rlNoBill.setVisibility(View.VISIBLE);
            binding.rvBill.setVisibility(View.GONE);
        }
        InfobipAnalytics();
    }
    /**
     * Builds the Infobip custom attributes. Product and device are fixed, while the login identity
     * comes from mApp.getCNTRT_TYPE(), which callApi_APP_FORM_INFO_GET_LOAN_LIMIT sets from the
     * first contract row. Codes A, B, C, D and X each map to a label; any other code, and any
     * logged-out user, gets the visitor label.
     */
    private void InfobipAnalytics() {
        customAttributesHashmap = new HashMap<>();
        customAttributesHashmap.put("小車_App產品別", new CustomAttributeValue("小車"));
        customAttributesHashmap.put("小車_使用裝置", new CustomAttributeValue("Android"));
        if(mApp.isLogin()){
            switch (mApp.getCNTRT_TYPE()){
                case "A":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("甲社小車"));
                    break;
                case "B":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("甲社機車"));
                    break;
                case "C":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("乙社機車"));
                    break;
                case "D":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("乙社手機"));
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
        // The phone number is converted by replacing its first "0" with "886", so "0900000000"
        // becomes "886900000000"; the uuid argument is passed as "".
        saveUserInfo("", mApp.getUserProfile().getUserName(), mApp.getUserProfile().getPhone().replaceFirst("0", "886"), customAttributesHashmap);
    }
    /**
     * Sends the identity (one phone) and the attributes to MobileMessaging.personalize, logging
     * only failures, then marks this installation as the primary device without inspecting that
     * result. The two calls report through separate listeners and neither waits for the other.
     */
    public void saveUserInfo(String uuid, String name, String msisdn, Map<String, CustomAttributeValue> customAttributeValue) {
        userIdentity = new UserIdentity();
        userIdentity.setPhones(Collections.singleton(msisdn));

        userAttributes = new UserAttributes();
        userAttributes.setFirstName("");
        userAttributes.setCustomAttributes(customAttributeValue);

        MobileMessaging.getInstance(getActivity()).personalize(userIdentity, userAttributes, true, new MobileMessaging.ResultListener<User>() {
            @Override
            public void onResult(org.infobip.mobile.messaging.mobileapi.Result<User, MobileMessagingError> result) {
                if (!result.isSuccess()) {
                    Log.e("TAG","" + result.getError().getCode() + ", " + result.getError().getMessage());
                }
            }
        });
        Installation installation = new Installation();
        installation.setPrimaryDevice(true);
        MobileMessaging.getInstance(getActivity()).saveInstallation(installation, new MobileMessaging.ResultListener<Installation>() {
            @Override
            public void onResult(org.infobip.mobile.messaging.mobileapi.Result<Installation, MobileMessagingError> result) {
            }
        });
    }
    /**
     * Each call adds one to GUIDE_STEP and runs that step. Steps that show nothing call showGuide
     * again to move on, and dialogs or callbacks call it when they finish. Past 4 the counter
     * stays at 5 and nothing more is shown. Example, fresh process, logged in, notifications on:
     * step 1 shows the cover banner, closing it runs step 2 (loan status check), and that check's
     * callback runs step 3.
     */
    public void showGuide(){
        if(++GUIDE_STEP > 4){
            GUIDE_STEP = 5;
        }else{
            switch (GUIDE_STEP){
                case 1:
                    // Step 1 compares the stored Android release with the current one. On first
                    // run or after an OS update the notification-settings flag is reset to false,
                    // so step 3's notification guide can run again.
                    SharedPreferences preferences = mApp.getSharedPreferences("CHECK_PERMISSION", Context.MODE_PRIVATE);
                    String androidVersion = Build.VERSION.RELEASE;
                    String osversion = preferences.getString("VERSION", "");
                    boolean samversion = true;
                    if(osversion.isEmpty() || !androidVersion.equals(osversion)){
                        samversion = false;
                        preferences.edit().putBoolean("ACTION_APP_NOTIFICATION_SETTINGS", false).apply();
                        preferences.edit().putString("VERSION", androidVersion).apply();
                    }
                    // Flag unset and notifications on: cover banner. Same OS, chatbot not yet
                    // shown and notifications off: chatbot once, with GUIDE_STEP reset to 0. When
                    // it closes, onDialogDismiss and onResume restart at step 1, which now takes
                    // the cover-banner path because isShowedChatbot is true. Any other case: cover
                    // banner.
                    if(!preferences.getBoolean("ACTION_APP_NOTIFICATION_SETTINGS", false) && isNotificationEnabled(getContext())) {
                        setCoverBanner();
                    } else if (samversion && !isShowedChatbot && !isNotificationEnabled(getContext())) {
                        isShowedChatbot = true;
                        GUIDE_STEP = 0;
                        ChatBotDialogFragment chatBotFragment = new ChatBotDialogFragment(this);
                        chatBotFragment.show(getParentFragmentManager(), "ChatbotTag");
                    }else{
                        setCoverBanner();
                    }
                    break;
                // Step 2 checks for an unsent application only when logged in; that request's
                // callback or its dialog buttons call showGuide. When logged out, the step is
                // skipped by recursing straight to step 3.
                case 2:
                    if(mApp.isLogin()) {
                        callApi_api_AppBack_CeheckLoanStatus();
                    }else{
                        showGuide();
                    }
                    break;
                // Step 3 runs once per OS version. If the flag is already set it skips ahead.
                // Otherwise it points at the notice icon in mode 0 when notifications are off, or
                // skips ahead when they are on, and then sets the flag so later passes skip.
                case 3:
                    SharedPreferences preferences2 = mApp.getSharedPreferences("CHECK_PERMISSION", Context.MODE_PRIVATE);
                    if(preferences2.getBoolean("ACTION_APP_NOTIFICATION_SETTINGS", false)) {
                        showGuide();
                    }else {

                        if (!isNotificationEnabled(getContext())) {
                            ((MainActivity) getActivity()).showNoticeOpenGuide(binding.ivNotice, 0);
                        } else {
                            showGuide();
                        }
                        preferences2.edit().putBoolean("ACTION_APP_NOTIFICATION_SETTINGS", true).apply();
                    }
                    break;
                // Step 4 points at the notice icon in mode 1 only if unreadCount is positive. That
                // count comes from a request updateUI started, so it holds whatever that request
                // last stored, 0 before any answer.
                case 4:
                    if (unReadCount > 0) {
                        ((MainActivity) getActivity()).showNoticeOpenGuide(binding.ivNotice, 1);
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: updateUI starts the refresh. The status bar is then made transparent instead
     * of white when GUIDE_STEP is 3 or 4, checked before showGuide advances it by one.
     */
    @Override
    public void onResume() {
        super.onResume();
        mActivity.setStatusBarTransparent(true);
        mActivity.getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        updateUI();
        if(GUIDE_STEP == 3 || GUIDE_STEP == 4){
            mActivity.getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        }
        InfobipAnalytics();
        showGuide();
    }

    /**
     * Rebuilds billAdapter over the current billData each time bills arrive. A bill's click URL is
     * read for the query parameters ACTION, FUNCTION and URL. OPEN_MY opens a financing
     * calculation (CAR 0, MOTOR 1, MOBILE 2), OPEN_BILL opens payment, OPEN_DEFAULT_BROWER opens
     * the URL parameter in WebViewActivity, and OPEN_WEBVIEW or no ACTION opens the whole URL. An
     * unrecognised ACTION or FUNCTION does nothing.
     */
    private void setBill() {
        billAdapter = new BillAdapter(getContext(), billData, new BillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String url) {
                CFCLog.debug("goPayment", "Payment URL: " + url);
                Uri uri = Uri.parse(url);
                uri.getScheme();
                String action = uri.getQueryParameter("ACTION");
                String function = uri.getQueryParameter("FUNCTION");
                // Example: a link with "?ACTION=OPEN_DEFAULT_BROWER&URL=..." opens only the URL
                // parameter's value, while "?ACTION=OPEN_WEBVIEW" opens the full original link,
                // query included.
                String custUrl = uri.getQueryParameter("URL");
                if (action != null) {
                    switch (action) {
                        case "OPEN_MY":
                            if (function != null) {
                                switch (function) {
                                    case "CAR":
                                        ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                                        break;
                                    case "MOTOR":
                                        ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                                        break;
                                    case "MOBILE":
                                        ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                                        break;
                                }
                            }
                            break;
                        case "OPEN_BILL":
                            goPayment();
                            break;
                        case "OPEN_DEFAULT_BROWER":
                            // Started for a result with REQUEST_CODE_BILL, so a RESULT_OK from
                            // this page opens the product selector in onActivityResult.
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("URL", custUrl);
                            startActivityForResult(intent, REQUEST_CODE_BILL);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                            break;
                        case "OPEN_WEBVIEW":
                            // Writing applyUrl here also changes what the digital-application
                            // button opens until changeTab sets it again.
                            applyUrl = url;
                            gotoWebViewActivity();
                            break;
                    }
                } else {
                    applyUrl = url;
                    gotoWebViewActivity();
                }
            }
        });

        // Horizontal layout, so the bill cards scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvBill.setLayoutManager(linearLayoutManager);
        binding.rvBill.setAdapter(billAdapter);
    }

    /**
     * Called from init and again whenever financingDatas is replaced. It builds the cards
     * (financingAdapter on rvFinancing) and the title strip (loanLimitAdapter on rvLoanLimitTitle)
     * over the same list, then keeps them in step. Tapping a title scrolls the cards, and when the
     * cards stop, the title at the fully visible card's position is highlighted.
     */
    private void setFinancing() {
        financingAdapter = new FinancingAdapter(getContext(), financingDatas, new FinancingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The card's Tag is placed inside the logged event name.
                String id = financingDatas.get(position).Tag;
                mFirebaseLogUtil.logEvent("首頁_我要融資_"+id+"頁籤_數位申請_Click");

                // Card clicks use the same ACTION routing as bill clicks in setBill, applied to
                // the card's RedirectUrl.
                if(financingDatas.size() > position){
                    String url = financingDatas.get(position).RedirectUrl;
                    CFCLog.debug("goPayment", "Payment URL: " + url);
                    Uri uri = Uri.parse(url);
                    uri.getScheme();
                    String action = uri.getQueryParameter("ACTION");
                    String function = uri.getQueryParameter("FUNCTION");
                    String custUrl = uri.getQueryParameter("URL");

                    if (action != null) {
                        switch (action) {
                            case "OPEN_MY":
                                if (function != null) {
                                    switch (function) {
                                        case "CAR":
                                            ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                                            break;
                                        case "MOTOR":
                                            ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                                            break;
                                        case "MOBILE":
                                            ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                                            break;
                                    }
                                }
                                break;
                            case "OPEN_BILL":
                                goPayment();
                                break;
                            case "OPEN_DEFAULT_BROWER":
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("URL", custUrl);
                                startActivityForResult(intent, REQUEST_CODE_BILL);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                                break;
                            case "OPEN_WEBVIEW":
                                applyUrl = url;
                                gotoWebViewActivity();
                                break;
                        }
                    } else {
                        applyUrl = url;
                        gotoWebViewActivity();
                    }
                }
            }
        });

        loanLimitAdapter = new LoanLimitAdapter(getContext(), financingDatas, new LoanLimitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String id = financingDatas.get(position).Tag;
                mFirebaseLogUtil.logEvent("首頁_我要融資_"+id+"頁籤_Click");
                // A title tap aligns the matching card with the start edge of rvFinancing.
                scrollToPosition(position);
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);

        binding.rvFinancing.setLayoutManager(linearLayoutManager1);
        binding.rvFinancing.setAdapter(financingAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvLoanLimitTitle.setLayoutManager(linearLayoutManager2);
        binding.rvLoanLimitTitle.setAdapter(loanLimitAdapter);
        // StartSnapHelper makes the cards come to rest aligned to the start edge.
        startSnapHelper.attachToRecyclerView(binding.rvFinancing);

        // The previous listener is removed before a new one is added; otherwise each call to
        // setFinancing would stack another listener on rvFinancing.
        binding.rvFinancing.removeOnScrollListener(financingScrollListener);
        financingScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvFinancing.getLayoutManager();
                    // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                    // when no card is fully visible, and that value is passed on as is.
                    lastSelectTab = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    loanLimitAdapter.setSelectPosition(lastSelectTab);
                }
            }
        };
        binding.rvFinancing.addOnScrollListener(financingScrollListener);
    }

    /**
     * Opens applyUrl in WebViewActivity with a slide-in transition. No request code is used, so
     * its result is not handled.
     */
    private void gotoWebViewActivity() {
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("URL", applyUrl);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    /**
     * Forwards to callApi_APP_FORM_INFO_GET_LOAN_LIMIT; also used to refresh contract data after a
     * successful bind.
     */
    private void callApi_memberdata() {
        callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
    }

    /**
     * Wires every tappable view. Features that need an account call openLoginDialog when logged
     * out, and the logged-in branches start activities with the extras listed per view.
     */
    private void setOnclickListener() {
        // The chatbot can be opened here at any time; when it closes, onDialogDismiss re-runs
        // onResume.
        binding.ivChatBot.setOnClickListener(v -> {
            ChatBotDialogFragment chatBotFragment = new ChatBotDialogFragment(this);
            chatBotFragment.show(getParentFragmentManager(), "ChatbotTag");
        });
        binding.ivNotice.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_APP首頁_通知中心_Click");
            startActivity(new Intent(getActivity(), NoticeActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);

        });

        // All four application and service buttons share onClickListener, which branches on
        // selectTabId.
        binding.tvDigitalApplication.setOnClickListener(onClickListener);
        binding.tvSingleDigitalApplication.setOnClickListener(onClickListener);
        binding.tvPersionalizedService.setOnClickListener(onClickListener);
        binding.tvSinglePersionalizedService.setOnClickListener(onClickListener);

        // Tab buttons log an event and call changeTab, which updates the selection, scroll
        // position, texts and applyUrl together.
        binding.carFinancingcalc.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_Click");
            changeTab(CAR);
        });
        binding.motoFinancingcalc.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_機車頁籤_Click");
            changeTab(MOTO);
        });
        binding.phoneFinancingcalc.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_手機頁籤_Click");
            changeTab(MOBILE);
        });
        binding.enterpriseFinancingcalc.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_企金頁籤_Click");
            changeTab(ENTERPRISE);
        });

        // When logged in, bind-now opens the product selector with all three products enabled,
        // starting the account-binding chain.
        binding.tvBindNow.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_立即綁定_Click");
            if (mApp.isLogin()) {
                openSelectProdInfoDialog(true, true, true);
            } else {
                openLoginDialog();
            }
        });
        // Goes straight to the payment page, which needs a login for the member id and token.
        binding.tvBindNowToWeb.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                goPayment();
            } else {
                openLoginDialog();
            }
        });
        // These three rows pass gotoFinancingCalculation's numbering (0 car, 1 moto, 2 mobile),
        // not the tab constants.
        binding.llNormalCar.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_汽車服務立即申請_Click");
            ((MainActivity) getActivity()).gotoFinancingCalculation(0);
        });
        binding.llNormalMoto.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_機車服務立即申請_Click");
            ((MainActivity) getActivity()).gotoFinancingCalculation(1);
        });
        binding.llNormalMobile.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_手機服務立即申請_Click");
            ((MainActivity) getActivity()).gotoFinancingCalculation(2);
        });
        // The three payment rows open the same payment page whatever the product.
        binding.llCar.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_汽車服務立即繳款_Click");
            goPayment();
        });
        binding.llMoto.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_機車服務立即繳款_Click");
            goPayment();
        });
        binding.llMobile.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_手機服務立即繳款_Click");
            goPayment();
        });
        // ECUpcomingActivity extras: this row sends Action "01" and Type "01", rlDocumentAdd sends
        // Action "02" and Type "01", and rlCert sends Action "01", Type "01" and ISCERT true.
        binding.rlDocument.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getContext(), ECUpcomingActivity.class);
                intent.putExtra("Action", "01");
                intent.putExtra("Type", "01");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openLoginDialog();
            }
        });
        binding.rlDocumentAdd.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getContext(), ECUpcomingActivity.class);
                intent.putExtra("Action", "02");
                intent.putExtra("Type", "01");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openLoginDialog();
            }
        });
        binding.rlCert.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getContext(), ECUpcomingActivity.class);
                intent.putExtra("Action", "01");
                intent.putExtra("Type", "01");
                intent.putExtra("ISCERT", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openLoginDialog();
            }

        });

        // ECCertificateActivity extras: rlCertificate sends Type "01" and rlLcertificate sends
        // Type "02".
        binding.rlCertificate.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getContext(), ECCertificateActivity.class);
                intent.putExtra("Type", "01");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openLoginDialog();
            }
        });
        binding.rlLcertificate.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getContext(), ECCertificateActivity.class);
                intent.putExtra("Type", "02");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openLoginDialog();
            }
        });
    }

    /**
     * Request code shared by every WebViewActivity started for a result here (payment page, bill
     * and card links, goApply); onActivityResult treats RESULT_OK from any of them the same way.
     */
    private static final int REQUEST_CODE_BILL = 111;


    private void goApply(int type) {
        String url = "";
        switch (type) {
            case CAR:
                url = "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=bills&utm_campaign=CPbills";
                break;
            case MOTO:
                url = "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=bills&utm_campaign=carbills";
                break;
            case MOBILE:
                url = "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=bills&utm_campaign=SCbills";
                break;
        }
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("URL", url);
        startActivityForResult(i, REQUEST_CODE_BILL);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    /**
     * The payment URL carries member id, device id and login token as query parameters plus
     * show=Y, so it is built only when logged in; otherwise the login prompt appears.
     */
    private void goPayment() {
        if (mApp.isLogin()) {
            String url = "https://api.payment.example/CH_CAR_PFM/home?MbrId=" + getUserProfile().getMbrId() + "&DevId=" + mApp.getDeviceUuid() + "&Token=" + getUserProfile().getLoginToken()
                    + "&show=Y";

            // The URL carries the login token, so it is not logged
            CFCLog.debug("goPayment", "Open payment page");
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            i.putExtra("URL", url);
            startActivityForResult(i, REQUEST_CODE_BILL);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        } else {
            openLoginDialog();
        }

    }

    /**
     * After a REQUEST_CODE_BILL page returns RESULT_OK, the product selector opens so the user can
     * bind a contract; other results and request codes get only the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_BILL) {
            if (resultCode == getActivity().RESULT_OK) {
                openSelectProdInfoDialog(true, true, true);
            }
        }
    }

    /**
     * ItemDecoration that spaces a single item. Only the child whose adapter position equals the
     * constructor index gets a 15 dp right offset (through dpToPx), and all others get none. The
     * getActivity check skips reading resources once the fragment is detached.
     */
    public class SpaceItem extends RecyclerView.ItemDecoration {

        int position;

        public SpaceItem(int index) {
            this.position = index;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, recyclerView, state);
            if (getActivity() != null) {
                if (recyclerView.getChildAdapterPosition(view) == position) {
                    outRect.right = dpToPx(getContext(), 15);
                }
            }
        }
    }

    /**
     * When guide step 1 opened the chatbot, it reset GUIDE_STEP to 0, so this onResume call
     * refreshes everything and restarts the guide at step 1.
     */
    @Override
    public void onDialogDismiss() {
        onResume();
    }

    /**
     * 依時間顯示當前招呼語句
     *
     */
    private String greetingByTime() {
        Calendar calendar = Calendar.getInstance(Locale.TAIWAN);
        StringBuilder greetings = new StringBuilder();

        // Hour ranges: 5–10 morning, 11–14 midday, 15–17 afternoon, 18–23 and 0–4 evening. Exactly
        // one range matches any HOUR_OF_DAY, so 14 gets the midday greeting and 18 the evening
        // one. The Calendar uses Locale.TAIWAN but the default time zone.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 11) {
            greetings.append("早安 ");
        }

        if (hour >= 11 && hour < 15) {
            greetings.append("午安 ");
        }

        if (hour >= 15 && hour < 18) {
            greetings.append("你好 ");
        }

        if (hour >= 18 || hour < 5) {
            greetings.append("晚安 ");
        }
        String userName = mApp.getUserProfile().getMbrName();
        // The member name follows the greeting, or a generic salutation when the name is null or
        // empty.
        greetings.append(userName == null || userName.isEmpty() ? "親愛的使用者" : userName);
        return greetings.toString();
    }

    /**
     * Joins every marquee body, each followed by ten spaces, into one scrolling line; bodies "A"
     * and "B" give "A", ten spaces, "B", ten spaces. With no marquee data the view is hidden.
     */
    public void setMarquee() {
        List<String> marqueeTexts = new ArrayList<>();
        for (int i = 0; i < mApp.getMarqueeData().size(); i++) {
            marqueeTexts.add(mApp.getMarqueeData().get(i).getMARQUEE_BODY());
        }
        String spacechar = "          ";
        if (marqueeTexts.size() > 0) {
            StringBuilder mStringBuilder = new StringBuilder();
            for (String marqueeText : marqueeTexts) {
                mStringBuilder.append(marqueeText).append(spacechar);
            }
            binding.tvHomeBanner.setVisibility(View.VISIBLE);
            binding.tvHomeBanner.setText(mStringBuilder);
            // A single-line TextView runs its marquee only while focused or selected, so focus is
            // requested here, and updateUI requests it again on each resume.
            binding.tvHomeBanner.requestFocus();
        } else {
            binding.tvHomeBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first cover banner at most once per process. Its dismiss listener calls showGuide,
     * so the guide reaches step 2 only after the user closes the banner; when no banner is shown,
     * nothing here calls showGuide.
     */
    private void setCoverBanner(){
        if(!isShowCoverBanner && mApp.getCoverBannerData()!= null && mApp.getCoverBannerData().size()>0){
            CoverBannerDialog dialog = new CoverBannerDialog(getContext(), mApp.getCoverBannerData().get(0),
                    new CoverBannerDialog.OnClick(){
                        @Override
                        public void OnOpenADClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("prodName", mApp.getCoverBannerData().get(0).getCover_banner_title());
                            mFirebaseLogUtil.logEvent("首頁_APP首頁_蓋板Banner_Click", bundle);
                            String url = mApp.getCoverBannerData().get(0).getCover_banner_url();
                            // Opened with ACTION_VIEW, so whichever app handles the URL shows it,
                            // not WebViewActivity.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                        }
                    });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showGuide();
                }
            });
            dialog.show();
            isShowCoverBanner = true;
        }

    }

    /**
     * Builds the banner carousel only when banner data exists and hides the default card;
     * otherwise the default card stays and no dots, listener or timer are created. A single-span
     * horizontal GridLayoutManager lays the banners side by side, and PagerSnapHelper snaps one
     * banner per swipe.
     */
    private void setBanner() {
        if(mApp.getHorizontalBannerData()!=null&& mApp.getHorizontalBannerData().size()>0){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rvHomeBanner.setItemAnimator(new DefaultItemAnimator());
            binding.rvHomeBanner.setLayoutManager(gridLayoutManager);
            // One cached view per banner, so banners swiped off and back are not rebound.
            binding.rvHomeBanner.setItemViewCacheSize(mApp.getHorizontalBannerData().size());

            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(binding.rvHomeBanner);
            bannerAdapter = new BannerAdapter(getContext(), mApp.getHorizontalBannerData());
            bannerLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            binding.rvHomeBanner.setAdapter(bannerAdapter);
            binding.cardDefaultBanner.setVisibility(View.GONE);
            //add banner indicator dots
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DeviceInfo.getDpToPx(getContext(), 13),
                    DeviceInfo.getDpToPx(getContext(), 2)
            );
            params.setMargins(0, 0, DeviceInfo.getDpToPx(getContext(), 5), 0);

            // One dot per banner, each 13 by 2 dp with a 5 dp gap on the right. They are added in
            // adapter order, so child index equals banner position, and lastDotsPosition picks the
            // black one.
            for (int i = 0; i < bannerAdapter.getItemCount(); i++) {
                ImageView dot = new ImageView(getActivity());
                if (lastDotsPosition == i) {
                    dot.setImageResource(R.drawable.bg_dot_black);
                } else {
                    dot.setImageResource(R.drawable.bg_dot_gray);
                }
                binding.llBannerDots.addView(dot, params);
            }
            binding.rvHomeBanner.setOnScrollListener(scrollListener);
            bannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click opens a banner only when the entry at that position exists and its
                    // BANNER_URL is non-empty.
                    if(mApp.getHorizontalBannerData() != null &&
                            mApp.getHorizontalBannerData().size() >0 &&
                            mApp.getHorizontalBannerData().get(position)!=null &&
                            !mApp.getHorizontalBannerData().get(position).getBANNER_URL().isEmpty()){
                        Bundle bundle = new Bundle();
                        bundle.putString("prodName", mApp.getHorizontalBannerData().get(position).getBANNER_TITLE());
                        mFirebaseLogUtil.logEvent("首頁_APP首頁_橫幅Banner_Click", bundle);
                        String url = mApp.getHorizontalBannerData().get(position).getBANNER_URL();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                    }
                }
            });

            // Banner Sliding
            SlidingTimer = new Timer();
            // The first tick comes after 5000 ms and then one every 5000 ms on the timer thread.
            // Each tick posts mSlidingRunnable to the handler, which is assigned just below, well
            // before the first tick.
            SlidingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SlidingHandler.post(mSlidingRunnable);
                }
            }, 5000, 5000);

            // Moves to the next banner, wrapping to the first. With 3 banners and lastDotsPosition
            // 2, 2 + 1 > 2, so it scrolls to 0; with lastDotsPosition 0 it scrolls to 1. The dots
            // follow later through scrollListener when scrolling settles. Exceptions are printed
            // so a failing tick does not crash the app.
            mSlidingRunnable = () -> {
                try {
                    if (bannerAdapter.getItemCount() > 0) {
                        if (lastDotsPosition + 1 > bannerAdapter.getItemCount() - 1) {
                            binding.rvHomeBanner.smoothScrollToPosition(0);
                        } else {
                            binding.rvHomeBanner.smoothScrollToPosition(lastDotsPosition + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }
    }

    /**
     * Assigned in setBanner and left null when there are no banners; onDestroyView checks for that
     * before removing callbacks.
     */
    private Runnable mSlidingRunnable;

    /**
     * Rounds dp times screen density to the nearest pixel by adding 0.5 before the int cast: 15 dp
     * at density 2.625 is 39.375, plus 0.5 gives 39.875, truncated to 39.
     */
    private int dpToPx(Context context, int dp) {
        float density = context.getResources()
                .getDisplayMetrics()
                .density;
        return (int) ((float) dp * density + (float) 0.5);
    }
    /**
     * scrollToPosition alone only brings the item into view; scrollToPositionWithOffset(position,
     * 0) then pins it to the start edge. The cast assumes setFinancing installed a
     * LinearLayoutManager.
     */
    private void scrollToPosition(int position){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvFinancing.getLayoutManager();
        binding.rvFinancing.scrollToPosition(position);
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Records the tab and highlights one of the four tab labels: the chosen one gets bg_4c8ade_r18
     * and white text, and the others lose their background and get the text_4d4e4d color. An id
     * outside the four constants changes only selectTabId.
     */
    private void selectTab(int tabId) {
        selectTabId = tabId;
        switch (tabId) {
            case CAR:
                binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_4c8ade_r18);
                binding.motoFinancingcalc.setBackground(null);
                binding.phoneFinancingcalc.setBackground(null);
                binding.enterpriseFinancingcalc.setBackground(null);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                break;
            case MOTO:
                binding.carFinancingcalc.setBackground(null);
                binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_4c8ade_r18);
                binding.phoneFinancingcalc.setBackground(null);
                binding.enterpriseFinancingcalc.setBackground(null);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                break;
            case MOBILE:
                binding.carFinancingcalc.setBackground(null);
                binding.motoFinancingcalc.setBackground(null);
                binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_4c8ade_r18);
                binding.enterpriseFinancingcalc.setBackground(null);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                break;
            case ENTERPRISE:
                binding.carFinancingcalc.setBackground(null);
                binding.motoFinancingcalc.setBackground(null);
                binding.phoneFinancingcalc.setBackground(null);
                binding.enterpriseFinancingcalc.setBackgroundResource(R.drawable.bg_4c8ade_r18);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.text_4d4e4d));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Selects the tab, scrolls the cards to the same index and fills the amount area from contract
     * rows. getData keeps only rows with HAS_CNTRT "Y", so a non-empty list takes the contract
     * branch and an empty one falls to setNormal. Also sets applyUrl; for moto and mobile the two
     * branches use different campaign URLs, which onClickListener later compares to set
     * isCustomer.
     */
    public void changeTab(int tabId) {
        switch (tabId) {
            case CAR:
                selectTab(CAR);
                scrollToPosition(CAR);
                // Car contract rows have CNTRT_TYPE "A".
                List<GET_LOAN_LIMITData> carData = getData("A");

                if(carData.size()>0 && carData.get(0).getHAS_CNTRT().equals("Y")){
                    if(carData.get(0).getOBJ_ITEMS().size()>0){
                        // The first object item's NME becomes the plate text; with no items the
                        // previous text stays. The car tab hides llCarNumber, while the moto tab
                        // shows it.
                        binding.tvCarNumber.setText(carData.get(0).getOBJ_ITEMS().get(0).getNME());
                    }
                    // The amount is formatted and stored, but this layout keeps it hidden.
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(carData.get(0).getLOAN_AMT()),false));
                    binding.tvHomeLoanamt.setVisibility(View.GONE);
                    binding.tvYuan.setVisibility(View.GONE);
                    binding.tvLoanamt.setText("汽車不夠用，小額融資更快速");
                    binding.llCarNumber.setVisibility(View.GONE);
                    binding.llApplyButton.setVisibility(View.GONE);
                    binding.tvPersionalizedService.setVisibility(View.GONE);
                    binding.tvDigitalApplication.setVisibility(View.GONE);
                    binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                    binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                    applyUrl = "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=CarSheettoSC_202406";
                }else{//無契約，使用 #無往來 樣式
                    setNormal(CAR);
                    applyUrl = "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=CarSheettoSC_202406";
                }
                break;
            case MOTO:
                selectTab(MOTO);
                scrollToPosition(MOTO);
                // The moto tab joins "B" rows and then "C" rows into the list getData returned, so
                // a "B" contract comes first when one exists; mPlateData itself is not changed.
                List<GET_LOAN_LIMITData> motoData = getData("B");
                motoData.addAll(getData("C"));

                if(motoData.size()>0 && motoData.get(0).getHAS_CNTRT().equals("Y")){
                    if(motoData.get(0).getOBJ_ITEMS().size()>0){
                        binding.tvCarNumber.setText(motoData.get(0).getOBJ_ITEMS().get(0).getNME());
                    }
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(motoData.get(0).getLOAN_AMT()),false));
                    binding.tvHomeLoanamt.setVisibility(View.GONE);
                    binding.tvYuan.setVisibility(View.GONE);
                    binding.tvLoanamt.setText("申請簡便, 快速撥款, 省時省心!");
                    binding.llCarNumber.setVisibility(View.VISIBLE);
                    binding.llApplyButton.setVisibility(View.GONE);
                    binding.tvPersionalizedService.setVisibility(View.GONE);
                    binding.tvDigitalApplication.setVisibility(View.GONE);
                    binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                    binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                    applyUrl = "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_old_20240508";
                }else{//無契約，使用 #無往來 樣式
                    setNormal(MOTO);
                    applyUrl = "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508";
                }
                break;
            case MOBILE:
                selectTab(MOBILE);
                scrollToPosition(MOBILE);
                List<GET_LOAN_LIMITData> mobileData = getData("D");

                // Only the mobile contract layout shows the amount and the yuan label, and it
                // offers both application buttons.
                if(mobileData.size()>0 && mobileData.get(0).getHAS_CNTRT().equals("Y")){
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(mobileData.get(0).getLOAN_AMT()),false));
                    binding.tvLoanamt.setText("輕鬆低月付，最高金額");
                    binding.tvHomeLoanamt.setVisibility(View.VISIBLE);
                    binding.tvYuan.setVisibility(View.VISIBLE);
                    binding.llCarNumber.setVisibility(View.GONE);
                    binding.llApplyButton.setVisibility(View.GONE);
                    binding.tvPersionalizedService.setVisibility(View.GONE);
                    binding.tvDigitalApplication.setVisibility(View.VISIBLE);
                    binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                    binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                    applyUrl = "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_old_20240508";
                }else{//無契約，使用 #無往來 樣式
                    setNormal(MOBILE);
                    applyUrl = "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508";
                }
                break;
            // The enterprise tab does no contract lookup and always uses the setNormal layout.
            case ENTERPRISE:
                selectTab(ENTERPRISE);
                scrollToPosition(ENTERPRISE);
                setNormal(ENTERPRISE);
                applyUrl= "https://www.enterprise.example/Enterprise/Home/Index?From=APP1&utm_source=APP&utm_medium=sheet";
                break;
        }
    }

    /**
     * Confirm dialog whose positive button starts LoginActivity with fromHome true and a slide-up
     * transition; the back button's own listener does nothing.
     */
    private void openLoginDialog() {
        DialogUtil.showConfirmDialog(getActivity(),
                "尚未登入", "親愛的用戶您好，請登入系統，才能使用我們更多的功能喔！",
                "立 即 登 入",
                new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View button) {
                        final Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("fromHome", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                    }
                },
                "返回",
                new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View button) {

                    }
                }
        ).show();
    }

    /**
     * Returns a new list, in mPlateData order, of rows whose CNTRT_TYPE equals type and whose
     * HAS_CNTRT is "Y". It is never null and is empty when mPlateData is null or empty. Callers
     * may add to the result, as the moto tab does.
     */
    private List<GET_LOAN_LIMITData> getData(String type) {
        List<GET_LOAN_LIMITData> data = new ArrayList<>();
        if (mPlateData != null && mPlateData.size() > 0) {
            for (GET_LOAN_LIMITData e : mPlateData) {
                if (e.getCNTRT_TYPE().equals(type) && e.getHAS_CNTRT().equals("Y")) {
                    data.add(e);
                }
            }
        }
        return data;
    }
    /**
     * Applies the no-contract layout for a tab. It hides the plate row, sets the tab's text and
     * writes the stored amount, or "-" when that amount is 0 or less. Only mobile makes the amount
     * and yuan visible. Car and moto show only the single application button; mobile and
     * enterprise show both application buttons.
     */
    private void setNormal(int tabId){
        binding.llCarNumber.setVisibility(View.GONE);
        switch (tabId) {
            case CAR:
                binding.tvLoanamt.setText("汽車不夠用，小額融資更快速");
                if (LOAN_AMT_CAR > 0) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_CAR,false));
                }else{
                    binding.tvHomeLoanamt.setText("-");
                }
                binding.tvYuan.setVisibility(View.GONE);
                binding.tvHomeLoanamt.setVisibility(View.GONE);
                binding.llApplyButton.setVisibility(View.GONE);
                binding.tvDigitalApplication.setVisibility(View.GONE);
                binding.tvPersionalizedService.setVisibility(View.GONE);

                binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                break;
            case MOTO:
                binding.tvLoanamt.setText("申請簡便, 快速撥款, 省時省心!");
                if (LOAN_AMT_MOTO > 0) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO,false));
                }else{
                    binding.tvHomeLoanamt.setText("-");
                }
                binding.tvYuan.setVisibility(View.GONE);
                binding.tvHomeLoanamt.setVisibility(View.GONE);
                binding.llApplyButton.setVisibility(View.GONE);
                binding.tvDigitalApplication.setVisibility(View.GONE);
                binding.tvPersionalizedService.setVisibility(View.GONE);
                binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                break;
            case MOBILE:
                binding.tvLoanamt.setText("輕鬆低月付，最高金額");
                if (LOAN_AMT_MOBILE > 0) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOBILE,false));
                }else{
                    binding.tvHomeLoanamt.setText("-");
                }
                binding.tvYuan.setVisibility(View.VISIBLE);
                binding.tvHomeLoanamt.setVisibility(View.VISIBLE);
                binding.llApplyButton.setVisibility(View.GONE);
                binding.tvDigitalApplication.setVisibility(View.VISIBLE);
                binding.tvPersionalizedService.setVisibility(View.GONE);
                binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                break;
            case ENTERPRISE:
                binding.tvLoanamt.setText("有營登就可申請，最快48小時撥款");
                binding.tvYuan.setVisibility(View.GONE);
                binding.tvHomeLoanamt.setVisibility(View.GONE);
                binding.llApplyButton.setVisibility(View.GONE);
                binding.tvDigitalApplication.setVisibility(View.VISIBLE);
                binding.tvPersionalizedService.setVisibility(View.GONE);
                binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The proxy option is enabled only while proxyCount is below this limit.
     */
    private static final int PROXY_LIMIT = 3;

    /**
     * First dialog of the binding chain. The chosen product goes into CASE_TYPE as "CAR", "MOTO"
     * or "MOBILE", and any other choice keeps the previous value. The loan-type dialog then opens;
     * it treats the user as new when their customer id is empty and enables proxy binding while
     * proxyCount is under the limit.
     */
    private void openSelectProdInfoDialog(boolean isShowCar, boolean isShowMoto, boolean isShowPhone) {
        new SelectProdInfoDialogFragment(isShowCar,
                isShowMoto,
                isShowPhone,
                new SelectProdInfoDialogFragment.OnClick() {
                    @Override
                    public void OnConfirmClick(SelectProdInfoDialogFragment.ProdContract prod) {
                        if (prod == SelectProdInfoDialogFragment.ProdContract.CAR) {
                            CASE_TYPE = "CAR";
                        } else if (prod == SelectProdInfoDialogFragment.ProdContract.MOTO) {
                            CASE_TYPE = "MOTO";
                        } else if (prod == SelectProdInfoDialogFragment.ProdContract.PHONE) {
                            CASE_TYPE = "MOBILE";
                        }
                        openSelectLoanInfoDialog((getUserProfile().getCustId().isEmpty()), (proxyCount < PROXY_LIMIT));

                    }
                }).show(getChildFragmentManager(), "selectLoanInfo");
    }

    /**
     * PERSON leads to the personal path (LoanInfoDialog, then CUST_INFO_VALID, CUST_IS_REG and
     * CUST_BIND). PROXY leads to the proxy path (ProxyLoanInfoDialogFragment, then
     * CUST_PROXY_INFO_VALID and CUST_PROXY_PAY_REG).
     */
    private void openSelectLoanInfoDialog(boolean isNewCust, boolean isProxyEnable) {
        new SelectLoanInfoDialogFragment(
                isNewCust,
                isProxyEnable,
                new SelectLoanInfoDialogFragment.OnClick() {
                    @Override
                    public void OnConfirmClick(SelectLoanInfoDialogFragment.LoanContract loan) {
                        if (loan == SelectLoanInfoDialogFragment.LoanContract.PERSON) {
                            openLoanInfoDialog();
                        } else if (loan == SelectLoanInfoDialogFragment.LoanContract.PROXY) {
                            openProxyLoanInfoDialog();
                        }
                    }
                }
        ).show(getChildFragmentManager(), "selectLoanInfo");
    }

    /**
     * Kept in a field so the CUST_INFO_VALID callback can dismiss it after a "Y" result; on other
     * results it stays open for correction.
     */
    LoanInfoDialog loanInfoDialog;

    private void openLoanInfoDialog() {
        loanInfoDialog = new LoanInfoDialog(getActivity(), new LoanInfoDialog.OnClick() {
            @Override
            public void OnConfirmClick(String ID, String birth, String licNo) {
                callApi_APP_ACCT_BIND_CUST_INFO_VALID(ID, birth, licNo);
            }
        });
        loanInfoDialog.show();
    }

    /**
     * Kept so the proxy check can dismiss it, which happens only when that check returns "Y".
     */
    ProxyLoanInfoDialogFragment proxyDialog;

    private void openProxyLoanInfoDialog() {
        proxyDialog = new ProxyLoanInfoDialogFragment(new ProxyLoanInfoDialogFragment.OnClick() {
            // The dialog receives the user profile and CASE_TYPE and returns the entered id, name,
            // birth date, licence number and phone.
            @Override
            public void OnConfirmClick(String ID, String custNme, String
                    birth, String licNo, String phoneNo) {

                callApi_APP_ACCT_BIND_CUST_PROXY_INFO_VALID(ID, custNme, birth, licNo, phoneNo);
            }
        }, mApp.getUserProfile(), CASE_TYPE);
        proxyDialog.show(getChildFragmentManager(), "proxyLoanInfo");
    }

    /**
     * Shown when the entered data does not match or no contract exists; the dialog has no button
     * listener.
     */
    private void showBindError() {
        DialogUtil.showInfoDialog(getActivity(),
                "無法載入您的帳款資訊",
                "您所輸入的資料與系統內資料不符，或是沒有您的契約資料。" +
                        "煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認",
                null).show();
    }

    /**
     * Makes the service number in the message tappable. Tapping dials only while
     * isMovingLifeServiceTime is true; otherwise it shows the hours built from
     * movingLifeServiceStart and movingLifeServiceEnd.
     */
    private void showMobileError() {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append("您登入的手機號碼與系統內資料不符，煩請與您的業務人員聯繫，或電洽客服專線(02)5550-0100，謝謝。");
        CustClickSapn phoneSpan = new CustClickSapn() {
            @Override
            public void onClick(View widget) {
                if (isMovingLifeServiceTime) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "(02)5550-0100"));
                    startActivity(intent);
                } else {
                    DialogUtil.showInfoDialog(getActivity(),
                            "請於上班時間來電",
                            "客服服務時間：週一至週五\n"
                                    + movingLifeServiceStart
                                    + "-"
                                    + movingLifeServiceEnd,
                            getString(R.string.dialog_confirm)
                    );
                }
            }
        };
        String phoneNo_Telephonic = "您登入的手機號碼與系統內資料不符，煩請與您的業務人員聯繫，或電洽客服專線(02)5550-0100，謝謝。";
        // The span offsets come from indexOf on phoneNo_Telephonic, so that string has to stay
        // identical to the appended text or the span covers the wrong characters. When the number
        // is not found, indexOf gives -1 and no span is set.
        int start = phoneNo_Telephonic.indexOf("(02)5550-0100");
        int end = start + "(02)5550-0100".length();
        if (start > 0) {
            mSpannableStringBuilder.setSpan(phoneSpan, start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        DialogUtil.showInfoDialog(getActivity(),
                "無法載入您的帳款資訊",
                mSpannableStringBuilder,
                "確認",
                null).show();
    }

    /**
     * Shown when CUST_IS_REG reports IS_MEMBER "Y", meaning the contract is already registered.
     */
    private void showRegError() {
        DialogUtil.showInfoDialog(getActivity(),
                "此車號契約已綁定其他門號",
                "您的契約資料已綁定其他手機門號，若要變更手機號碼，煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認",
                null).show();
    }

    /**
     * Shown on any failed outcome of the proxy registration request.
     */
    private void showProxyRegError() {
        DialogUtil.showInfoDialog(getActivity(),
                "車號契約綁定失敗",
                "您所輸入的代繳契約資料可能已綁定，如有其他疑問，煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認",
                null).show();
    }

    /**
     * Fetches the user's contract rows with the login credentials and an empty CASE_TYPE. The
     * first row's CNTRT_TYPE is stored in mApp even when it is "X". For other types the rows also
     * fill mPlateData and mApp's plate list, the first row is marked selected, and its first plate
     * name and loan amount are stored. An empty answer hides the plate row and bill list, and a
     * failed check changes nothing.
     */
    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam data = new GET_LOAN_LIMITParam();
        data.setID(getUserProfile().getCustId());
        data.setCOMP_ID("3,103");
        data.setSYS_ID("CHAI_CAR_PAY");
        data.setMbrId(getUserProfile().getMbrId());
        data.setDevId(mApp.getDeviceUuid());
        data.setToken(mApp.getUserProfile().getLoginToken());
        data.setCASE_TYPE("");
        data.setVERSION_V2("Y");
        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(GET_LOAN_LIMITData[].class,
                new ApiCallback<ApiResponse.ApiResult, GET_LOAN_LIMITData[]>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, GET_LOAN_LIMITData[] object) {
                        dismissProgressDialog();
                        if (checkAPIResultInfo(errInfo)) {
                            if (object != null && object.length > 0) {
                                mApp.setCNTRT_TYPE(object[0].getCNTRT_TYPE());
                                if(!object[0].getCNTRT_TYPE().equals("X")){
                                    mPlateData.clear();
                                    mPlateData.addAll(Arrays.asList(object));

                                    List<GET_LOAN_LIMITData> userPlateList = new ArrayList<>();
                                    Collections.addAll(userPlateList, object);
                                    mApp.setUserPlateList(userPlateList);

                                    mPlateData.get(0).setSelect(true);
                                    if (mPlateData.get(0).getOBJ_ITEMS().size() > 0) {
                                        mApp.setUserPlate(mPlateData.get(0).getOBJ_ITEMS().get(0).getNME());
                                    }

                                    mApp.setLOAN_AMT(mPlateData.get(0).getLOAN_AMT());
                                }
                            } else {
                                binding.llCarNumber.setVisibility(View.GONE);
                                binding.rvBill.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        apiClient.execute();
    }

    /**
     * Sends only CASE_TYPE and VERSION_V2 to the same endpoint; the callback only closes the
     * progress dialog.
     */
    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT_loan_amt(String caseType) {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam data = new GET_LOAN_LIMITParam();
        data.setCASE_TYPE(caseType);
        data.setVERSION_V2("Y");

        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(GET_LOAN_LIMITData[].class,
                new ApiCallback<ApiResponse.ApiResult, GET_LOAN_LIMITData[]>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, GET_LOAN_LIMITData[] object) {
                        dismissProgressDialog();
                    }
                });
        apiClient.execute();
    }

    private void callApi_APP_FORM_INFO_GET_AR_ITEMS() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_AR_ITEMSParam data = new GET_AR_ITEMSParam();
        data.setID(getUserProfile().getCustId());
        data.setCOMP_ID("3,103");
        data.setSYS_ID("CHAI_CAR_PAY");
        data.setMbrId(getUserProfile().getMbrId());
        data.setDevId(mApp.getDeviceUuid());
        data.setToken(mApp.getUserProfile().getLoginToken());

        ApiClient apiClient = apiFactory.getApiClient("V2_APP_FORM_INFO_GET_AR_ITEMS");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(GET_AR_ITEMSData[].class,
                new ApiCallback<ApiResponse.ApiResult, GET_AR_ITEMSData[]>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, GET_AR_ITEMSData[] object) {
                        dismissProgressDialog();
                        if (checkAPIResultInfo(errInfo) && (object == null || object.length <= 0)) {
                            getUserProfile().getCustId().isEmpty();
                        }
                    }
                });
        apiClient.execute();
    }

    /**
     * Checks the entered id, birth date and licence against the contract for CASE_TYPE. "Y" closes
     * the input dialog and asks CUST_IS_REG whether the id is already registered. "MobileError"
     * means the login phone does not match, and any other result shows the generic bind error. A
     * null object after a passed check does nothing.
     */
    private void callApi_APP_ACCT_BIND_CUST_INFO_VALID(String ID, String birth, String licNo) {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_INFO_VALIDParam data = new CUST_INFO_VALIDParam();
        data.setID(ID);
        data.setBIRTH_DT(birth);
        data.setLIC_NO(licNo);
        data.setCOMP_ID("3,103");
        data.setSYS_ID("CHAI_CAR_PAY");
        data.setMbrId(getUserProfile().getMbrId());
        data.setDevId(mApp.getDeviceUuid());
        data.setToken(mApp.getUserProfile().getLoginToken());
        data.setCASE_TYPE(CASE_TYPE);

        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_INFO_VALID");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(CUST_INFO_VALIDData.class,
                new ApiCallback<ApiResponse.ApiResult, CUST_INFO_VALIDData>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, CUST_INFO_VALIDData object) {
                        dismissProgressDialog();
                        if (checkAPIResultInfo(errInfo)) {
                            if (object != null) {
                                if (object.getRESULT().equals("Y")) {
                                    loanInfoDialog.dismiss();
                                    callApi_APP_ACCT_BIND_CUST_IS_REG(ID);
                                } else if (object.getRESULT().equals("MobileError")) {
                                    showMobileError();
                                } else {
                                    showBindError();
                                }
                            }
                        }
                    }
                });
        apiClient.execute();
    }

    /**
     * Sends the member id under both MbrId and MBR_ID. On "Y" the dialog closes and registration
     * runs with the returned object, which supplies contract number and customer id, plus the
     * entered licence number.
     */
    private void callApi_APP_ACCT_BIND_CUST_PROXY_INFO_VALID(String ID, String custName, String birth, String licNo, String phoneNo) {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_INFO_VALIDParam data = new CUST_PROXY_INFO_VALIDParam();
        data.ID = ID;
        data.CUST_NME = custName;
        data.BIRTH_DT = birth;
        data.LIC_NO = licNo;
        data.PHONE_NO = phoneNo;
        data.COMP_ID = "3,103";
        data.SYS_ID = "CHAI_CAR_PAY";
        data.MbrId = getUserProfile().getMbrId();
        data.MBR_ID = getUserProfile().getMbrId();
        data.DevId = mApp.getDeviceUuid();
        data.Token = mApp.getUserProfile().getLoginToken();
        data.CASE_TYPE = CASE_TYPE;

        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_INFO_VALID");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(CUST_PROXY_INFO_VALIDData.class,
                new ApiCallback<ApiResponse.ApiResult, CUST_PROXY_INFO_VALIDData>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, CUST_PROXY_INFO_VALIDData
                            object) {
                        dismissProgressDialog();
                        if (checkAPIResultInfo(errInfo)) {
                            if (object != null) {
                                if (object.getRESULT().equals("Y")) {
                                    proxyDialog.dismiss();
                                    callApi_APP_ACCT_BIND_CUST_PROXY_PAY_REG(object, licNo);

                                } else {
                                    showBindError();
                                }
                            }
                        }
                    }
                });
        apiClient.execute();
    }

    /**
     * Registers the contract found by the proxy check to the logged-in member, sending the
     * member's phone. This callback checks ReturnCode itself instead of calling
     * checkAPIResultInfo. Null error info, a non-zero code or a RESULT other than "Y" all show
     * showProxyRegError, and a null object with code 0 shows nothing.
     */
    private void callApi_APP_ACCT_BIND_CUST_PROXY_PAY_REG(CUST_PROXY_INFO_VALIDData
                                                                  info, String licNo) {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_PAY_REGParam data = new CUST_PROXY_PAY_REGParam();
        UserProfileDP userInfo = getUserProfile();
        data.MBR_ID = userInfo.getMbrId();
        data.CNTRT_NO = info.getCNTRT_NO();
        data.LIC_NO = licNo;
        data.CUST_ID = info.getCUST_ID();
        data.MOBILE = userInfo.getPhone();
        data.CASE_TYPE = CASE_TYPE;

        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_PAY_REG");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(CUST_PROXY_PAY_REGData.class,
                new ApiCallback<ApiResponse.ApiResult, CUST_PROXY_PAY_REGData>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, CUST_PROXY_PAY_REGData
                            object) {
                        dismissProgressDialog();
                        if (errInfo == null) {
                            showProxyRegError();
                        } else {
                            if (errInfo.ReturnCode == 0) {
                                if (object != null) {
                                    if (object.getRESULT().equals("Y")) {
                                        // Contract data is refreshed first, and confirming the
                                        // success dialog opens the payment page.
                                        callApi_memberdata();
                                        DialogUtil.showInfoDialog(getActivity(), "提示",
                                                "帳號綁定成功",
                                                getString(R.string.dialog_confirm),
                                                new DialogUtil.OnDialogBtnClickListener() {
                                                    @Override
                                                    public void OnButtonClick(Dialog
                                                                                      dialog, View button) {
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
                    }
                });
        apiClient.execute();
    }

    /**
     * IS_WORK_DAY is stored first. Then a colon is inserted after the second character of each
     * time, so "0900" becomes "09:00". A null or one-character value throws inside the try and
     * keeps the defaults; if only the end time fails, the new start is kept with the old end.
     */
    private void callApi_AppBack_GetServiceTime() {
        startActivityProgressDialog();

        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        ApiClient apiClient = apiFactory.getApiClient("api_AppBack_GetServiceTime");
        apiClient.setApiCallback(GetServiceTime.class, new ApiCallback<ApiResponse.ApiResult, GetServiceTime>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetServiceTime data) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (data != null) {
                        isMovingLifeServiceTime = data.getIS_WORK_DAY();
                        try {
                            StringBuilder s = new StringBuilder(data.getTIME_START());
                            s.insert(2, ":");
                            movingLifeServiceStart = s.toString();
                            StringBuilder s2 = new StringBuilder(data.getTIME_END());
                            s2.insert(2, ":");
                            movingLifeServiceEnd = s2.toString();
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
     * The request body is a one-element list, unlike the other bind calls. IS_MEMBER "N" continues
     * to CUST_BIND and "Y" shows the already-registered error; null, empty or other values end the
     * chain without a message.
     */
    private void callApi_APP_ACCT_BIND_CUST_IS_REG(String ID) {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_IS_REGParam param = new CUST_IS_REGParam();
        param.setID(ID);
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        List<CUST_IS_REGParam> data = new ArrayList<>();
        data.add(param);

        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_IS_REG");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(CUST_IS_REGData[].class,
                new ApiCallback<ApiResponse.ApiResult, CUST_IS_REGData[]>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, CUST_IS_REGData[] object) {
                        dismissProgressDialog();
                        if (checkAPIResultInfo(errInfo)) {
                            if (object != null && object.length > 0) {
                                if (object[0].getIS_MEMBER() != null &&
                                        !object[0].getIS_MEMBER().isEmpty()) {
                                    if (object[0].getIS_MEMBER().equals("N")) {
                                        callApi_APP_ACCT_BIND_CUST_BIND(ID);
                                    } else if (object[0].getIS_MEMBER().equals("Y")) {
                                        showRegError();
                                    }
                                }
                            }
                        }
                    }
                });
        apiClient.execute();
    }

    /**
     * Binds the verified id to the member for CASE_TYPE. On "Y" the id is set as the profile's
     * customer id and saved through mApp before contract data is refreshed. Confirming the success
     * dialog replaces the empty-bill placeholder with the bill list.
     */
    private void callApi_APP_ACCT_BIND_CUST_BIND(String ID) {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_BINDParam data = new CUST_BINDParam();
        data.setID(ID);
        data.setMBR_ID(getUserProfile().getMbrId());
        data.setDevId(mApp.getDeviceUuid());
        data.setToken(mApp.getUserProfile().getLoginToken());
        data.setCASE_TYPE(CASE_TYPE);

        ApiClient apiClient = apiFactory.getApiClient("APP_ACCT_BIND_CUST_BIND");
        apiClient.setInputJsonModel(data);
        apiClient.setApiCallback(CUST_BINDData.class,
                new ApiCallback<ApiResponse.ApiResult, CUST_BINDData>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult errInfo, CUST_BINDData object) {
                        dismissProgressDialog();
                        if (checkAPIResultInfo(errInfo)) {
                            if (object != null) {
                                if (object.getRESULT().equals("Y")) {
                                    getUserProfile().setCustId(ID);
                                    mApp.updateUserProfile(getUserProfile());
                                    callApi_memberdata();

                                    DialogUtil.showInfoDialog(getActivity(), "提示",
                                            "帳號綁定成功",
                                            getString(R.string.dialog_confirm),
                                            new DialogUtil.OnDialogBtnClickListener() {
                                                @Override
                                                public void OnButtonClick(Dialog dialog, View button) {
                                                    binding.rlNoBill.setVisibility(View.GONE);
                                                    binding.rvBill.setVisibility(View.VISIBLE);
                                                }
                                            });
                                } else {
                                    showBindError();
                                }
                            }
                        }
                    }
                });
        apiClient.execute();
    }

    /**
     * Guide step 2. It asks, with case type 0 and the customer id and phone, whether an unsent
     * application exists. A case shows a notice unless today is already marked; no case advances
     * the guide at once. A failed call, or a marked day, shows nothing and does not advance the
     * guide.
     */
    public void callApi_api_AppBack_CeheckLoanStatus(){
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CheckLoanParam checkLoanParam = new CheckLoanParam();
        checkLoanParam.setCaseType(0);
        checkLoanParam.setCustomerId(getUserProfile().getCustId());
        checkLoanParam.setCustomerPhone(getUserProfile().getPhone());
        ApiClient apiClient = apiFactory.getApiClient("CeheckLoanStatus");
        apiClient.setInputJsonModel(checkLoanParam);

        apiClient.setApiCallback(CheckLoanData.class, new ApiCallback<ApiResponse.ApiResult, CheckLoanData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, CheckLoanData checkLoanData) {
                if (apiResult != null && apiResult.ReturnCode == 0 && checkLoanData != null) {
                    if (checkLoanData.getHasCase().equals("Y") ) {
                        // Skip the reminder if it was dismissed for today
                        SharedPreferences noShowPreferences = mApp.getSharedPreferences("TODAY_NO_SHOW", Context.MODE_PRIVATE);
                        String today = noShowPreferences.getString("THIS_DAY", "");
                        if(!today.equals(currentDate)){
                            DialogUtil.showNoticeDialog(getActivity(),
                                    "提 示",
                                    "您先前有未送出的機車/手機/平板融資申請，敬邀您前往完成送件。",
                                    "前往送件",
                                    new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View button) {
                                            // Either button stores today's mark when the checkbox
                                            // was ticked, advances the guide and closes the
                                            // dialog; the positive button also opens the
                                            // application page through ACTION_VIEW.
                                            if(todayNoShow){
                                                mApp.getSharedPreferences("TODAY_NO_SHOW", Context.MODE_PRIVATE)
                                                        .edit()
                                                        .putString("THIS_DAY", currentDate)
                                                        .apply();
                                            }
                                            switch (button.getId()){
                                                case R.id.tv_dialog_btn_positive:
                                                    showGuide();
                                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://carloan.example/Mobile/Home/Apply?utm_source=APP&utm_medium=Popup&utm_campaign=Notcompletedreminder"));
                                                    startActivity(i);
                                                    dialog.dismiss();
                                                    break;
                                                case R.id.tv_dialog_btn_negative:
                                                    showGuide();
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    },
                                    (view,isChecked)->{
                                        if(view.getId() == R.id.checkbox){
                                            todayNoShow= isChecked;
                                        }
                                    }
                            );
                        }
                    } else {
                        showGuide();
                    }
                }
            }
        });
        apiClient.execute();
    }


    /**
     * Parses each entry's ar_dt as yyyy/MM/dd and measures it against the current time; an empty
     * list returns a new empty GetPayDetailData.
     */
    private GetPayDetailData checkAR_DT(List<GetPayDetailData> getPayDetailDataList) {
        GetPayDetailData mGetPayDetailData = new GetPayDetailData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        long recent = 0;
        for (GetPayDetailData getPayDetailData : getPayDetailDataList) {
            try {
            Date eDate = sdf.parse(getPayDetailData.getAr_dt());
            Date sDate = new Date(System.currentTimeMillis());
            long eTime = eDate.getTime();
            long sTime = sDate.getTime();
            if (recent == 0) {
                recent = eTime - sTime;
                mGetPayDetailData = getPayDetailData;
            }

            if (recent > eTime - sTime) {
                mGetPayDetailData = getPayDetailData;
            }
            } catch (ParseException ex) {
                // A date that cannot be parsed ends the whole call with an unchecked
                // RuntimeException.
                throw new RuntimeException(ex);
            }
        }
        return mGetPayDetailData;
    }

    /**
     * One request of a three-step chain driven by mSigType and isCheckCert; each callback starts
     * the next request before it updates its badge. (1) "01" without the certificate check sets
     * "02", requests it and shows the normal count. (2) "02" sets "01" with isCheckCert true,
     * requests it with the check, shows the added count and closes the progress dialog. (3) "01"
     * with isCheckCert clears the flag and shows the certificate count.
     */
    private void callApi_MidSigApp_v1_GetSignMainList(String sig, boolean checkCert) {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("MidSigApp_v1_GetSignMainList");
        GetMidSigParam getMidSigParam = new GetMidSigParam();
        getMidSigParam.setSigType(sig);
        getMidSigParam.setUserMobileNumber(mApp.getUserProfile().getPhone());
        getMidSigParam.setCheckCert(checkCert);

        apiClient.setInputJsonModel(getMidSigParam);
        apiClient.setApiCallback(GetSignMainListData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, GetSignMainListData data) {

                if (mSigType.equals("01") && !isCheckCert) {
                    mSigType = "02";
                    callApi_MidSigApp_v1_GetSignMainList(mSigType, false);
                    if (data!=null &&(data.getTodoCount() + data.getESignTodoCount()) > 0) {
                        binding.tvEcNormalCount.setText(String.valueOf(data.getTodoCount() + data.getESignTodoCount()));
                        binding.tvEcNormalCount.setVisibility(View.VISIBLE);
                        midHaveData = true;
                    } else if (data != null) {
                        binding.tvEcNormalCount.setVisibility(View.GONE);
                    }
                } else if (mSigType.equals("01") && isCheckCert) {
                    isCheckCert = false;
                    if (data!=null && (data.getTodoCount() + data.getESignTodoCount()) > 0) {
                        binding.tvEcCertCount.setText(String.valueOf(data.getTodoCount() + data.getESignTodoCount()));
                        binding.tvEcCertCount.setVisibility(View.VISIBLE);
                    } else if (data != null) {
                        binding.tvEcCertCount.setVisibility(View.GONE);
                    }
                } else {
                    mSigType = "01";
                    isCheckCert = true;
                    callApi_MidSigApp_v1_GetSignMainList(mSigType, true);
                    if (data!=null && (data.getTodoCount() + data.getESignTodoCount()) > 0) {
                        binding.tvEcAddCount.setText(String.valueOf(data.getTodoCount() + data.getESignTodoCount()));
                        binding.tvEcAddCount.setVisibility(View.VISIBLE);
                        midHaveData = true;
                    } else if (data != null) {
                        binding.tvEcAddCount.setVisibility(View.GONE);
                    }
                    dismissProgressDialog();
                }

            }
        });
        apiClient.execute();
    }

    /**
     * Shows or hides the whole e-document section according to isListOpen; a failed check or null
     * data leaves its visibility as it was.
     */
    private void callApi_MidSigApp_v1_GetSignMainListOpenStatus() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("MidSigApp_v1_GetSignMainListOpenStatus");
        GetSignMainListStatusParam statusParam = new GetSignMainListStatusParam();
        statusParam.setUserMobileNumber(mApp.getUserProfile().getPhone());

        apiClient.setInputJsonModel(statusParam);
        apiClient.setApiCallback(GetSignMainListStatusData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListStatusData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetSignMainListStatusData data) {
                if (checkAPIResultInfo(result)) {
                    if (data != null) {
                        if(data.isListOpen()){
                            binding.tvEcTitle.setVisibility(View.VISIBLE);
                            binding.llEc.setVisibility(View.VISIBLE);
                        }else {
                            binding.tvEcTitle.setVisibility(View.GONE);
                            binding.llEc.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        apiClient.execute();
    }
    /**
     * Requests the unread count with IsAutoRead "Y"; the result feeds guide step 4, and the
     * progress dialog closes whether or not the call succeeded.
     */
    private void callApi_MidSigApp_v1_GetMessageUnreadCount() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("GetMessageUnreadCount");
        MessageUnreadCountParam unreadCountParam = new MessageUnreadCountParam();
        unreadCountParam.setMbrId(getUserProfile().getMbrId());
        unreadCountParam.setDevId(mApp.getDeviceUuid());
        unreadCountParam.setToken(mApp.getUserProfile().getLoginToken());
        unreadCountParam.setIsAutoRead("Y");

        apiClient.setInputJsonModel(unreadCountParam);
        apiClient.setApiCallback(MessageUnreadCountData.class, new ApiCallback<ApiResponse.ApiResult, MessageUnreadCountData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, MessageUnreadCountData data) {

                if (checkAPIResultInfo(result) && data != null) {
                    unReadCount = data.getUnreadCount();
                }
                dismissProgressDialog();
            }
        });
        apiClient.execute();
    }


    /**
     * Loads the financing cards and sends the customer id only when logged in. On success the list
     * is replaced and setFinancing rebuilds both adapters; a failed check or null data loads the
     * three built-in cards instead.
     */
    private void callApi_AppFormInfo_GetLoanLimit(){
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("AppFormInfo_GetLoanLimit");
        GetLoanLimitRequest getLoanLimitRequest = new GetLoanLimitRequest();
        if(mApp.isLogin()){
            getLoanLimitRequest.setID(getUserProfile().getCustId());
        }


        apiClient.setInputJsonModel(getLoanLimitRequest);
        apiClient.setApiCallback(LoanLimitData.class, new ApiCallback<ApiResponse.ApiResult, LoanLimitData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, LoanLimitData data) {
                if (checkAPIResultInfo(result) && data != null) {
                    // changeTab scrolls by tab constant, so the order of cards in this list
                    // decides which card each tab lands on.
                    financingDatas = data.getLoanLimitData();
                    setFinancing();
                } else {
                    //預設值
                    setDefaultLoanLimit();
                }
                dismissProgressDialog();
            }
        });
        apiClient.execute();
    }
    /**
     * Fetches bills by customer id and member number. A successful list goes to setBillData, while
     * a failed check replaces the empty-bill panel with the "to web" panel. Success with null data
     * leaves the views as they are.
     */
    private void callApi_AppFormPay_GetBill() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("AppFormPay_GetBill");
        GetBillParam getBillRequest = new GetBillParam();
        getBillRequest.setID(getUserProfile().getCustId());
        getBillRequest.setMemberNo(getUserProfile().getMbrId());


        apiClient.setInputJsonModel(getBillRequest);
        apiClient.setApiCallback(NewBillDatas.class, new ApiCallback<ApiResponse.ApiResult, NewBillDatas>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, NewBillDatas data) {
                if (checkAPIResultInfo(result)) {

                    if (data != null && data.getBillData() != null) {
                        setBillData(data.getBillData());

                    }
                } else {
                    binding.rlNoBillToWeb.setVisibility(View.VISIBLE);
                    binding.rlNoBill.setVisibility(View.GONE);
                }
                dismissProgressDialog();
            }
        });
        apiClient.execute();
    }

    /**
     * Only a non-empty list replaces billData, rebuilds the adapter and shows the list; null or
     * empty keeps the previous bills and visibility.
     */
    private void setBillData(ArrayList<NewBillData> newBillDatas) {
        if (newBillDatas != null && !newBillDatas.isEmpty()) {
            billData = newBillDatas;
            setBill();
            binding.rlNoBill.setVisibility(View.GONE);
            binding.rvBill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports whether the app's notifications are enabled at system level; the guide steps use it
     * to choose between prompts.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Fallback cards in the order moto, mobile, car, which matches the scroll positions MOTO 0,
     * MOBILE 1 and CAR 2. ProductId is "2", "3" and "1", FileUrl is empty, and no RedirectUrl has
     * an ACTION parameter, so a card click opens it directly in WebViewActivity.
     */
    private void setDefaultLoanLimit(){
        ArrayList<LoanLimit> list = new ArrayList<>();
        LoanLimit limit = new LoanLimit();
        limit.FileUrl = "";
        limit.ProductId = "2";
        limit.RedirectUrl = "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508";
        limit.Tag = "機車";
        limit.Title= "申請簡便，快速撥款，省時省心！";
        list.add(limit);

        limit = new LoanLimit();
        limit.FileUrl = "";
        limit.ProductId = "3";
        limit.RedirectUrl = "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508";
        limit.Tag = "手機";
        limit.Title= "輕鬆月低付，最高金額60,000元";
        list.add(limit);

        limit = new LoanLimit();
        limit.FileUrl = "";
        limit.ProductId = "1";
        limit.RedirectUrl = "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=bills&utm_campaign=carbills";
        limit.Tag = "汽車";
        limit.Title= "高彈性，審核快，立即填補您的缺口";
        list.add(limit);
        financingDatas = list;
        setFinancing();
    }
}
