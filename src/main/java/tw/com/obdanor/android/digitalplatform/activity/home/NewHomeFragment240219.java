/*
 * Runs the app's home screen: greeting, marquee, auto-scrolling banner with dot indicator,
 * financing tabs, bill summary, e-contract badges, and a guide sequence of dialogs advanced on
 * every resume. Each resume, updateUI fires backend calls through ApiFactory clients; for a
 * logged-in user the loan-limit call chains into the proxy-count call and then the bill-list call,
 * with one progress dialog open across the chain. The loan-limit rows fill mPlateData, which
 * getData filters by contract type so changeTab and the apply-button listener can switch between
 * contract and new-customer layouts and URLs. Account binding is a chain of dialogs and validation
 * calls keyed by CASE_TYPE and proxyCount. Static GUIDE_STEP, isShowedChatbot and
 * isShowCoverBanner hold the guide position for the whole process, and dialog dismissals call
 * showGuide to move it on.
 */
package tw.com.obdanor.android.digitalplatform.activity.home;

import android.app.Activity;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_STATUS.CUST_PROXY_PAY_STATUSData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_STATUS.CUST_PROXY_PAY_STATUSParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS.GET_AR_ITEMSData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS.GET_AR_ITEMSParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetChckLoanStatus.CheckLoanData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetChckLoanStatus.CheckLoanParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetPayDetail.GetPayDetailData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetPayDetail.GetPayDetailParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetServiceTime.GetServiceTime;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.GetSignMainListData;
import tw.com.obdanor.android.digitalplatform.banner.BannerAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentNewHome240219Binding;
import tw.com.obdanor.android.digitalplatform.model.MessageUnreadCountData;
import tw.com.obdanor.android.digitalplatform.model.MessageUnreadCountParam;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.model.home.FinancingData;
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
 * Implements the chatbot dialog's dismiss listener, so closing either chatbot opened here runs
 * onDialogDismiss, which re-enters onResume and with it updateUI and the guide sequence.
 */
public class NewHomeFragment240219 extends BaseFragment implements ChatBotDialogFragment.OnDialogDismissListener {

    /**
     * Inflated in onCreateView; every UI helper and API callback in the class writes through it,
     * so they assume the fragment's view exists when they run.
     */
    private FragmentNewHome240219Binding binding;

    private BannerAdapter bannerAdapter;
    private LinearLayoutManager bannerLinearLayoutManager;
    private PagerSnapHelper bannerSnapHelper;

    private BillAdapter billAdapter;
    /**
     * Rebuilt by InfobipAnalytics on each call and handed to saveUserInfo; userIdentity and
     * userAttributes below are likewise replaced on every saveUserInfo call.
     */
    private Map<String, CustomAttributeValue> customAttributesHashmap;
    private UserIdentity userIdentity;
    private UserAttributes userAttributes;

    private FinancingAdapter financingAdapter;
    /**
     * Request code shared by goApply and goPayment; onActivityResult reacts only to this code with
     * RESULT_OK, opening the account-binding dialogs.
     */
    private static final int REQUEST_CODE_BILL = 111;         //跳轉繳費
    /**
     * Index of the banner whose dot is drawn black; the scroll listener sets it when a scroll
     * settles, and the auto-slide runnable advances from it.
     */
    private int lastDotsPosition = 0;
    /**
     * Upper bound on proxy payment bindings: openSelectProdInfoDialog enables the proxy choice
     * only while proxyCount is below it, so 2 bindings leave it enabled and 3 disable it.
     */
    private static final int PROXY_LIMIT = 3;
    private int lastSelectTab = 0;
    /**
     * Product picked in the product selection dialog, one of "CAR", "MOTO" or "MOBILE"; the
     * info-valid, bind and proxy calls send it, and it keeps its last value if the dialog returns
     * any other choice.
     */
    String CASE_TYPE = "";
    /**
     * Auto-slide timer created in setBanner only when banners exist; onDestroyView cancels it.
     */
    private Timer SlidingTimer;
    /**
     * Tab IDs used by selectTab, changeTab and the apply-button listener. They are not the indexes
     * given to gotoFinancingCalculation, which in this class uses 0 for car, 1 for moto and 2 for
     * mobile.
     */
    private static final int MOTO = 0;
    private static final int MOBILE = 1;
    private static final int CAR = 2;
    private static final int ENTERPRISE = 3;
    /**
     * Starts as MOBILE, but onCreateView clicks the moto tab, so MOTO is the first tab shown; the
     * loan-limit callback re-applies whatever tab is stored here.
     */
    private int selectTabId = MOBILE;

    public AdDialog mAdDialog;
    LoanInfoDialog loanInfoDialog;
    ProxyLoanInfoDialogFragment proxyDialog;
    public GoRentCarDialog mGoRentCarDialog;
    /**
     * Set only by a successful proxy pay status call; it stays 0 until then, which leaves the
     * proxy choice enabled.
     */
    private int proxyCount;     //已綁定的代繳筆數

    /**
     * A value of -1 means no amount is known; setNormal shows "-" for any of these that is not
     * above zero.
     */
    int LOAN_AMT_CAR = -1;
    int LOAN_AMT_MOTO = -1;
    int LOAN_AMT_MOBILE = -1;
    /**
     * Contract rows from the loan-limit call, replaced as a whole on each good response whose
     * first row is not of type "X"; getData filters it per tab.
     */
    List<GET_LOAN_LIMITData> mPlateData;

    /**
     * Service hours shown in the off-hours dialog of showMobileError; these defaults hold until
     * GetServiceTime returns times.
     */
    String movingLifeServiceStart = "09:00";
    String movingLifeServiceEnd = "18:00";
    boolean isMovingLifeServiceTime;

    /**
     * Application URL for the selected tab; changeTab sets it and the apply-button listener
     * compares it with the new-customer URL to tag analytics with isCustomer N or Y.
     */
    private String applyUrl = "";
    /**
     * Created on the thread that constructs the fragment, so the runnable posted from the Timer's
     * background thread runs on that thread's looper instead.
     */
    private final Handler SlidingHandler = new Handler();
    private Runnable mSlidingRunnable;

    /**
     * Current type of the signing-list chain: "01" is queried first, then "02", and the callback
     * sets it back to "01" once the chain ends.
     */
    private String mSigType = "01";
    private boolean midHaveData = false;

    private ArrayList<FinancingData> financingDatas = new ArrayList<>();
    private ArrayList<NewBillData> billData = new ArrayList<>();
    private MidProxy midProxy;

    private StartSnapHelper startSnapHelper = new StartSnapHelper();

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Fixed when the fragment object is created; the once-a-day reminder compares the stored day
     * with it, so a fragment kept past midnight still uses its creation day.
     */
    private String currentDate = sdf.format(new Date());
    /**
     * Mirrors the reminder dialog's checkbox; when true at a button tap, currentDate is saved and
     * the reminder is skipped for the rest of that day.
     */
    private boolean todayNoShow = false;
    /**
     * Unread message count from GetMessageUnreadCount; guide step 4 shows the notification-centre
     * hint only when it is above zero.
     */
    private int unReadCount = 0;
    private String hasCase = "N";

    /**
     * Static, so these flags and GUIDE_STEP survive fragment re-creation for the life of the
     * process: the chatbot auto-guide and the cover banner appear at most once per process.
     */
    private static boolean isShowedChatbot = false;
    private static boolean isShowCoverBanner = false;
    /**
     * Guide position: 1 cover banner or chatbot, 2 pending-case reminder, 3 notification
     * permission hint, 4 unread-message hint; showGuide increments it before acting and pins
     * anything past 4 at 5.
     */
    private static int GUIDE_STEP = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Service hours are fetched again at every start so showMobileError decides between
        // dialing and the hours dialog with current data.
        callApi_AppBack_GetServiceTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        midProxy = new MidProxy(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached to the container by the
        // fragment framework.
        binding = FragmentNewHome240219Binding.inflate(getLayoutInflater());

        // Order matters: init builds the content, the listeners are installed, and only then
        // callOnClick runs the moto tab listener, which logs its event and calls changeTab(MOTO);
        // clicking before setOnclickListener would run no handler.
        init();
        setOnclickListener();
        binding.motoFinancingcalc.callOnClick();

        return binding.getRoot();
    }

    private void init() {
        binding.tvHomeGreeting.setText(greetingByTime());
        mPlateData = new ArrayList<>();

        setMarquee();
        setBanner();
        setFinancing();
        setBill();

        binding.tvBindNow.setShadowLayer(0, 0, 0, 0);
        // Queries the limit for case type MOTO only; its callback closes the progress dialog
        // opened there and checks the result.
        callApi_APP_FORM_INFO_GET_LOAN_LIMIT_loan_amt("MOTO");
    }

    /**
     * Refreshes everything tied to the login state; onResume calls it, so it runs on every return
     * to the screen and again after the chatbot closes.
     */
    public void updateUI(){
        recordScreenView();
        binding.tvHomeBanner.requestFocus();
        if (mApp.isLogin()) {
            // Each call below opens the progress dialog; callApi_memberdata starts the loan-limit,
            // proxy-count, bill-list chain.
            callApi_AppFormPay_GetBill();
            callApi_memberdata();
            // Reset before starting so the signing chain begins at type "01" even if an earlier
            // chain left other values.
            mSigType = "01";
            midHaveData = false;
            callApi_MidSigApp_v1_GetSignMainList(mSigType);
            callApi_MidSigApp_v1_GetSignMainListOpenStatus();
            callApi_MidSigApp_v1_GetMessageUnreadCount();

        } else {
            // Logged out, no bill data is fetched, so the no-bill card is shown.
            binding.rlNoBill.setVisibility(View.VISIBLE);
        }

        InfobipAnalytics();
    }

