/*
 * Runs the phone-OTP step for users signing in through a third-party platform ("FB" or "GL"). It
 * collects a mobile number, an ID number, the OTP and policy consent into the activity-scoped
 * LoginViewModel. Button clicks trigger send, verify and registration calls on that view model,
 * and each reply comes back through onApiBack, switched on its tag. A successful send stores the
 * OTP token and starts a countdown that locks the resend button and enables the check button until
 * it expires. setPlatform must be called before the view is shown, because showViewByPlatform
 * switches on the platform value.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.AboutDialog;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentThirdOtpBinding;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpSend_response;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class OtpThirdFragment extends BaseFragment implements OnApiBackListener {

    /**
     * Marker written to the view model as the current OTP process and compared after verification.
     * It is a final field initialised with a literal, so it is a compile-time constant, which is
     * what lets it serve as a case label in onApiBack.
     */
    private final String OTP_PROCESS_THIRD_PARTY = "OTP_THIRD_PARTY";
    private OnLoginFragmentInteractionListener mListener;
    private LoginViewModel mViewModel;
    private FragmentThirdOtpBinding binding;

    /**
     * The resend button last passed to sendOtp, kept so the countdown and showViewByPlatform can
     * restyle it; it stays null until the first send, and both of those paths skip it while null.
     */
    TextView otpBtnView;

    /**
     * Current countdown; it is cancelled before a new one starts and on every re-show, so two
     * timers never drive the button at the same time.
     */
    CountDownTimer timer;

    /**
     * Platform code read by showViewByPlatform; a null value makes the String switch there throw
     * NullPointerException.
     */
    String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public OtpThirdFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is tolerated here; setInteractionListener
        // can supply one instead.
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        }
    }

    /**
     * Lets a caller provide the listener directly; onDetach clears it whichever way it was set.
     */
    public void setInteractionListener(OnLoginFragmentInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initContent runs before onActivityCreated assigns mViewModel, so the listeners it
        // installs may only reach mViewModel when they fire later.
        binding = FragmentThirdOtpBinding.inflate(this.getLayoutInflater());
        initContent();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment and RegisterFragment read and write the same
        // phone, ID, token and consent values.
        mViewModel = ViewModelProviders.of(mActivity).get(LoginViewModel.class);
        showViewByPlatform();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again instead of recreated, the form is reset and the
        // platform texts are reapplied.
        if (!hidden) {
            showViewByPlatform();
        }
    }

    protected void initContent() {
        binding.tvThirdOtpBack.setOnClickListener(v -> getFragmentManager().popBackStack());

        binding.tvThirdOtpCheck.setOnClickListener(v -> {
            // checkOtp shows its own dialog on failure; only on success is the trimmed OTP stored
            // and verification requested, whose reply is handled under "Mobile_OtpVerify" in
            // onApiBack.
            if (checkOtp()) {
                String otp = binding.etOtp.getText().toString().trim();
                mViewModel.setOtp(otp);
                mViewModel.callMobile_OtpVerify(mActivity, this);
            }
        });

        binding.tvResendOtpMobile.setOnClickListener(v -> {
            if (checkPhone()) {
                sendOtp(binding.tvResendOtpMobile);
            }
        });

        binding.tvOtpPolicyLink.setOnClickListener(v -> new AboutDialog(getActivity(), false).show());

        binding.cbOtpAgreePolicy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String declarChk = isChecked ? "Y" : "N";
            mViewModel.setDeclarChk(declarChk);
        });

        // After every edit, the phone is re-checked and the resend button is enabled and
        // highlighted only while the number passes.
        binding.etOtpPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkPhone()) {
                    binding.tvResendOtpMobile.setTextColor(getActivity().getColor(R.color.white));
                    binding.tvResendOtpMobile.setBackground(getActivity().getDrawable(R.drawable.bg_btn_positive));
                    binding.tvResendOtpMobile.setEnabled(true);
                } else {
                    binding.tvResendOtpMobile.setTextColor(getActivity().getColor(R.color.text_gray));
                    binding.tvResendOtpMobile.setBackground(getActivity().getDrawable(R.drawable.bg_btn_e4e4e4));
                    binding.tvResendOtpMobile.setEnabled(false);
                }
            }
        });

        binding.etIdno.setTransformationMethod(new InputLowerToUpper());
    }

    /**
     * Besides validating, this writes the trimmed phone into the view model on every call,
     * including each keystroke and the end of a countdown. Empty input returns false without
     * consulting isTwMobile.
     */
    private boolean checkPhone() {
        String phone = binding.etOtpPhone.getText().toString().trim();
        mViewModel.setPhone(phone);
        return !phone.isEmpty() && Verification.isTwMobile(phone);
    }

    /**
     * Clearing the consent box triggers its listener and writes "N" when it was checked. Platform
     * values other than "FB" and "GL" leave the title, description and current OTP process
     * unchanged.
     */
    protected void showViewByPlatform() {
        binding.etOtp.setText("");
        binding.etOtpPhone.setText("");
        binding.cbOtpAgreePolicy.setChecked(false);
        if (timer != null) {
            timer.cancel();
        }
        if (otpBtnView != null) {
            otpBtnView.setText(getString(R.string.send_otp));
            otpBtnView.setTextColor(getActivity().getColor(R.color.text_link));
            otpBtnView.setClickable(true);
        }

        binding.rlMobile.setVisibility(View.VISIBLE);
        binding.tvOtpDes.setVisibility(View.VISIBLE);

        switch (platform) {
            case "FB":
                binding.tvThirdOtpTitle.setText(String.format(getString(R.string.title_otp_platform_login), getString(R.string.platform_fb)));
                binding.tvOtpDes.setText(String.format(getString(R.string.des_otp_third_party_login), getString(R.string.platform_fb)));
                binding.rlMobile.setVisibility(View.VISIBLE);
                binding.layoutPolicy.setVisibility(View.VISIBLE);
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_THIRD_PARTY);
                break;
            case "GL":
                binding.tvThirdOtpTitle.setText(String.format(getString(R.string.title_otp_platform_login), getString(R.string.platform_google)));
                binding.tvOtpDes.setText(String.format(getString(R.string.des_otp_third_party_login), getString(R.string.platform_google)));
                binding.rlMobile.setVisibility(View.VISIBLE);
                binding.layoutPolicy.setVisibility(View.VISIBLE);
                mViewModel.setCurrentOtpProcess(OTP_PROCESS_THIRD_PARTY);
                break;
        }
    }

    /**
     * The button is remembered before the call so that setSendOtpInterval has a target once the
     * send reply arrives.
     */
    protected void sendOtp(TextView otpBtn) {
        hideSoftKeyboard();
        otpBtnView = otpBtn;
        mViewModel.callMobile_OtpSend(mActivity, this);
    }

    /**
     * Collects every failure into one dialog instead of stopping at the first. Example: an invalid
     * ID plus an empty OTP with consent ticked gives "*<ID error>\n\n*<OTP missing>". A first
     * message that is not the ID error gets no leading asterisk.
     */
    protected boolean checkOtp() {
        String idNo = binding.etIdno.getText().toString().trim();
        String otp = binding.etOtp.getText().toString().trim();
        String msg = "";
        boolean isPass = true;

        if (!Verification.isTwId(idNo)) {
            isPass = false;
            msg = "*" + getString(R.string.error_no_idno);
        }
        if (otp.isEmpty()) {
            isPass = false;
            if (msg.isEmpty()) {
                msg = getString(R.string.alert_otp_input_yet);
            } else {
                msg += "\n\n*" + getString(R.string.alert_otp_input_yet);
            }
        }
        if (!binding.cbOtpAgreePolicy.isChecked()) {
            isPass = false;
            if (msg.isEmpty()) {
                msg = getString(R.string.error_read_and_agree);
            } else {
                msg += "\n\n*" + getString(R.string.error_read_and_agree);
            }
        }
        if (!isPass) {
            DialogUtil.showInfoLeftDialog(getContext(), getString(R.string.dialog_title_hint), msg, getString(R.string.dialog_confirm));
        }

        return isPass;
    }

    /**
     * expSec comes from the send reply. Zero, or no remembered button, skips the countdown and
     * leaves the check button as it was. Example: expSec 60 gives 60000 ms with 1000 ms ticks, so
     * the label shows whole seconds (millisUntilFinished / 1000, integer division) until onFinish.
     */
    protected void setSendOtpInterval(int expSec) {
        if (expSec == 0 || otpBtnView == null) {
            return;
        }

        int milliSecond = expSec * 1000;
        try {
            // The check button is enabled here and disabled again in onFinish, so an OTP can be
            // submitted only while the countdown runs.
            binding.tvThirdOtpCheck.setTextColor(getActivity().getColor(R.color.white));
            binding.tvThirdOtpCheck.setBackground(getActivity().getDrawable(R.drawable.bg_btn_positive));
            binding.tvThirdOtpCheck.setEnabled(true);
            if (timer != null) timer.cancel();
            timer = new CountDownTimer(milliSecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks arriving while the fragment is below RESUMED skip the UI update, but
                    // the timer keeps running.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        //btn文字改為 XX 秒(倒數)
                        if (otpBtnView != null) {
                            otpBtnView.setText(String.format(getString(R.string.alert_countdown), millisUntilFinished / 1000));
                            otpBtnView.setBackground(getActivity().getDrawable(R.drawable.bg_btn_e4e4e4));
                            otpBtnView.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Guards against the timer finishing after the fragment has lost its activity.
                    if (otpBtnView != null && getActivity() != null) {
                        //btn文字改為 重送OTP
                        otpBtnView.setText(getString(R.string.btn_resend_otp));
                        // After expiry, resend availability again depends on whether the phone
                        // field holds a valid number.
                        if (checkPhone()) {
                            otpBtnView.setTextColor(getActivity().getColor(R.color.white));
                            otpBtnView.setBackground(getActivity().getDrawable(R.drawable.bg_btn_positive));
                            otpBtnView.setEnabled(true);
                        } else {
                            otpBtnView.setTextColor(getActivity().getColor(R.color.text_gray));
                            otpBtnView.setBackground(getActivity().getDrawable(R.drawable.bg_btn_e4e4e4));
                            otpBtnView.setEnabled(false);
                        }

                        binding.tvThirdOtpCheck.setTextColor(getActivity().getColor(R.color.text_gray));
                        binding.tvThirdOtpCheck.setBackground(getActivity().getDrawable(R.drawable.bg_btn_dispositive));
                        binding.tvThirdOtpCheck.setEnabled(false);
                    }
                }
            };
            timer.start();
        } catch (NumberFormatException e) {
            CFCLog.error("setSendOtpInterval", "數字格式轉換錯誤", e);
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view has focus and holds a window token; otherwise
        // nothing happens.
        if(mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onApiBack(String tag, ApiResponse.ApiResult result, Object response) {
        switch (tag) {
            case "Mobile_OtpSend":
                // A missing send reply leaves the token unchanged and starts no countdown.
                if (response == null) return;
                OtpSend_response otpInfo = (OtpSend_response) response;
                mViewModel.setOtpToken(otpInfo.getOtpToken());
                setSendOtpInterval(otpInfo.getExpSec());
                break;

            case "Mobile_OtpVerify":
                // Only the third-party process continues to registration, with the trimmed ID
                // stored first; any other process value does nothing.
                switch (mViewModel.getCurrentOtpProcess()) {
                    case OTP_PROCESS_THIRD_PARTY:
                        mViewModel.setIdNo(binding.etIdno.getText().toString().trim());
                        mViewModel.callReg_NewMember_ThirdParty(mActivity, this);
                        break;
                }
                break;

            case "APP_ACCT_BIND_CUST_REGISTER":
                // Registration completion is handed to the host listener with the check button as
                // the source view.
                mListener.onLoginFuncClick(binding.tvThirdOtpCheck);
                break;
        }
    }
}
