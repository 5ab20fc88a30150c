/*
 * Drives the one-time-password step of several login-related flows: registration, OTP
 * authentication, forgotten password, password setting, and Facebook or Google login and binding.
 * The platform string passed to setPlatform selects the layout state in showViewByPlatform and
 * records a process key in the activity-scoped LoginViewModel. Sending and verifying go through
 * view-model calls that report back to onApiBack with this fragment as listener. A send response
 * stores the OTP token and starts a countdown that disables whichever send button was pressed. A
 * verify response is routed by the stored process key to registration, third-party registration or
 * the host listener.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.AboutDialog;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpSend_response;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * Reused across flows by show and hide rather than recreated, so every visible state is rebuilt
 * from the platform field whenever it is shown.
 */
public class OtpFragment extends BaseFragment implements OnApiBackListener {

    TextView tv_otp_title;
    TextView tv_otp_check;
    TextView tv_otp_back;
    TextView tv_otp_des;
    TextView tv_alert_otp_error;

    TextView tv_resend_otp;
    TextView tv_interval;
    TextView tv_interval_mobile;
    TextView tv_resend_otp_mobile;
    RelativeLayout rl_mobile;

    EditText et_otp_phone;
    EditText et_otp;
    TextView tv_des_check_otp;

    RelativeLayout layout_policy;
    CheckBox cb_otp_agree_policy;
    TextView tv_otp_policy_link;

    /**
     * Obtained from the host activity, so the phone, OTP, token, consent flag and current process
     * written here are visible to any other fragment that asks the same activity for
     * LoginViewModel.
     */
    private LoginViewModel mViewModel;

    String platform;//平台來源
    /**
     * At most one countdown runs; each new countdown and each showViewByPlatform call cancels the
     * previous one.
     */
    CountDownTimer timer;
    /**
     * The button and countdown label last passed to sendOtp; the timer callbacks and
     * showViewByPlatform act on this pair, which may be either the top resend pair or the
     * mobile-row pair.
     */
    TextView otpBtnView;
    TextView otpIntervalView;

    /**
     * Doubles as a platform value in the switch statements, so it must stay a compile-time
     * constant.
     */
    final String FORGET_PW = "FORGET_PW";
    /**
     * Process keys written to the view model by showViewByPlatform and read back in onApiBack to
     * decide what follows a successful verification.
     */
    private final String OTP_PROCESS_REGISTRATER = "OTP_REGISTRATER";
    private final String OTP_PROCESS_PW = "OTP_PW";
    private final String OTP_PROCESS_THIRD_PARTY = "OTP_THIRD_PARTY";
    private final String OTP_PROCESS_BIND_PW = "OTP_BIND_PW";
    private final String OTP_PROCESS_BIND_FB = "OTP_BIND_FB";
    private final String OTP_PROCESS_BIND_GOOGLE = "OTP_BIND_GOOGLE";
    private final String OTP_PROCESS_OTP_AUTH = "OTP_OTP_AUTH";

    public OtpFragment() {
    }