    public void showGuide(){
        // Incremented first, so every call moves one step on; step 1 sets the counter back to 0
        // when it wants to run again.
        GUIDE_STEP++;
        // Past the last step the value is held at 5, so every later call returns here at once
        // after restoring the status bar colour.
        if (GUIDE_STEP > 4){
            GUIDE_STEP = 5;
            mActivity.setStatusBar("#ebebeb");
            return;
        }

        switch (GUIDE_STEP){
            case 1: //蓋板Banner或chatBot引導
                // A first run or a changed Android release clears the notification-guided flag and
                // stores the new release; for example, on the first run previousVersion is empty,
                // so the release is stored and isChangeVersion becomes true.
                SharedPreferences prefs = mApp.getSharedPreferences("CHECK_PERMISSION", Context.MODE_PRIVATE);
                String currentVersion = Build.VERSION.RELEASE;
                String previousVersion = prefs.getString("VERSION", "");
                boolean isChangeVersion = false;
                if (previousVersion.isEmpty() || !currentVersion.equals(previousVersion)) {
                    // 系統版本變了，重新引導通知權限
                    prefs.edit().putBoolean("ACTION_APP_NOTIFICATION_SETTINGS", false).apply();
                    prefs.edit().putString("VERSION", currentVersion).apply();
                    isChangeVersion = true;
                }

                // The cover banner is chosen when the flag is unset and notifications are on, or
                // when the release changed, the chatbot already appeared, or notifications are on;
                // the chatbot is shown only with an unchanged release, no chatbot yet this process
                // and notifications off.
                if (!prefs.getBoolean("ACTION_APP_NOTIFICATION_SETTINGS", false) &&
                        isNotificationEnabled(getContext())) {   //有權限
                    // setCoverBanner's dismiss listener moves to step 2; when no banner is shown,
                    // the step waits until onResume calls showGuide again.
                    setCoverBanner();
                }else if (isChangeVersion || isShowedChatbot || isNotificationEnabled(getContext())) {
                    setCoverBanner();
                }else {
                    // Back to 0 so that when the chatbot closes, onDialogDismiss, onResume and
                    // showGuide re-enter step 1, which now picks the cover banner because
                    // isShowedChatbot is true.
                    isShowedChatbot = true;
                    GUIDE_STEP = 0; //重置
                    //chatBot引導彈窗
                    ChatBotDialogFragment chatBotDialogFragment = new ChatBotDialogFragment(this);
                    chatBotDialogFragment.show(getParentFragmentManager(), "ChatbotTag");
                }

                break;
            case 2: //進行中案件提醒彈窗
                // The loan status callback calls showGuide itself, after its reminder dialog or at
                // once when no case is pending; logged-out users skip straight to step 3.
                if (mApp.isLogin()) {
                    callApi_api_AppBack_CeheckLoanStatus();
                }else {
                    showGuide();
                }

                break;
            case 3: //通知權限引導
                SharedPreferences prefs_1 = mApp.getSharedPreferences("CHECK_PERMISSION", Context.MODE_PRIVATE);
                // The flag records that the notification hint was handled; it is set true after
                // either branch below, so the hint appears once per Android release, since step 1
                // clears it when the release changes.
                boolean isGuided = prefs_1.getBoolean("ACTION_APP_NOTIFICATION_SETTINGS", false);
                if (isGuided) showGuide();
                else {
                    // With notifications off, MainActivity shows its hint anchored on the bell
                    // icon, passing 0; with them on, the guide moves to step 4 at once.
                    if (!isNotificationEnabled(getContext())){
                        ((MainActivity) getActivity()).showNoticeOpenGuide(binding.ivNotice, 0);
                    }else showGuide();

                    prefs_1.edit().putBoolean("ACTION_APP_NOTIFICATION_SETTINGS", true).apply();
                }
                break;
            case 4: //有未讀訊息時引導至通知中心
                // This step passes 1 to the same hint and does not advance by itself; the next
                // showGuide call from onResume pins the step at 5.
                if (unReadCount > 0) {
                    ((MainActivity) getActivity()).showNoticeOpenGuide(binding.ivNotice, 1);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the default status bar before updateUI and the guide, which may change it again
        // below.
        mActivity.setStatusBarTransparent(false);

        mActivity.setStatusBar("#ebebeb");
        updateUI();
        // GUIDE_STEP still holds the step reached on the last pass, because showGuide increments
        // it only below; at step 3 or 4 the status bar is made fully transparent over the colour
        // set above.
        if(GUIDE_STEP == 3 || GUIDE_STEP == 4) mActivity.getWindow().setStatusBarColor(Color.parseColor("#00000000"));

        InfobipAnalytics();
        // Each resume advances the guide by one step unless that step's dialog takes over.
        showGuide();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops future ticks and clearing the handler drops any scroll
        // already posted, so no auto-slide runs against the destroyed view.
        if (SlidingTimer != null) SlidingTimer.cancel();
        SlidingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void setBill() {/////先載入預設的Bill資料
        this.billAdapter = new BillAdapter(getContext(), billData, new BillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,String url) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }
    private void setFinancing() {
        // Builds exactly four entries, indexed like the tabs in setPlateData: 0 takes the B and C
        // contracts, 1 D, 2 A, and 3 none.
        financingDatas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FinancingData financingData = new FinancingData();
            switch (i) {
                case 0:
                    financingData.setHint("申請簡便，快速撥款，省時省心！");
                    break;

                case 1:
                    financingData.setHint("輕鬆低月付，最高金額");
                    break;

                case 2:
                    financingData.setHint("汽車不夠用，小額融資更快速");
                    break;

                case 3:
                    financingData.setHint("有營登就可申請，最快48小時撥款");
                    break;
            }
            financingDatas.add(financingData);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }


    private void setPlateData(){
        // Reads indexes 0 to 3 directly, so it depends on setFinancing having built four entries
        // first.
        if (financingDatas != null && financingDatas.size() > 0){
             for (int i=0;i<4;i++){
                 FinancingData financingData = financingDatas.get(i);
                 List<GET_LOAN_LIMITData> plate = new ArrayList<>();

                 switch (i) {
                     case 0:
                         // Same contract letters changeTab uses per tab: B then C for MOTO, D for
                         // MOBILE, A for CAR; index 3 collects nothing, so its name stays unset.
                         plate.addAll(getData("B"));
                         plate.addAll(getData("C"));
                         break;

                     case 1:
                         plate.addAll(getData("D"));
                         break;

                     case 2:
                         plate.addAll(getData("A"));
                         break;

                     case 3:
                         break;
                 }

                 // Only the first matching row gives the name; with both B and C contracts the B
                 // row wins because B rows are added first.
                 if (plate.size() > 0 && plate.get(0).getHAS_CNTRT().equals("Y") ){
                    if (plate.get(0).getOBJ_ITEMS().size() >0){
                        financingData.setOBJ_ITEM_NAME(plate.get(0).getOBJ_ITEMS().get(0).getNME());
                    }
                 }
             }
        }
    }

    private void callApi_memberdata() {
        // Starts the loan-limit chain; the bind and proxy-registration success callbacks call it
        // to reload contracts, the proxy count and bills.
        callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
    }



    private void setOnclickListener() {
        // Opened with this fragment as listener, so its dismissal runs onDialogDismiss and the
        // resume flow.
        binding.ivChatBot.setOnClickListener(view -> {
            ChatBotDialogFragment chatBotDialogFragment = new ChatBotDialogFragment(this);
            chatBotDialogFragment.show(getParentFragmentManager(), "ChatbotTag");
        });

        binding.ivNotice.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_APP首頁_通知中心_Click");
            Intent intent = new Intent(getActivity(), NoticeActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });

        // The two-button and single-button versions share one listener, which tells them apart by
        // view ID and by selectTabId.
        binding.tvDigitalApplication.setOnClickListener(onClickListener);
        binding.tvSingleDigitalApplication.setOnClickListener(onClickListener);
        binding.tvPersionalizedService.setOnClickListener(onClickListener);
        binding.tvSinglePersionalizedService.setOnClickListener(onClickListener);

        // Each tab logs its own analytics event, then changeTab repaints the tabs and sets the
        // layout and applyUrl from mPlateData.
        binding.carFinancingcalc.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_Click");
            changeTab(CAR);
        });

        binding.motoFinancingcalc.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_機車頁籤_Click");
            changeTab(MOTO);
        });

        binding.phoneFinancingcalc.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_手機頁籤_Click");
            changeTab(MOBILE);
        });

        binding.enterpriseFinancingcalc.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我要融資_企金頁籤_Click");
            changeTab(ENTERPRISE);
        });

        // Binding needs a login; the three true flags offer car, moto and phone products in the
        // selection dialog.
        binding.tvBindNow.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_立即綁定_Click");
            if (mApp.isLogin()){
                openSelectProdInfoDialog(true, true, true);
            }else {
                openLoginDialog();
            }
        });
        // The application entries call gotoFinancingCalculation with 0 for car, 1 for moto and 2
        // for mobile.
        binding.llNormalCar.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_汽車服務立即申請_Click");
            ((MainActivity) getActivity()).gotoFinancingCalculation(0);
        });
        binding.llNormalMoto.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_機車服務立即申請_Click");
            ((MainActivity) getActivity()).gotoFinancingCalculation(1);
        });
        binding.llNormalMobile.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_手機服務立即申請_Click");
            ((MainActivity) getActivity()).gotoFinancingCalculation(2);
        });
        // All three pay buttons open the same payment page through goPayment; only the logged
        // event differs.
        binding.llCar.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_汽車服務立即繳款_Click");
            goPayment();
        });
        binding.llMoto.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_機車服務立即繳款_Click");
            goPayment();
        });
        binding.llMobile.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("首頁_我的帳單_手機服務立即繳款_Click");
            goPayment();
        });

        // The e-contract entries pass Action and Type extras to ECUpcomingActivity: Action "01"
        // for this list, "02" for the added list, and rlCert also sets ISCERT true.
        binding.rlDocument.setOnClickListener(view -> {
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
        binding.rlDocumentAdd.setOnClickListener(view -> {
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
        binding.rlCert.setOnClickListener(view -> {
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

        // The two certificate entries open ECCertificateActivity and differ only in Type, "01" or
        // "02".
        binding.rlCertificate.setOnClickListener(view -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getContext(), ECCertificateActivity.class);
                intent.putExtra("Type", "01");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                openLoginDialog();
            }
        });
        binding.rlLcertificate.setOnClickListener(view -> {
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

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_digital_application:
                case R.id.tv_single_digital_application:
                    // Nothing happens until changeTab has stored an apply URL.
                    if (applyUrl == null || applyUrl.isEmpty()) return;

                    Bundle bundle_1 = new Bundle();
                    switch (selectTabId) {
                        case MOTO:
                            // Matching the URL changeTab stores when no moto contract exists tags
                            // the user as new (N); the contract URL gives Y.
                            if (applyUrl.equals("https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508")) {
                                bundle_1.putString("isCustomer", "N");
                            } else {
                                bundle_1.putString("isCustomer", "Y");
                            }
                            mFirebaseLogUtil.logEvent("首頁_我要融資_機車頁籤_數位申請_Click", bundle_1);
                            gotoWebViewActivity();
                            break;

                        case MOBILE:
                            if (applyUrl.equals("https://apply.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508")) {
                                bundle_1.putString("isCustomer", "N");
                            } else {
                                bundle_1.putString("isCustomer", "Y");
                            }
                            mFirebaseLogUtil.logEvent("首頁_我要融資_手機頁籤_數位申請_Click", bundle_1);
                            gotoWebViewActivity();
                            break;

                        // Car does not open the web page here: it logs whether an A contract
                        // exists and opens the financing calculation at index 0.
                        case CAR:
                            bundle_1.putString("isCustomer", "Y");
                            List<GET_LOAN_LIMITData> date = getData("A");

                            if (date.size() > 0 && date.get(0).getHAS_CNTRT().equals("Y")) {
                                mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_數位申請_Click", bundle_1);
                            } else {
                                mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_數位申請(無往來)_Click", bundle_1);
                            }

                            ((MainActivity) getActivity()).gotoFinancingCalculation(0);
                            break;

                        // Enterprise logs without a customer tag and opens applyUrl in the web
                        // view.
                        case ENTERPRISE:
                            mFirebaseLogUtil.logEvent("首頁_我要融資_企金頁籤_數位申請_Click");
                            gotoWebViewActivity();
                            break;
                    }
                    break;

                case R.id.tv_persionalized_service:
                case R.id.tv_single_persionalized_service:
                    Bundle bundle = new Bundle();
                    switch (selectTabId) {
                        case MOTO:
                            if (applyUrl.equals("https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508")) {
                                bundle.putString("isCustomer", "N");
                            } else {
                                bundle.putString("isCustomer", "Y");
                            }
                            // The personal service path for moto and mobile tags the customer the
                            // same way as the digital path, then opens the financing calculation
                            // at 1 or 2.
                            mFirebaseLogUtil.logEvent("首頁_我要融資_機車頁籤_專人服務_Click", bundle);
                            ((MainActivity) getActivity()).gotoFinancingCalculation(1);
                            break;

                        case MOBILE:
                            if (applyUrl.equals("https://apply.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508")) {
                                bundle.putString("isCustomer", "N");
                            } else {
                                bundle.putString("isCustomer", "Y");
                            }
                            mFirebaseLogUtil.logEvent("首頁_我要融資_手機頁籤_專人服務_Click", bundle);
                            ((MainActivity) getActivity()).gotoFinancingCalculation(2);
                            break;

                        case CAR:
                            // For CAR the tag depends only on whether applyUrl holds a value.
                            if (applyUrl != null && !applyUrl.equals("")) {
                                bundle.putString("isCustomer", "Y");
                            } else {
                                bundle.putString("isCustomer", "N");
                            }
                            mFirebaseLogUtil.logEvent("首頁_我要融資_汽車頁籤_專人服務_Click", bundle);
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
     * Opens the current applyUrl in the in-app web view with the slide-in transition.
     */
    private void gotoWebViewActivity() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", applyUrl);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    /**
     * Maps a product index to an application URL: 0 and 2 share one page with different campaign
     * tags and 1 uses another; any other index leaves the URL empty. It is started for result with
     * REQUEST_CODE_BILL, like goPayment.
     */
    private void goApply(int carInfoType) {
        String url = "";
        switch (carInfoType) {
            case 0:
                url = "https://apply.example/mobile/Home/Mobile?utm_source=APP&utm_medium=bills&utm_campaign=carbills";
                break;

            case 1:
                url = "https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=bills&utm_campaign=SCbills";
                break;

            case 2:
                url = "https://apply.example/mobile/Home/Mobile?utm_source=APP&utm_medium=bills&utm_campaign=CPbills";
                break;
        }

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivityForResult(intent, REQUEST_CODE_BILL);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    private void goPayment(){
        if (mApp.isLogin() ){
            // The payment URL carries the member ID, device UUID and login token as query
            // parameters, plus show=Y.
            String url = "https://pay.example/CH_CAR_PFM/home?MbrId="
                    + getUserProfile().getMbrId()
                    + "&DevId=" + mApp.getDeviceUuid()
                    + "&Token=" + getUserProfile().getLoginToken()
                    + "&show=Y";
            CFCLog.debug("goPayment", "Open payment page");

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", url);
            // Started for result, so a RESULT_OK return leads onActivityResult to offer account
            // binding.
            startActivityForResult(intent, REQUEST_CODE_BILL);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        }else openLoginDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is ignored.
        if (requestCode == REQUEST_CODE_BILL && resultCode == Activity.RESULT_OK) {
            //綁定帳單
            openSelectProdInfoDialog(true, true, true);
        }
    }

    private String greetingByTime() {
        // 依一天中的時段問候
        Calendar calendar = Calendar.getInstance(Locale.TAIWAN);
        StringBuilder time = new StringBuilder();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // The four ranges cover 0 to 23 without overlap, so exactly one phrase is added; hour 14
        // gives 午安 and hour 3 gives 晚安.
        if (hourOfDay >= 5 && hourOfDay < 11) time.append("早安 ");
        if (hourOfDay >= 11 && hourOfDay < 15) time.append("午安 ");
        if (hourOfDay >= 15 && hourOfDay < 18) time.append("你好 ");
        if (hourOfDay >= 18 || hourOfDay < 5) time.append("晚安 ");

        String mbrName = mApp.getUserProfile().getMbrName();
        // A null or empty member name falls back to the generic form of address.
        time.append((mbrName != null && !mbrName.isEmpty()) ? mbrName : "親愛的使用者");

        return time.toString();
    }

    public void setMarquee() {
        List<String> _MarqueeData = new ArrayList<>();
        // Each marquee body is followed by a run of spaces so the items stay apart in the
        // scrolling text.
        for (int i = 0; i < mApp.getMarqueeData().size(); i++) {
            _MarqueeData.add(mApp.getMarqueeData().get(i).getMARQUEE_BODY());
        }

        if (_MarqueeData.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : _MarqueeData) {
                stringBuilder.append(item);
                stringBuilder.append("          ");
            }
            binding.tvHomeBanner.setVisibility(View.VISIBLE);
            binding.tvHomeBanner.setText(stringBuilder);
            binding.tvHomeBanner.requestFocus(); // 要取得焦點才能實現跑馬燈效果
        } else {
            // No marquee entries hide the view entirely.
            binding.tvHomeBanner.setVisibility(View.GONE);
        }
    }

    private void setCoverBanner() {
        // isShowCoverBanner is static, so the banner appears at most once per process; only the
        // first banner entry is used, for both the image and the click.
        if (!isShowCoverBanner) {
            if (mApp.getCoverBannerData() != null &&
                    mApp.getCoverBannerData().size() > 0) {
                CoverBannerDialog coverBannerDialog = new CoverBannerDialog(getContext(),
                        mApp.getCoverBannerData().get(0), new CoverBannerDialog.OnClick() {
                    @Override
                    public void OnOpenADClick() {
                        Bundle bundle = new Bundle();
                        bundle.putString("prodName", mApp.getCoverBannerData().get(0).getCover_banner_title());
                        mFirebaseLogUtil.logEvent("首頁_APP首頁_蓋板Banner_Click", bundle);

                        String url = "";
                        url = mApp.getCoverBannerData().get(0).getCover_banner_url();
                        // The banner URL opens through ACTION_VIEW after the title is logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                    }
                });
                // Closing the banner moves the guide to its next step.
                coverBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showGuide();
                    }
                });
                coverBannerDialog.show();
                // Set only after showing, so an empty banner list leaves the flag false and a
                // later call can still show it.
                isShowCoverBanner = true;
            }
        }
    }

    private void setBanner() {
        // Without horizontal banners the default card stays, no dots are built and no timer
        // starts.
        if (mApp.getHorizontalBannerData() != null && mApp.getHorizontalBannerData().size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rvHomeBanner.setItemAnimator(new DefaultItemAnimator());
            binding.rvHomeBanner.setLayoutManager(layoutManager);
            // Keeps a view for every banner so swiping back does not rebind items.
            binding.rvHomeBanner.setItemViewCacheSize(mApp.getHorizontalBannerData().size());

            // The snap helper stops one banner per swipe, so the first visible position read in
            // the scroll listener is the banner on screen.
            new PagerSnapHelper().attachToRecyclerView(binding.rvHomeBanner);
            this.bannerAdapter = new BannerAdapter(getContext(), mApp.getHorizontalBannerData());
            this.bannerLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            binding.rvHomeBanner.setAdapter(bannerAdapter);
            binding.cardDefaultBanner.setVisibility(View.GONE);

            // 設置輪播點
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DeviceInfo.getDpToPx(getContext(), 13), // 寬度
                    DeviceInfo.getDpToPx(getContext(), 2) // 高度
            );
            layoutParams.setMargins(0, 0, DeviceInfo.getDpToPx(getContext(), 5), 0); // 右邊間距

            //下方指標物件
            for (int i = 0; i < bannerAdapter.getItemCount(); i++) {
                ImageView imageView = new ImageView(getActivity());
                if (lastDotsPosition == i) {
                    imageView.setImageResource(R.drawable.bg_dot_black); // 设置不同的样式
                } else {
                    imageView.setImageResource(R.drawable.bg_dot_gray); // 设置默认的样式
                }
                binding.llBannerDots.addView(imageView, layoutParams);
            }

            binding.rvHomeBanner.setOnScrollListener(scrollListener);
            bannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // Taps on a banner with an empty URL do nothing; others log the banner title
                    // and open the URL with ACTION_VIEW.
                    if (mApp.getHorizontalBannerData() != null && mApp.getHorizontalBannerData().size() > 0) {
                        if (mApp.getHorizontalBannerData().get(postion) != null &&
                                !mApp.getHorizontalBannerData().get(postion).getBANNER_URL().isEmpty()) {

                            Bundle bundle = new Bundle();
                            bundle.putString("prodName", mApp.getHorizontalBannerData().get(postion).getBANNER_TITLE());
                            mFirebaseLogUtil.logEvent("首頁_APP首頁_橫幅Banner_Click", bundle);

                            String url = mApp.getHorizontalBannerData().get(postion).getBANNER_URL();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                        }

                    }
                }
            });

            // Ticks every 5 s on the Timer's own thread, starting 5 s from now, and hands the work
            // to SlidingHandler.
            SlidingTimer = new Timer();
            SlidingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SlidingHandler.post(mSlidingRunnable);
                }
            }, 5000, 5000); // 5000 毫秒後開始，每 5000 毫秒輪播一次
            // Assigned after scheduling; the first tick is 5 s away, so the field is set before
            // the first post.
            mSlidingRunnable = () -> { // 輪播至下一張，最後一張後回到第一張
                try {
                    int lastSelectPosition = lastDotsPosition;
                    if (bannerAdapter.getItemCount() > 0) {
                        // Wraps after the last banner: with 3 banners at position 2, 3 > 2 so it
                        // scrolls to 0; at position 1 it scrolls to 2.
                        if (lastSelectPosition + 1 > bannerAdapter.getItemCount() - 1) {
                            binding.rvHomeBanner.smoothScrollToPosition(0);
                        } else
                            binding.rvHomeBanner.smoothScrollToPosition(lastSelectPosition + 1);
                    }
                } catch (Exception e) {
                    // A failed scroll is printed and the next tick tries again.
                    e.printStackTrace();
                }
            };
        }
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // When scrolling settles, the old dot turns grey, lastDotsPosition takes the first
                // visible position, and that dot turns black; the cast holds because setBanner
                // installs a GridLayoutManager.
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 滑動結束，更新 indicator
                    GridLayoutManager layoutManager = (GridLayoutManager) binding.rvHomeBanner.getLayoutManager();

                    ((ImageView) binding.llBannerDots.getChildAt(lastDotsPosition)).setImageResource(R.drawable.bg_dot_gray);
                    lastDotsPosition = layoutManager.findFirstVisibleItemPosition();
                    ((ImageView) binding.llBannerDots.getChildAt(lastDotsPosition)).setImageResource(R.drawable.bg_dot_black); // 当前指示点
                    break;
                // Only user drags log the slide event; the auto-slide's smoothScrollToPosition
                // moves through the settling state, not dragging.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // 用戶拖動中
                    mFirebaseLogUtil.logEvent("首頁_APP首頁_橫幅Banner_Slide");
                    break;
            }
        }
    };


    /**
     * Stores the tab and paints it: the selected tab gets a white background with grey text, the
     * other three a grey background with white text.
     */
    private void selectTab(int selectTabId) {
        this.selectTabId = selectTabId;
        switch (selectTabId) {
            case CAR:
                binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.enterpriseFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.text_727272));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                break;

            case MOTO:
                binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.enterpriseFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.text_727272));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                break;

            case MOBILE:
                binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                binding.enterpriseFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.text_727272));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                break;

            case ENTERPRISE:
                binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                binding.enterpriseFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                binding.enterpriseFinancingcalc.setTextColor(getResources().getColor(R.color.text_727272));
                break;

        }
    }

    /**
     * Applies a tab from mPlateData: with a matching contract it shows the contract layout and the
     * existing-customer URL, otherwise setNormal and the new-customer URL. Tab clicks call it, and
     * the loan-limit callback calls it again so the tab reflects fresh rows.
     */
    public void changeTab(int type) {
        List<GET_LOAN_LIMITData> date;
        switch (type) {
            case MOTO:
                selectTab(MOTO);
                // getData returns a new list, so adding the C rows leaves mPlateData alone; B rows
                // come first, so date.get(0) is a B contract whenever one exists.
                date = getData("B");
                date.addAll(getData("C"));
                // getData keeps only rows with HAS_CNTRT "Y", so any non-empty list enters this
                // branch.
                if (date.size() > 0 && date.get(0).getHAS_CNTRT().equals("Y")) {
                    if (date.get(0).getOBJ_ITEMS().size() > 0)
                        binding.tvCarNumber.setText(date.get(0).getOBJ_ITEMS().get(0).getNME());
                    // For moto the amount text is written but hidden, and the plate row shows the
                    // first object item name.
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(date.get(0).getLOAN_AMT()), false));
                    binding.tvHomeLoanamt.setVisibility(View.GONE);
                    binding.tvYuan.setVisibility(View.GONE);
                    binding.tvLoanamt.setText("申請簡便, 快速撥款, 省時省心!");
                    binding.llCarNumber.setVisibility(View.VISIBLE);
                    binding.llApplyButton.setVisibility(View.GONE);
                    binding.tvPersionalizedService.setVisibility(View.GONE);
                    binding.tvDigitalApplication.setVisibility(View.GONE);
                    binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                    binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);

                    applyUrl = "https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_old_20240508";
                } else {
                    setNormal(MOTO);
                    applyUrl = "https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoSC_new_20240508";
                }
                break;

            case MOBILE:
                selectTab(MOBILE);
                date = getData("D");
                // Mobile with a contract shows the formatted loan amount with its unit and both
                // application buttons.
                if (date.size() > 0 && date.get(0).getHAS_CNTRT().equals("Y")) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(date.get(0).getLOAN_AMT()), false));
                    binding.tvLoanamt.setText("輕鬆低月付，最高金額");
                    binding.tvHomeLoanamt.setVisibility(View.VISIBLE);
                    binding.tvYuan.setVisibility(View.VISIBLE);
                    binding.llCarNumber.setVisibility(View.GONE);
                    binding.llApplyButton.setVisibility(View.GONE);
                    binding.tvPersionalizedService.setVisibility(View.GONE);
                    binding.tvDigitalApplication.setVisibility(View.VISIBLE);
                    binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                    binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);

                    applyUrl = "https://apply.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_old_20240508";
                } else {
                    setNormal(MOBILE);
                    applyUrl = "https://apply.example/mobile/Home/Mobile?utm_source=APP&utm_medium=sheet&utm_campaign=APPtoCP_new_20240508";
                }
                break;

            case CAR:
                selectTab(CAR);
                date = getData("A");
                // Car with a contract hides the plate row and the amount, leaving only the single
                // digital application button; both branches store the same URL.
                if (date.size() > 0 && date.get(0).getHAS_CNTRT().equals("Y")) {
                    if (date.get(0).getOBJ_ITEMS().size() > 0)
                        binding.tvCarNumber.setText(date.get(0).getOBJ_ITEMS().get(0).getNME());
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(String.valueOf(date.get(0).getLOAN_AMT()), false));
                    binding.tvHomeLoanamt.setVisibility(View.GONE);
                    binding.tvYuan.setVisibility(View.GONE);
                    binding.tvLoanamt.setText("高彈性，審核快，立即填補您的缺口");
                    binding.llCarNumber.setVisibility(View.GONE);
                    binding.llApplyButton.setVisibility(View.GONE);
                    binding.tvPersionalizedService.setVisibility(View.GONE);
                    binding.tvDigitalApplication.setVisibility(View.GONE);
                    binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                    binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                    applyUrl = "https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=CarSheettoSC_202406";
                } else {
                    setNormal(CAR);
                    applyUrl = "https://apply.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=sheet&utm_campaign=CarSheettoSC_202406";
                }
                break;

            case ENTERPRISE:
                selectTab(ENTERPRISE);
                // Enterprise has no contract lookup and always takes the setNormal layout.
                setNormal(ENTERPRISE);
                applyUrl = "https://corp.example/Enterprise/Home/Index?From=APP1&utm_source=APP&utm_medium=sheet";
                break;
        }
    }

    /**
     * Login prompt for every guarded action; the login screen opens with fromHome true and slides
     * up from the bottom, while the back button's handler does nothing.
     */
    private void openLoginDialog() {
        DialogUtil.showConfirmDialog(getActivity(), "尚未登入", "親愛的用戶您好，請登入系統，才能使用我們更多的功能喔！",
                "立 即 登 入", new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View view) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("fromHome", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                    }
                }, "返回", new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View view) {

                    }
                }).show();
    }

    /**
     * Returns a new list of rows whose type equals CNTRT_TYPE and whose HAS_CNTRT is "Y", in
     * mPlateData order; it is empty when mPlateData is null or empty.
     */
    private List<GET_LOAN_LIMITData> getData(String CNTRT_TYPE) {
        List<GET_LOAN_LIMITData> data = new ArrayList<>();
        if (mPlateData != null && mPlateData.size() > 0) {
            for (GET_LOAN_LIMITData item : mPlateData) {
                if (item.getCNTRT_TYPE().equals(CNTRT_TYPE) && item.getHAS_CNTRT().equals("Y")) {
                    data.add(item);
                }
            }
        }
        return data;
    }

    /**
     * Layout for a tab without a matching contract: hides the plate row, sets the tab's hint, and
     * shows the amount only for MOBILE. For example, LOAN_AMT_MOBILE of -1 shows "-", while a
     * positive amount is formatted by FormatUtil.
     */
    private void setNormal(int type) {
        binding.llCarNumber.setVisibility(View.GONE);
        switch (type) {
            case MOTO:
                binding.tvLoanamt.setText("申請簡便, 快速撥款, 省時省心!");
                if (LOAN_AMT_MOTO > 0) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO, false));
                } else {
                    binding.tvHomeLoanamt.setText("-");
                }
                binding.tvYuan.setVisibility(View.GONE);
                binding.tvHomeLoanamt.setVisibility(View.GONE); // 暫時先隱藏
                binding.llApplyButton.setVisibility(View.GONE);
                binding.tvDigitalApplication.setVisibility(View.GONE);
                binding.tvPersionalizedService.setVisibility(View.GONE);
                binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                break;

            case MOBILE:
                binding.tvLoanamt.setText("輕鬆低月付，最高金額");
                if (LOAN_AMT_MOBILE > 0) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOBILE, false));
                } else {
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

            case CAR:
                binding.tvLoanamt.setText("高彈性，審核快，立即填補您的缺口");
                if (LOAN_AMT_CAR > 0) {
                    binding.tvHomeLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_CAR, false));
                } else {
                    binding.tvHomeLoanamt.setText("-");
                }
                binding.tvYuan.setVisibility(View.GONE);
                binding.tvHomeLoanamt.setVisibility(View.GONE); // 暫時先隱藏
                binding.llApplyButton.setVisibility(View.GONE);
                binding.tvDigitalApplication.setVisibility(View.GONE);
                binding.tvPersionalizedService.setVisibility(View.GONE);
                binding.tvSinglePersionalizedService.setVisibility(View.GONE);
                binding.tvSingleDigitalApplication.setVisibility(View.VISIBLE);
                break;

            // Enterprise shows no amount and offers both digital application buttons.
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
     * First step of binding; both selection dialogs attach to the child fragment manager of this
     * fragment.
     */
    private void openSelectProdInfoDialog(boolean car, boolean moto, boolean phone) {
        SelectProdInfoDialogFragment fragment = new SelectProdInfoDialogFragment(car, moto, phone, new SelectProdInfoDialogFragment.OnClick() {
            @Override
            public void OnConfirmClick(SelectProdInfoDialogFragment.ProdContract prodContract) {
                // PHONE is stored as "MOBILE". Personal binding is then offered only when the
                // profile has no customer ID yet, and proxy binding only while proxyCount is below
                // PROXY_LIMIT.
                if (prodContract == SelectProdInfoDialogFragment.ProdContract.CAR)
                    CASE_TYPE = "CAR";
                else if (prodContract == SelectProdInfoDialogFragment.ProdContract.MOTO)
                    CASE_TYPE = "MOTO";
                else if (prodContract == SelectProdInfoDialogFragment.ProdContract.PHONE)
                    CASE_TYPE = "MOBILE";

                // 代繳筆數未達上限時才開放代繳綁定
                openSelectLoanInfoDialog(getUserProfile().getCustId().isEmpty(), proxyCount < PROXY_LIMIT);
            }
        });
        fragment.show(getChildFragmentManager(), "selectLoanInfo");
    }

    /**
     * PERSON leads to the own-account form and PROXY to the proxy form; any other choice does
     * nothing.
     */
    private void openSelectLoanInfoDialog(boolean isPersonalEnable, boolean enableProxy) {
        SelectLoanInfoDialogFragment fragment = new SelectLoanInfoDialogFragment(isPersonalEnable, enableProxy, new SelectLoanInfoDialogFragment.OnClick() {
            @Override
            public void OnConfirmClick(SelectLoanInfoDialogFragment.LoanContract loanContract) {
                if (loanContract == SelectLoanInfoDialogFragment.LoanContract.PERSON)
                    openLoanInfoDialog();
                else if (loanContract == SelectLoanInfoDialogFragment.LoanContract.PROXY)
                    openProxyLoanInfoDialog();
            }
        });
        fragment.show(getChildFragmentManager(), "selectLoanInfo");
    }

    /**
     * Kept in a field so the validation callback can close the form once the data is accepted.
     */
    private void openLoanInfoDialog() {
        loanInfoDialog = new LoanInfoDialog(getActivity(), new LoanInfoDialog.OnClick() {
            @Override
            public void OnConfirmClick(String ID, String BirthDate, String LIC_NO) {
                callApi_APP_ACCT_BIND_CUST_INFO_VALID(ID, BirthDate, LIC_NO);
            }
        });
        loanInfoDialog.show();
    }

    /**
     * The proxy form receives the user profile and CASE_TYPE; proxyDialog is kept so the
     * validation callback can close it.
     */
    private void openProxyLoanInfoDialog() {
        proxyDialog = new ProxyLoanInfoDialogFragment(new ProxyLoanInfoDialogFragment.OnClick() {
            @Override
            public void OnConfirmClick(String ID, String CUST_NME, String BirthDate, String LIC_NO, String PHONE_NO) {
                callApi_APP_ACCT_BIND_CUST_PROXY_INFO_VALID(ID, CUST_NME, BirthDate, LIC_NO, PHONE_NO);
            }
        },mApp.getUserProfile(),CASE_TYPE);

        proxyDialog.show(getChildFragmentManager(), "proxyLoanInfo");
    }

    /**
     * Generic failure for own-account or proxy validation and for a rejected bind.
     */
    private void showBindError() {
        DialogUtil.showInfoDialog(getActivity(), "無法載入您的帳款資訊",
                "您所輸入的資料與系統內資料不符，或是沒有您的契約資料。煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認", null).show();
    }

    /**
     * Makes the service number inside the message tappable: during service time it opens the
     * dialer, otherwise it shows the service hours from movingLifeServiceStart and
     * movingLifeServiceEnd.
     */
    private void showMobileError() {
        SpannableStringBuilder contentMobile = new SpannableStringBuilder("您登入的手機號碼與系統內資料不符，煩請與您的業務人員聯繫，或電洽客服專線(02)5550-0100，謝謝。");
        CustClickSapn clickSapn = new CustClickSapn() {
            @Override
            public void onClick(@NonNull View widget) {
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

        // indexOf gives -1 when the number is absent; the check below then skips the span and the
        // message stays plain text.
        int phoneStart = "您登入的手機號碼與系統內資料不符，煩請與您的業務人員聯繫，或電洽客服專線(02)5550-0100，謝謝。".indexOf("(02)5550-0100");
        int phoneEnd = phoneStart + "(02)5550-0100".length();
        if (phoneStart > 0) {
            contentMobile.setSpan(clickSapn, phoneStart, phoneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        DialogUtil.showInfoDialog(getActivity(), "無法載入您的帳款資訊",
                contentMobile, "確認", null).show();
    }

    /**
     * Shown when CUST_IS_REG returns IS_MEMBER "Y".
     */
    private void showRegError() {
        DialogUtil.showInfoDialog(getActivity(), "此車號契約已綁定其他門號",
                "您的契約資料已綁定其他手機門號，若要變更手機號碼，煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認", null).show();
    }

    /**
     * Shown for every proxy registration outcome other than success with RESULT "Y".
     */
    private void showProxyRegError() {
        DialogUtil.showInfoDialog(getActivity(), "車號契約綁定失敗",
                "您所輸入的代繳契約資料可能已綁定，如有其他疑問，煩請與您的業務人員聯繫，或透過右下角【會員中心】聯絡客服功能撥打專線洽詢，謝謝。",
                "確認", null).show();
    }

    /************************************************************* API Start ****************************************************************/

    /**
     * APP_FORM_INFO_GET_LOAN_LIMIT
     * 取得會員的契約與借款額度
     */
    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT() {
        // The dialog opened here stays up through the proxy-count and bill-list calls; the
        // loan-limit callback itself never closes it.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam param = new GET_LOAN_LIMITParam();
        param.setID(getUserProfile().getCustId());
        // Uses the same fixed COMP_ID and SYS_ID as the other form and bind calls; CASE_TYPE is
        // sent empty, unlike the MOTO-only call made from init.
        param.setCOMP_ID("3,103");
        param.setSYS_ID("CHAI_CAR_PAY");
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        param.setCASE_TYPE("");
        param.setVERSION_V2("Y");

        ApiClient client = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        client.setInputJsonModel(param);
        client.setApiCallback(GET_LOAN_LIMITData[].class, new ApiCallback<ApiResponse.ApiResult, GET_LOAN_LIMITData[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_LOAN_LIMITData[] responseData) {
                // The rows are used only on a good result, but the proxy-count call below runs
                // whatever the outcome, so the chain always continues.
                if (checkAPIResultInfo(result)) {
                    if (responseData != null && responseData.length > 0) {
                        /////*改cntrt_TYPE*////////////
                        mApp.setCNTRT_TYPE(responseData[0].getCNTRT_TYPE());

                        // A first row of type "X" leaves mPlateData, the tab and the plate data
                        // untouched.
                        if (!responseData[0].getCNTRT_TYPE().equals("X")) {
                            mPlateData.clear();
                            mPlateData.addAll(Arrays.asList(responseData));
                            List<GET_LOAN_LIMITData> userPlateList = new ArrayList<>();

                            Collections.addAll(userPlateList, responseData);
                            mApp.setUserPlateList(userPlateList);

                            // The first row is the default selection; its first object item name
                            // and loan amount become the app's default plate and amount.
                            mPlateData.get(0).setSelect(true);      //設定第一筆車牌

                            if (mPlateData.get(0).getOBJ_ITEMS().size() > 0) {
                                mApp.setUserPlate(mPlateData.get(0).getOBJ_ITEMS().get(0).getNME());
                            }

                            mApp.setLOAN_AMT(mPlateData.get(0).getLOAN_AMT());   // 設定預設金額

                            //初始化
                            switch (selectTabId) {
                                // Re-runs changeTab for the current tab so the layout switches to
                                // contract data now that mPlateData is filled.
                                case MOTO:
                                    changeTab(MOTO);
                                    break;

                                case MOBILE:
                                    changeTab(MOBILE);
                                    break;

                                case CAR:
                                    changeTab(CAR);
                                    break;

                                case ENTERPRISE:
                                    changeTab(ENTERPRISE);
                                    break;
                            }

                            setPlateData();
                        }
                    } else {
                        // A good result with no rows hides the plate row.
                        binding.llCarNumber.setVisibility(View.GONE);
                    }
                }
                callApi_APP_ACCT_BIND_CUST_PROXY_PAY_STATUS();
            }
        });
        client.execute();
    }

    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT_loan_amt(String CASE_TYPE) {
        // Only CASE_TYPE and VERSION_V2 are sent.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam param = new GET_LOAN_LIMITParam();

        param.setCASE_TYPE(CASE_TYPE);
        param.setVERSION_V2("Y");

        ApiClient client = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        client.setInputJsonModel(param);
        client.setApiCallback(GET_LOAN_LIMITData[].class, new ApiCallback<ApiResponse.ApiResult, GET_LOAN_LIMITData[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_LOAN_LIMITData[] responseData) {
                dismissProgressDialog();
                checkAPIResultInfo(result);
            }
        });
        client.execute();
    }

    /**
     * V2_APP_FORM_INFO_GET_AR_ITEMS
     */
    private void callApi_APP_FORM_INFO_GET_AR_ITEMS() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        // Sent with the customer ID and the shared company, system, member, device and token
        // fields; the callback closes the progress dialog it opened.
        GET_AR_ITEMSParam param = new GET_AR_ITEMSParam();
        param.setID(getUserProfile().getCustId());
        param.setCOMP_ID("3,103");
        param.setSYS_ID("CHAI_CAR_PAY");
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        ApiClient client = apiFactory.getApiClient("V2_APP_FORM_INFO_GET_AR_ITEMS");
        client.setInputJsonModel(param);
        client.setApiCallback(GET_AR_ITEMSData[].class, new ApiCallback<ApiResponse.ApiResult, GET_AR_ITEMSData[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_AR_ITEMSData[] responseData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (responseData == null || responseData.length <= 0) { //尚未綁定
                        getUserProfile().getCustId().isEmpty();
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * APP_ACCT_BIND_CUST_INFO_VALID
     */
    private void callApi_APP_ACCT_BIND_CUST_INFO_VALID(String ID, String BirthDate, String LIC_NO) {
        // Validates the own-account form: RESULT "Y" closes the form and runs the registration
        // check with the same ID, "MobileError" shows the phone mismatch dialog, and any other
        // value the generic bind error.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_INFO_VALIDParam param = new CUST_INFO_VALIDParam();
        param.setID(ID);
        param.setBIRTH_DT(BirthDate);
        param.setLIC_NO(LIC_NO);
        param.setCOMP_ID("3,103");
        param.setSYS_ID("CHAI_CAR_PAY");
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        param.setCASE_TYPE(CASE_TYPE);

        ApiClient client = apiFactory.getApiClient("APP_ACCT_BIND_CUST_INFO_VALID");
        client.setInputJsonModel(param);
        client.setApiCallback(CUST_INFO_VALIDData.class, new ApiCallback<ApiResponse.ApiResult, CUST_INFO_VALIDData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_INFO_VALIDData responseData) {
                dismissProgressDialog();
                // A failed result or null data shows nothing more and leaves the form open.
                if (checkAPIResultInfo(result)) {
                    if (responseData != null) {
                        if (responseData.getRESULT().equals("Y")) {
                            loanInfoDialog.dismiss();
                            callApi_APP_ACCT_BIND_CUST_IS_REG(ID);
                        } else {
                            if (responseData.getRESULT().equals("MobileError")) {
                                showMobileError();
                            } else {
                                showBindError();
                            }
                        }
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * APP_ACCT_BIND_CUST_PROXY_INFO_VALID
     */
    private void callApi_APP_ACCT_BIND_CUST_PROXY_INFO_VALID(String ID, String CUST_NME, String BirthDate, String LIC_NO, String PHONE_NO) {
        // Sends both MbrId and MBR_ID with the member ID; on RESULT "Y" the proxy form closes and
        // registration uses the contract number and customer ID returned here with the plate
        // number the user typed.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_INFO_VALIDParam param = new CUST_PROXY_INFO_VALIDParam();
        param.ID = ID;
        param.CUST_NME = CUST_NME;
        param.BIRTH_DT = BirthDate;
        param.LIC_NO = LIC_NO;
        param.PHONE_NO = PHONE_NO;
        param.COMP_ID = "3,103";
        param.SYS_ID = "CHAI_CAR_PAY";
        param.MbrId = getUserProfile().getMbrId();
        param.MBR_ID = getUserProfile().getMbrId();
        param.DevId = mApp.getDeviceUuid();
        param.Token = mApp.getUserProfile().getLoginToken();
        param.CASE_TYPE = CASE_TYPE;

        ApiClient client = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_INFO_VALID");
        client.setInputJsonModel(param);
        client.setApiCallback(CUST_PROXY_INFO_VALIDData.class, new ApiCallback<ApiResponse.ApiResult, CUST_PROXY_INFO_VALIDData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_PROXY_INFO_VALIDData responseData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (responseData != null) {
                        if (responseData.getRESULT().equals("Y")) {
                            proxyDialog.dismiss();
                            callApi_APP_ACCT_BIND_CUST_PROXY_PAY_REG(responseData, LIC_NO);
                        } else {
                            showBindError();
                        }
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * APP_ACCT_BIND_CUST_PROXY_PAY_STATUS
     * 取得已綁定的代繳筆數，達上限3筆時不開放代繳綁定
     */
    private void callApi_APP_ACCT_BIND_CUST_PROXY_PAY_STATUS() {
        // Opens no progress dialog of its own, because it runs inside the loan-limit chain whose
        // dialog is still open.
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_PAY_STATUSParam param = new CUST_PROXY_PAY_STATUSParam();
        param.MbrId = getUserProfile().getMbrId();
        param.MBR_ID = getUserProfile().getMbrId();
        param.DevId = mApp.getDeviceUuid();
        param.Token = getUserProfile().getLoginToken();
        ApiClient client = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_PAY_STATUS");
        client.setInputJsonModel(param);
        client.setApiCallback(CUST_PROXY_PAY_STATUSData.class, new ApiCallback<ApiResponse.ApiResult, CUST_PROXY_PAY_STATUSData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_PROXY_PAY_STATUSData responseData) {
                if (checkAPIResultInfo(result) && responseData != null) {
                    proxyCount = responseData.getREG_COUNT();
                    // The bill list is fetched only after the proxy count has been stored. When
                    // this call fails, the bill list is not fetched and the chain's progress
                    // dialog is dismissed here.
                    callApi_V2_APP_FORM_PAY_GET_AR_LV1_NEW();
                } else {
                    dismissProgressDialog();
                }
            }
        });
        client.execute();
    }

    /**
     * APP_ACCT_BIND_CUST_PROXY_PAY_REG
     */
    private void callApi_APP_ACCT_BIND_CUST_PROXY_PAY_REG(CUST_PROXY_INFO_VALIDData data, String LIC_NO) {
        // Success is decided from ReturnCode 0 and RESULT "Y" directly; a null result, a non-zero
        // code or any other RESULT shows the proxy error, while code 0 with null data shows
        // nothing.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_PROXY_PAY_REGParam param = new CUST_PROXY_PAY_REGParam();
        UserProfileDP profile = getUserProfile();

        param.MBR_ID = profile.getMbrId();
        // Contract number and customer ID come from the validation response, the mobile number
        // from the logged-in profile.
        param.CNTRT_NO = data.getCNTRT_NO();
        param.LIC_NO = LIC_NO;
        param.CUST_ID = data.getCUST_ID();
        param.MOBILE = profile.getPhone();
        param.CASE_TYPE = CASE_TYPE;

        ApiClient client = apiFactory.getApiClient("APP_ACCT_BIND_CUST_PROXY_PAY_REG");
        client.setInputJsonModel(param);
        client.setApiCallback(CUST_PROXY_PAY_REGData.class, new ApiCallback<ApiResponse.ApiResult, CUST_PROXY_PAY_REGData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_PROXY_PAY_REGData responseData) {
                dismissProgressDialog();

                if (result == null) {
                    showProxyRegError();
                    return;
                }

                if (result.ReturnCode == 0) {
                    //成功
                    if (responseData != null) {
                        if (responseData.getRESULT().equals("Y")) {

                            // Reloads contracts, the proxy count and bills, then the success
                            // dialog's button opens the payment page.
                            callApi_memberdata();
                            DialogUtil.showInfoDialog(getActivity(),
                                    "提示",
                                    "帳號綁定成功",
                                    getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View view) {
                                            goPayment();
                                        }
                                    });
                        } else showProxyRegError();
                    }
                } else
                    showProxyRegError();
            }
        });
        client.execute();
    }

    /**
     * api_AppBack_GetServiceTime
     * 判斷是否在客服服務時間內
     */
    private void callApi_AppBack_GetServiceTime() {
        // Runs on every onStart so the service flag and hours are current when the mobile error
        // dialog needs them.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        ApiClient client = apiFactory.getApiClient("api_AppBack_GetServiceTime");
        client.setApiCallback(GetServiceTime.class, new ApiCallback<ApiResponse.ApiResult, GetServiceTime>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetServiceTime data) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result) && data != null) {
                    // IS_WORK_DAY alone decides whether tapping the service number dials.
                    isMovingLifeServiceTime = data.getIS_WORK_DAY();
                    try {
                        // Inserting ':' at index 2 turns "0900" into "09:00"; a string shorter
                        // than two characters throws inside the try, leaving this and any later
                        // field at its previous value.
                        StringBuilder startTime = new StringBuilder(data.getTIME_START());
                        startTime.insert(2, ":");
                        movingLifeServiceStart = startTime.toString();

                        StringBuilder endTime = new StringBuilder(data.getTIME_END());
                        endTime.insert(2, ":");
                        movingLifeServiceEnd = endTime.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * APP_ACCT_BIND_CUST_IS_REG
     * 檢核是否已註冊會員
     */
    private void callApi_APP_ACCT_BIND_CUST_IS_REG(String ID) {
        // The parameter is sent wrapped in a one-element list, and the response is read as an
        // array.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_IS_REGParam param = new CUST_IS_REGParam();
        param.setID(ID);
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        List<CUST_IS_REGParam> inputParam = new ArrayList<>();
        inputParam.add(param);
        ApiClient client = apiFactory.getApiClient("APP_ACCT_BIND_CUST_IS_REG");
        client.setInputJsonModel(inputParam);
        client.setApiCallback(CUST_IS_REGData[].class, new ApiCallback<ApiResponse.ApiResult, CUST_IS_REGData[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_IS_REGData[] responseData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    // Only IS_MEMBER "N" goes on to binding and "Y" shows the registered-elsewhere
                    // error; null, empty or other values end the flow silently.
                    if (responseData != null && responseData.length > 0
                            && responseData[0].getIS_MEMBER() != null
                            && !responseData[0].getIS_MEMBER().isEmpty()) {
                        if (responseData[0].getIS_MEMBER().equals("N")) {
                            callApi_APP_ACCT_BIND_CUST_BIND(ID);
                        } else if (responseData[0].getIS_MEMBER().equals("Y")) {
                            showRegError();
                        }
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * APP_ACCT_BIND_CUST_BIND
     */
    private void callApi_APP_ACCT_BIND_CUST_BIND(String ID) {
        // On RESULT "Y" the customer ID is stored in the profile and persisted, which also turns
        // off personal binding next time since it needs an empty ID; contracts and bills reload
        // and the success dialog hides the no-bill card.
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CUST_BINDParam param = new CUST_BINDParam();
        param.setID(ID);
        param.setMBR_ID(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        param.setCASE_TYPE(CASE_TYPE);

        ApiClient client = apiFactory.getApiClient("APP_ACCT_BIND_CUST_BIND");
        client.setInputJsonModel(param);
        client.setApiCallback(CUST_BINDData.class, new ApiCallback<ApiResponse.ApiResult, CUST_BINDData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_BINDData responseData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (responseData != null) {
                        if (responseData.getRESULT().equals("Y")) {
                            getUserProfile().setCustId(ID);
                            mApp.updateUserProfile(getUserProfile());

                            callApi_memberdata();
                            DialogUtil.showInfoDialog(getActivity(),
                                    "提示",
                                    "帳號綁定成功",
                                    getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View view) {
                                            binding.rlNoBill.setVisibility(View.GONE);
                                        }
                                    });
                        } else {
                            showBindError();
                        }
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * V2_APP_FORM_PAY_GET_AR_LV1_NEW
     * 帳單列表查詢
     */
    private void callApi_V2_APP_FORM_PAY_GET_AR_LV1_NEW() {
        // Last call of the loan-limit chain, so its callback closes the chain's progress dialog.
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GetPayDetailParam param = new GetPayDetailParam();
        param.setID(getUserProfile().getCustId());
        param.setCOMP_ID("3,103");
        param.setSYS_ID("CHAI_CAR_PAY");
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setCAR_TYPE("B");
        ApiClient client = apiFactory.getApiClient("V2_APP_FORM_PAY_GET_AR_LV1_NEW");
        client.setInputJsonModel(param);
        client.setApiCallback(GetPayDetailData[].class, new ApiCallback<ApiResponse.ApiResult, GetPayDetailData[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetPayDetailData[] responseData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    // Only a non-empty list reaches setBillData; an empty reply leaves the bill
                    // cards as they were.
                    if (responseData != null && responseData.length > 0) {
                        List<GetPayDetailData> mcData = new ArrayList<>();

                        mcData.addAll(Arrays.asList(responseData));
                        setBillData(mcData);
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * 判斷是否有進行中案件
     */
    public void callApi_api_AppBack_CeheckLoanStatus() {
        // Runs without a progress dialog; when the call fails, showGuide is not called from here
        // and the guide resumes on the next onResume.
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        CheckLoanParam param = new CheckLoanParam();
        param.setCaseType(0);
        param.setCustomerId(getUserProfile().getCustId());
        param.setCustomerPhone(getUserProfile().getPhone());

        ApiClient client = apiFactory.getApiClient("CeheckLoanStatus");
        client.setInputJsonModel(param);
        client.setApiCallback(CheckLoanData.class, new ApiCallback<ApiResponse.ApiResult, CheckLoanData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CheckLoanData responseData) {

                if (result != null && result.ReturnCode == 0 && responseData != null) {

                    // A pending case shows the reminder unless THIS_DAY already holds currentDate;
                    // when suppressed, neither the dialog nor showGuide runs here.
                    if (responseData.getHasCase().equals("Y")) {    //有進行中案件

                        SharedPreferences prefs = mApp.getSharedPreferences("TODAY_NO_SHOW", Context.MODE_PRIVATE);
                        String getTodayNoShow = prefs.getString("THIS_DAY","");

                        if (!getTodayNoShow.equals(currentDate)) {

                            // ---------------------設定視窗顯示---------------------

                            DialogUtil.showNoticeDialog(NewHomeFragment240219.this.getActivity(), "提 示",
                                    "您先前有未送出的機車/手機/平板融資申請，敬邀您前往完成送件。",
                                    "前往送件", new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View view) {
                                            // Saved on either button when the checkbox was ticked;
                                            // unticking it before tapping means nothing is stored.
                                            if (todayNoShow) {
                                                prefs.edit().putString("THIS_DAY", currentDate).apply();
                                            }
                                            switch (view.getId()) {
                                                // Continue first moves the guide on, then opens the
                                                // application page with ACTION_VIEW and closes the
                                                // dialog.
                                                case R.id.tv_dialog_btn_positive:
                                                    // 前往送件
                                                    showGuide();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("https://apply.example/Mobile/Home/Apply?utm_source=APP&utm_medium=Popup&utm_campaign=Notcompletedreminder"));
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                    break;

                                                case R.id.tv_dialog_btn_negative:
                                                    // Cancel moves the guide on and closes the dialog
                                                    // without opening anything.
                                                    showGuide();
                                                    dialog.dismiss();
                                                    break;

                                            }
                                        }
                                    }, new DialogUtil.OnDialogBtnItemClickListener() {
                                        @Override
                                        public void OnItemClick(View itemView, boolean checked) {
                                            switch (itemView.getId()) {
                                                case R.id.checkbox:
                                                    todayNoShow = checked;
                                                    break;

                                            }
                                        }
                                    });

                            // ---------------------設定視窗顯示---------------------

                        }
                    } else {
                        showGuide();
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Groups bills by car info type: "1" alone, "2" and "3" together, "4" alone. Each non-empty
     * group goes to setAllBill, and the no-bill card appears only if all three are empty; for
     * example, a list holding only type "5" shows the no-bill card.
     */
    private void setBillData(List<GetPayDetailData> responseData) {
        if (responseData != null) {
            List<GetPayDetailData> mcData = new ArrayList<>();
            List<GetPayDetailData> mbcData = new ArrayList<>();
            List<GetPayDetailData> bcData = new ArrayList<>();
            boolean hasBill = false; // 標記是否已找到賬單

            for (GetPayDetailData getPayDetailData : responseData) {
                if (getPayDetailData.getCarInfoType().equals("1")) {
                    mcData.add(getPayDetailData);
                }
                if (getPayDetailData.getCarInfoType().equals("2") || getPayDetailData.getCarInfoType().equals("3")) {
                    mbcData.add(getPayDetailData);
                }
                if (getPayDetailData.getCarInfoType().equals("4")) {
                    bcData.add(getPayDetailData);
                }
            }

            if (mcData.size() > 0) {
                setAllBill(mcData);
                hasBill = true;
            }

            if (mbcData.size() > 0) {
                setAllBill(mbcData);
                hasBill = true;
            }

            if (bcData.size() > 0) {
                setAllBill(bcData);
                hasBill = true;
            }

            if (!hasBill) {
                binding.rlNoBill.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Hides the no-bill card whether or not the entry has receivables.
     */
    private void setMyBill(GetPayDetailData responseData) {
        if (responseData.getAr_list() != null && responseData.getAr_list().size() > 0) {
            String arCountText = String.valueOf(responseData.getAr_list().size());  //件數

            int countAR = 0;
            int sumAR = 0;

            for (GetPayDetailData.ArListData item : responseData.getAr_list()) {

                if (item.getPayment_status().equals("1")) {
                    ++countAR;
                }
                if (item.getIscurrent().equals("Y") || item.getPayment_status().equals("3")) {
                    sumAR += Integer.parseInt(item.getAr_amt());
                }
            }

            String countARText = String.valueOf(countAR);
        }
        binding.rlNoBill.setVisibility(View.GONE);
    }

    /**
     * A proxy bill hides the moto count and the no-bill card only when it has at least one
     * receivable.
     */
    private void setOtherBill(GetPayDetailData responseData) {
        if (responseData.getAr_list() != null && responseData.getAr_list().size() > 0) {
            GetPayDetailData.ArListData item = responseData.getAr_list().get(0);

            binding.tvMotoArcnt.setVisibility(View.GONE);  //件數
            binding.rlNoBill.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the entry with the earliest ar_dt (yyyy/MM/dd): diff holds the smallest value of ar_dt
     * minus now seen so far, with 0 marking unset. Dates 10 and 3 days ahead give diffs of about
     * 10 and 3 days, so the second wins; a past date gives a negative diff and beats both. An
     * empty list returns a new GetPayDetailData.
     */
    private GetPayDetailData checkAR_DT(List<GetPayDetailData> item) {
        GetPayDetailData arItem = new GetPayDetailData();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        long diff = 0;
        for (GetPayDetailData arm : item) {
            try {
                Date parsedDate = sdf.parse(arm.getAr_dt());
                long timeA = System.currentTimeMillis();
                long timeB = parsedDate.getTime();
                if(diff == 0){
                    diff = timeB-timeA;
                    arItem = arm;
                }
                if (diff > timeB - timeA) {
                    diff = timeB - timeA;
                    arItem = arm;
                }
            } catch (ParseException e) {
                // An unparsable date aborts the selection with a RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return arItem;
    }

    private void setAllBill(List<GetPayDetailData> item) {
        // The proxy flag of the entry chosen by checkAR_DT decides between the proxy and own-bill
        // layouts; each checkAR_DT call repeats the selection over the same list.
        if (checkAR_DT(item).getIs_proxy().equals("Y")) {
            setOtherBill(checkAR_DT(item));
        } else {
            setMyBill(checkAR_DT(item));
        }
    }

    /************************************************************* API End ****************************************************************/

    private void InfobipAnalytics() {
        // Rebuilt on every call: product and device attributes first, then the login identity by
        // contract type and the login state.
        customAttributesHashmap = new HashMap<>();
        customAttributesHashmap.put("小車_App產品別", new CustomAttributeValue("小車"));
        customAttributesHashmap.put("小車_使用裝置", new CustomAttributeValue("Android"));

        if (mApp.isLogin()) {
            // Maps the app's contract type to an identity label; "X" has its own label, and any
            // value not listed falls back to the visitor label.
            switch (mApp.getCNTRT_TYPE()) {
                case "D":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("乙社手機"));
                    break;

                case "C":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("乙社機車"));
                    break;

                case "B":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("甲社機車"));
                    break;

                case "A":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("甲社小車"));
                    break;

                case "X":
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("無契約"));
                    break;

                default:
                    customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("訪客"));
                    break;
            }
            customAttributesHashmap.put("小車_登入狀態", new CustomAttributeValue("已登入"));
        } else {
            customAttributesHashmap.put("小車_App登入身分別", new CustomAttributeValue("訪客"));
            customAttributesHashmap.put("小車_登入狀態", new CustomAttributeValue("未登入"));
        }

        // The first "0" in the phone, normally its leading digit, becomes "886", so a number
        // starting "09" is sent starting "8869"; the external ID is passed empty.
        saveUserInfo("", mApp.getUserProfile().getUserName(),
                mApp.getUserProfile().getPhone().replaceFirst("0", "886"), customAttributesHashmap);
    }

    public void saveUserInfo(String externalId, String firstName, String setPhone, Map<String, CustomAttributeValue> customAttributesHashmap) {
        userIdentity = new UserIdentity();
        // The identity carries only the phone; the attributes carry an empty first name and the
        // custom map.
        userIdentity.setPhones(Collections.singleton(setPhone));

        userAttributes = new UserAttributes();
        userAttributes.setFirstName("");
        userAttributes.setCustomAttributes(customAttributesHashmap);

        MobileMessaging.getInstance(getActivity()).personalize(userIdentity, userAttributes, true, new MobileMessaging.ResultListener<User>() {
            @Override
            public void onResult(org.infobip.mobile.messaging.mobileapi.Result<User, MobileMessagingError> result) {
                // Only failures are handled, by logging the error code and message.
                if (!result.isSuccess()) {
                    Log.e("TAG", result.getError().getCode() + ", " + result.getError().getMessage());
                }
            }
        });
        Installation installation = new Installation();
        // Marks this installation as the primary device; the result is not acted on.
        installation.setPrimaryDevice(true);

        // 設置為首選設備
        MobileMessaging.getInstance(getActivity()).saveInstallation(installation, new MobileMessaging.ResultListener<Installation>() {
            @Override
            public void onResult(org.infobip.mobile.messaging.mobileapi.Result<Installation, MobileMessagingError> result) {
            }
        });

    }

    /**
     * MidSigApp_v1_GetSignMainList
     * 依序查詢 sigType 01、02 的待簽署件數
     */
    private void callApi_MidSigApp_v1_GetSignMainList(String sigType) {
        // Each call opens the progress dialog; the chain closes it only when it finishes with type
        // "02".
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("MidSigApp_v1_GetSignMainList");
        GetMidSigParam midSigParam = new GetMidSigParam();
        midSigParam.setSigType(sigType);
        midSigParam.setUserMobileNumber(mApp.getUserProfile().getPhone());
        apiClient.setInputJsonModel(midSigParam);
        apiClient.setApiCallback(GetSignMainListData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetSignMainListData data) {
                // Branches on whether sign entries came back for the current type.
                if (data != null && data.getSignMainInfo() != null
                        && data.getSignMainInfo().size() > 0) {
                    // Type 01 with data: switch to 02 and query again. If 01 returns no entries
                    // the else-if branch below still moves on to 02.
                    if (mSigType.equals("01")) {
                        mSigType = "02";
                        callApi_MidSigApp_v1_GetSignMainList(mSigType);
                        // Counts are written only when above zero; a zero count hides the badge.
                        if (data.getTodoCount() > 0) {
                            // A positive count fills the badge and marks that some signing data
                            // exists.
                            binding.tvEcNormalCount.setText(String.valueOf(data.getTodoCount()));
                            binding.tvEcNormalCount.setVisibility(View.VISIBLE);
                            midHaveData = true;
                        } else {
                            binding.tvEcNormalCount.setVisibility(View.GONE);
                        }
                    } else {
                        // Back to 01 so the next chain begins at the first type.
                        mSigType = "01";
                        if (data.getTodoCount() > 0) {
                            binding.tvEcAddCount.setText(String.valueOf(data.getTodoCount()));
                            binding.tvEcAddCount.setVisibility(View.VISIBLE);
                            midHaveData = true;
                        } else {
                            binding.tvEcAddCount.setVisibility(View.GONE);
                        }

                        dismissProgressDialog();
                    }
                } else if (mSigType.equals("01")) {
                    binding.tvEcNormalCount.setVisibility(View.GONE);
                    mSigType = "02";
                    callApi_MidSigApp_v1_GetSignMainList(mSigType);
                } else {
                    binding.tvEcAddCount.setVisibility(View.GONE);
                    mSigType = "01";
                    dismissProgressDialog();
                }
            }
        });
        apiClient.execute();
    }

    @Override
    public void onDialogDismiss() {
        // Runs the whole resume path again: status bar, updateUI's calls, analytics and the next
        // guide step.
        onResume();
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, cast down to
     * 41.
     */
    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Item decoration that adds right-hand spacing to the single adapter position given at
     * construction.
     */
    public class SpaceItem extends RecyclerView.ItemDecoration {

        int position;

        public SpaceItem(int position) {
            this.position = position;
        }

        /*
         * 指定位置的 item 右側留 15dp 間距
         * */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Skipped while the fragment is detached, since dpToPx needs the fragment's context.
            if (getActivity() != null) {
                if (parent.getChildAdapterPosition(view) == position)
                    outRect.right = dpToPx(getContext(), 15);
            }
        }
    }

    /**
     * Shows or hides the e-contract title and entries from isListOpen; a failed call or null data
     * leaves them as they were.
     */
    private void callApi_MidSigApp_v1_GetSignMainListOpenStatus() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("MidSigApp_v1_GetSignMainListOpenStatus");
        GetSignMainListStatusParam midSigParam = new GetSignMainListStatusParam();
        midSigParam.setUserMobileNumber(mApp.getUserProfile().getPhone());
        apiClient.setInputJsonModel(midSigParam);
        apiClient.setApiCallback(GetSignMainListStatusData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListStatusData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetSignMainListStatusData data) {
                if (checkAPIResultInfo(result) && data != null) {
                  if(data.isListOpen()){
                      binding.tvEcTitle.setVisibility(View.VISIBLE);
                      binding.llEc.setVisibility(View.VISIBLE);
                  }else {
                      binding.tvEcTitle.setVisibility(View.GONE);
                      binding.llEc.setVisibility(View.GONE);
                  }
                }
            }
        });
        apiClient.execute();
    }

    /**
     * Reads the app-level notification switch; guide steps 1 and 3 decide on it.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private void callApi_MidSigApp_v1_GetMessageUnreadCount() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("GetMessageUnreadCount");
        MessageUnreadCountParam messageUnreadCountParam = new MessageUnreadCountParam();
        messageUnreadCountParam.setMbrId(getUserProfile().getMbrId());
        messageUnreadCountParam.setDevId(mApp.getDeviceUuid());
        messageUnreadCountParam.setToken(mApp.getUserProfile().getLoginToken());
        // IsAutoRead is sent as "Y"; the stored count feeds guide step 4, and the progress dialog
        // closes whatever the outcome.
        messageUnreadCountParam.setIsAutoRead("Y");
        apiClient.setInputJsonModel(messageUnreadCountParam);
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
     * Sends the customer and member IDs; the callback checks the result and closes the progress
     * dialog.
     */
    private void callApi_AppFormPay_GetBill() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("AppFormPay_GetBill");
        GetBillParam getBillParam = new GetBillParam();
        getBillParam.setID(getUserProfile().getCustId());
        getBillParam.setMemberNo(getUserProfile().getMbrId());
        apiClient.setInputJsonModel(getBillParam);
        apiClient.setApiCallback(NewBillDatas.class, new ApiCallback<ApiResponse.ApiResult, NewBillDatas>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, NewBillDatas data) {
                checkAPIResultInfo(result);
                dismissProgressDialog();
            }
        });
        apiClient.execute();
    }

}