    /**
     * Must be called before onActivityCreated, which dereferences platform; values outside the
     * handled set leave the layout defaults and the previous process key.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private OnLoginFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface has to supply one through
        // setInteractionListener, because the back button and several API results call mListener
        // without a null check.
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        }
    }

    public void setInteractionListener(OnLoginFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view;
        // Smaller screens get an alternate layout; both must define every id looked up in
        // findViewById.
        if (DeviceInfo.neededAdjustLayout(getContext()))
            view = inflater.inflate(R.layout.fragment_otp_small_ratio, container, false);
        else
            view = inflater.inflate(R.layout.fragment_otp, container, false);

        // Views must be bound before initContent attaches listeners to them.
        findViewById(view);
        initContent();
        return view;
    }

    private void findViewById(View view) {
        rl_mobile = view.findViewById(R.id.rl_mobile);
        tv_otp_title = view.findViewById(R.id.tv_otp_title);
        tv_otp_check = view.findViewById(R.id.tv_otp_check);
        tv_otp_back = view.findViewById(R.id.tv_otp_back);
        tv_otp_des = view.findViewById(R.id.tv_otp_des);
        tv_alert_otp_error = view.findViewById(R.id.tv_alert_otp_error);
        tv_resend_otp = view.findViewById(R.id.tv_resend_otp);
        tv_interval = view.findViewById(R.id.tv_interval);
        tv_resend_otp_mobile = view.findViewById(R.id.tv_resend_otp_mobile);
        tv_interval_mobile = view.findViewById(R.id.tv_interval_mobile);
        et_otp_phone = view.findViewById(R.id.et_otp_phone);
        et_otp = view.findViewById(R.id.et_otp);
        tv_des_check_otp = view.findViewById(R.id.tv_des_check_otp);
        layout_policy = view.findViewById(R.id.layout_policy);
        cb_otp_agree_policy = view.findViewById(R.id.cb_otp_agree_policy);
        tv_otp_policy_link = view.findViewById(R.id.tv_otp_policy_link);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the activity lets this fragment share login state with the
        // other login screens.
        mViewModel = ViewModelProviders.of(mActivity).get(LoginViewModel.class);
        showViewByPlatform();

        //UI 處理
        if (platform.equals("PW")
                || platform.equals("OTP_AUTH_TAG")) {
            // These two flows hide the phone row, so the first OTP is sent automatically on
            // creation using the top resend button and label.
            sendOtp(tv_resend_otp, tv_interval);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback touches a detached host; listener calls after this point would
        // throw.
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {//被顯示時才觸發
            // Re-showing resets inputs, stops any running countdown and reapplies the layout for
            // the current platform.
            showViewByPlatform();
        }
    }

    /**
     * Wires the buttons; the two resend buttons differ in that only the mobile-row one validates
     * the phone first.
     */
    protected void initContent() {
        tv_otp_back.setOnClickListener(v -> {
            mListener.onLoginFuncClick(tv_otp_back);
        });

        tv_otp_check.setOnClickListener(v -> {
            checkOtp();
        });

        tv_resend_otp.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("註冊會員_註冊_重新發送OTP_Click");
            sendOtp(tv_resend_otp, tv_interval);
        });

        // checkPhone also stores the chosen phone in the view model before the send request is
        // made.
        tv_resend_otp_mobile.setOnClickListener(v -> {
            if (checkPhone()) {
                sendOtp(tv_resend_otp_mobile, tv_interval_mobile);
            }
        });

        tv_otp_policy_link.setOnClickListener(v -> {
            AboutDialog aboutDialog = new AboutDialog(getActivity(), false);
            aboutDialog.show();
        });

        // The view model keeps the consent as "Y" or "N" rather than a boolean.
        cb_otp_agree_policy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.setDeclarChk(isChecked ? "Y" : "N");
        });
    }

    /**
     * Picks the phone source by platform: the view model for registration, the typed field for
     * login and forgotten password, and the stored user profile for authentication and binding. An
     * unhandled platform leaves it empty and shows the empty-phone dialog.
     */
    private boolean checkPhone() {
        String phone = "";
        switch (platform) {
            case "PW":
                phone = mViewModel.getPhone();
                break;

            case "GL":
            case "FB":
            case FORGET_PW:
                phone = et_otp_phone.getText().toString().trim();
                break;

            case "OTP_AUTH_TAG":
            case "BIND_GOOGLE":
            case "BIND_FB":
            case "BIND_PW":
                phone = mApp.getUserProfile().getPhone();
                break;
        }

        // The phone is stored even when it then fails validation.
        mViewModel.setPhone(phone);

        if (phone.isEmpty()) {
            DialogUtil.showInfoDialog(mActivity, "提示", getString(R.string.alert_phone_input_yet), getString(R.string.dialog_confirm));
            return false;
        } else {
            // Non-empty input still has to pass the Taiwan mobile check, otherwise a wrong-phone
            // dialog is shown and false is returned.
            if (!Verification.isTwMobile(phone)) {
                DialogUtil.showInfoDialog(mActivity, "提示", getString(R.string.alert_wrong_phone), getString(R.string.dialog_confirm));
                return false;
            }
        }

        return true;
    }

    /**
     * Resets shared state first, then applies per-platform visibility, titles and button texts,
     * and records the matching process key.
     */
    protected void showViewByPlatform() {
        et_otp.setText("");
        et_otp_phone.setText("");
        cb_otp_agree_policy.setChecked(false);//預設不勾選
        //避免切換頁面後，發簡訊倒數計時器仍然在執行
        if (timer != null) timer.cancel();
        // The label and button of the last send are restored to their idle state, since cancelling
        // the timer skips onFinish.
        if (otpIntervalView != null) {
            otpIntervalView.setText("");
            otpIntervalView.setVisibility(View.GONE);
        }
        // Restored with the initial send text, not the resend text that onFinish uses.
        if (otpBtnView != null) {
            otpBtnView.setText(getString(R.string.send_otp));
            otpBtnView.setTextColor(getActivity().getColor(R.color.text_link));
            otpBtnView.setClickable(true);
        }
        // Defaults for every flow; individual cases below hide these again where needed.
        rl_mobile.setVisibility(View.VISIBLE);
        tv_otp_des.setVisibility(View.VISIBLE);//三方有獨立的文字說明

        switch (platform) {
            case "PW":
                tv_otp_title.setText(getString(R.string.title_otp_register));
                rl_mobile.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.VISIBLE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.GONE);

                tv_otp_check.setText(getString(R.string.btn_register_complete));
                tv_des_check_otp.setText(getString(R.string.des_otp_has_sent_register));
                //Process
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_REGISTRATER);
                break;

            //三方登入 OTP驗證 流程
            case "FB":
                tv_otp_title.setText(String.format(getString(R.string.title_otp_platform_login), getString(R.string.platform_fb)));
                tv_otp_des.setText(String.format(getString(R.string.des_otp_third_party_login), getString(R.string.platform_fb)));
                rl_mobile.setVisibility(View.VISIBLE);
                tv_resend_otp.setVisibility(View.GONE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.VISIBLE);

                tv_otp_check.setText(getString(R.string.btn_check_otp_complete));
                //Process
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_THIRD_PARTY);
                break;

            case "GL":
                tv_otp_title.setText(String.format(getString(R.string.title_otp_platform_login), getString(R.string.platform_google)));
                tv_otp_des.setText(String.format(getString(R.string.des_otp_third_party_login), getString(R.string.platform_google)));
                rl_mobile.setVisibility(View.VISIBLE);
                tv_resend_otp.setVisibility(View.GONE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.VISIBLE);

                tv_otp_check.setText(getString(R.string.btn_check_otp_complete));
                //Process
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_THIRD_PARTY);
                break;

            case "OTP_AUTH_TAG":
                tv_otp_title.setText(getString(R.string.title_otp_auth));
                rl_mobile.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.VISIBLE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.GONE);

                tv_otp_check.setText(getString(R.string.btn_otp_auth_complete));
                tv_des_check_otp.setText(getString(R.string.des_otp_has_sent_register));
                //Process
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_OTP_AUTH);
                break;

            case FORGET_PW:
                tv_otp_title.setText(getString(R.string.title_otp_forget_pw));
                rl_mobile.setVisibility(View.VISIBLE);
                tv_otp_des.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.GONE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.GONE);

                tv_des_check_otp.setText(getString(R.string.des_otp_input_otp_to_set_pw));
                tv_otp_check.setText(getString(R.string.btn_check_otp));
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_PW);
                break;

            case "BIND_FB":
                tv_otp_title.setText(String.format(getString(R.string.title_otp_platform_bind), getString(R.string.platform_fb)));
                // The field shows a masked copy of the profile phone and cannot be focused;
                // checkPhone ignores this text and reads the profile phone directly.
                et_otp_phone.setText(getHidePhone());
                et_otp_phone.setFocusable(false);
                rl_mobile.setVisibility(View.VISIBLE);
                tv_otp_des.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.GONE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.VISIBLE);

                mViewModel.setCurrentOtpProcess(OTP_PROCESS_BIND_FB);
                tv_otp_check.setText(getString(R.string.btn_bind_complete));
                // Binding flows also record the provider code in the view model, matching the
                // codes used by the login cases.
                mViewModel.setPlatform("FB");
                break;

            case "BIND_GOOGLE":
                tv_otp_title.setText(String.format(getString(R.string.title_otp_platform_bind), getString(R.string.platform_google)));
                et_otp_phone.setText(getHidePhone());
                et_otp_phone.setFocusable(false);
                rl_mobile.setVisibility(View.VISIBLE);
                tv_otp_des.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.GONE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.VISIBLE);

                mViewModel.setCurrentOtpProcess(OTP_PROCESS_BIND_GOOGLE);
                tv_otp_check.setText(getString(R.string.btn_bind_complete));
                mViewModel.setPlatform("GL");
                break;

            //修改密碼
            case "BIND_PW":
                tv_otp_title.setText(getString(R.string.title_otp_set_pw));
                et_otp_phone.setText(getHidePhone());
                et_otp_phone.setFocusable(false);
                rl_mobile.setVisibility(View.VISIBLE);
                tv_otp_des.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.GONE);
                tv_alert_otp_error.setVisibility(View.GONE);
                layout_policy.setVisibility(View.GONE);

                tv_des_check_otp.setText(getString(R.string.des_otp_input_otp_to_set_pw));
                tv_otp_check.setText(getString(R.string.btn_check_otp));
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_BIND_PW);
                break;
        }
    }

    /**
     * Replaces the first seven characters with asterisks; for example, a ten-character phone
     * becomes seven asterisks plus its last three characters. The profile phone needs at least
     * seven characters.
     */
    protected String getHidePhone() {
        return "*******" + mApp.getUserProfile().getPhone().substring(7);
    }

    /**
     * Only the request is started here; the countdown begins when onApiBack receives the send
     * response.
     */
    protected void sendOtp(TextView btnView, TextView intervalView) {
        hideSoftKeyboard();

        // Remembered so the later countdown updates the same button and label that triggered the
        // send.
        otpBtnView = btnView;
        otpIntervalView = intervalView;

        mViewModel.callMobile_OtpSend(mActivity, this);
    }

    /**
     * Checks run in order: phone, a prior send, non-empty code, then consent for third-party
     * flows, and each failure shows a dialog and stops.
     */
    protected void checkOtp() {
        if (!checkPhone()) return;

        // The label is set by the first sendOtp and is not cleared by showViewByPlatform, so this
        // only detects that no send has been made since creation.
        if (otpIntervalView == null) {
            DialogUtil.showInfoDialog(getContext(), getString(R.string.dialog_title_hint), getString(R.string.alert_send_otp_first), getString(R.string.dialog_confirm));
            return;
        }

        String otp = et_otp.getText().toString().trim();
        if (otp.isEmpty()) {
            DialogUtil.showInfoDialog(getContext(), getString(R.string.dialog_title_hint), getString(R.string.alert_otp_input_yet), getString(R.string.dialog_confirm));
            return;
        }

        //三方登入及綁定，必須勾選同意內容
        if ((platform.equals("FB") || platform.equals("GL") ||
                platform.equals("BIND_FB") || platform.equals("BIND_GOOGLE")) && !cb_otp_agree_policy.isChecked()) {
            DialogUtil.showInfoDialog(getContext(), getString(R.string.dialog_title_hint), getString(R.string.error_read_and_agree), getString(R.string.dialog_confirm));
            return;
        }

        // The code is stored before the verify call so the view model can send it; the result
        // comes back as Mobile_OtpVerify.
        mViewModel.setOtp(otp);
        mViewModel.callMobile_OtpVerify(mActivity, this);
    }

    /**
     * 設定驗證碼倒數時間
     *
     * @param sec 後端回傳的秒數
     */
    protected void setSendOtpInterval(int sec) {
        // Zero seconds starts no countdown, so the send button stays clickable.
        if (sec == 0)
            return;

        // Both views come from sendOtp; without them there is nothing to count down on.
        if (otpBtnView == null || otpIntervalView == null) return;

        // Seconds become milliseconds, e.g. 60 gives 60000, counted down in 1000 ms ticks.
        int interval = sec * 1000;
        try {
            // A resend replaces any running countdown instead of stacking a second timer.
            if (timer != null) timer.cancel();
            timer = new CountDownTimer(interval, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // 僅在fragment為resumed狀態時才更新UI，onTick可能在fragment停止後仍被呼叫
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        if (otpIntervalView != null) {
                            // Whole seconds left are formatted into the countdown text; with 42500
                            // ms remaining it shows 42.
                            otpIntervalView.setText(String.format((getString(R.string.alert_interval)), millisUntilFinished / 1000));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (otpIntervalView != null) {
                        otpIntervalView.setVisibility(View.GONE);
                    }

                    if (otpBtnView == null)
                        return;

                    // The countdown can outlive the fragment's attachment, and getString and the
                    // colour lookup need an activity.
                    if (getActivity() == null)
                        return;

                    otpBtnView.setText(getString(R.string.btn_resend_otp));
                    otpBtnView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_link));
                    otpBtnView.setClickable(true);
                }
            };

            // The button stays unclickable and greyed until onFinish restores it.
            if (otpIntervalView != null) otpIntervalView.setVisibility(View.VISIBLE);
            if (otpBtnView != null) {
                otpBtnView.setClickable(false);
                otpBtnView.setTextColor(getActivity().getColor(R.color.text_disable));
            }

            timer.start();

        } catch (NumberFormatException ex) {
            CFCLog.error("setSendOtpInterval", "數字格式轉換錯誤", ex);
        }
    }

    /**
     * Only hides the keyboard when a focused view with a window token exists.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null)
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Routes results by service name; both send and verify responses arrive here because this
     * fragment is passed as the listener.
     */
    @Override
    public void onApiBack(String serviceName, ApiResponse.ApiResult result, Object responseVO) {

        switch (serviceName) {
            case "Mobile_OtpSend":
                // Without a response body there is no token or interval, so no countdown starts.
                if (responseVO == null) return;

                OtpSend_response data = (OtpSend_response) responseVO;
                mViewModel.setOtpToken(data.getOtpToken());
                setSendOtpInterval(data.getExpSec());
                break;

            case "Mobile_OtpVerify":
                // The process key written by showViewByPlatform decides the next step:
                // authentication, forgotten password and password setting return control to the
                // host, while registration and third-party flows make a further registration call.
                switch (mViewModel.getCurrentOtpProcess()) {
                    //OTP認證
                    case OTP_PROCESS_OTP_AUTH:
                        mListener.onLoginFuncClick(tv_otp_check);
                        break;

                    //註冊流程
                    case OTP_PROCESS_REGISTRATER:
                        mViewModel.callReg_NewMember(mActivity, this);
                        break;

                    //忘記密碼流程
                    case OTP_PROCESS_PW:
                        mListener.onLoginFuncClick(tv_otp_check);
                        break;

                    //修改密碼流程
                    case OTP_PROCESS_BIND_PW:
                        mListener.onLoginFuncClick(tv_otp_check);
                        break;

                    //三方流程
                    case OTP_PROCESS_BIND_FB:
                    case OTP_PROCESS_BIND_GOOGLE:
                    case OTP_PROCESS_THIRD_PARTY:
                        mViewModel.callReg_NewMember_ThirdParty(mActivity, this);
                        break;
                }
                break;

            // Reached when this fragment was passed as the listener for that account call, which
            // none of the calls made here does directly; the host is then notified with the
            // confirm button.
            case "APP_ACCT_BIND_CUST_REGISTER":
                mListener.onLoginFuncClick(tv_otp_check);
                break;
        }
    }
}
