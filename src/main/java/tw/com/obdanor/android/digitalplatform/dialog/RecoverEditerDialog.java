/*
 * Drives an account-recovery dialog that looks up the member, sends an OTP to the phone and hands
 * the entered values back to the caller. When loginType is 1, the ID number row is shown, and
 * reaching 10 characters in that field triggers callMemberSignUp. Return code 91 fills the phone
 * field and enables Send OTP. Sending an OTP stores otpToken and starts a countdown timer that
 * keeps Send OTP disabled until it expires. Confirm checks each input in turn before calling
 * OnConfirmClick, and dismiss cancels any running timer.
 */
package tw.com.obdanor.android.digitalplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogRecoverEditerBinding;
import tw.com.obdanor.android.digitalplatform.model.login.MemberSignUpParam;
import tw.com.obdanor.android.digitalplatform.model.login.MemberSignUp_response;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpSend;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpSend_response;
import tw.com.obdanor.android.digitalplatform.utility.FireBaseloggerUtil;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class RecoverEditerDialog extends BaseDialog {
    private OnClick mOnClick;
    private Context mContext;
    private FireBaseloggerUtil mFirebaseLogUtil;
    private String idno;
    private String phone;
    private String otp;
    private String otpToken;
    /**
     * Read from the "GlobalData" preferences under "LoginType", defaulting to 0; only the value 1
     * shows the ID number row and makes the ID number required on confirm.
     */
    private int loginType = 0;
    /**
     * Holds the current OTP countdown; it is replaced after each successful send and cancelled in
     * dismiss so it stops touching the views once the dialog is closed.
     */
    private CountDownTimer timer = null;

    /**
     * Field initialisers run after super(context), so getLayoutInflater is usable here and the
     * constructor can set this binding's root as the content view.
     */
    private DialogRecoverEditerBinding binding = DialogRecoverEditerBinding.inflate(getLayoutInflater());

    public RecoverEditerDialog(Context context, OnClick onClick) {
        super(context);
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        mOnClick = onClick;
        mFirebaseLogUtil = FireBaseloggerUtil.getInstance(context);
        // loginType must be read before init(), because init() uses it to decide whether the ID
        // number row is visible.
        SharedPreferences preferences = context.getSharedPreferences("GlobalData", Context.MODE_PRIVATE);
        loginType = preferences.getInt("LoginType", 0);
        init();
    }

    public void init() {
        binding.edtIdnoEditor.setTransformationMethod(new InputLowerToUpper());

        binding.edtIdnoEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This check runs on every text change, so the lookup fires each time the field
                // holds exactly 10 characters, whether the tenth character was typed or a
                // 10-character value was pasted.
                if (charSequence.length() == 10) {
                    callMemberSignUp();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (loginType == 1) {
            binding.llIdnoEditor.setVisibility(View.VISIBLE);
        } else {
            binding.llIdnoEditor.setVisibility(View.GONE);
        }

        // The OTP field stays disabled and unfocusable until Send OTP is tapped, which keeps the
        // user from entering a code before one has been requested.
        binding.edtOtpEditor.setFocusable(false);
        binding.edtOtpEditor.setEnabled(false);

        binding.tvSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the backgrounds and enabling focus and touch focus makes the OTP field
                // editable. The phone number is taken as typed at tap time and is not validated
                // before the request.
                binding.llOtp.setBackground(null);
                binding.edtOtpEditor.setBackground(null);
                binding.edtOtpEditor.setFocusable(true);
                binding.edtOtpEditor.setEnabled(true);
                binding.edtOtpEditor.setFocusableInTouchMode(true);
                phone = binding.edtPhoneEditor.getText().toString();
                mFirebaseLogUtil.logEvent("我的_恢復帳號_重發OTP_Click");
                callMobile_OtpSend();
            }
        });

        binding.tvEditerConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order, and the first failure shows a toast and stops: ID
                // number (only when loginType is 1) must be non-empty and pass isTwId, phone must
                // be non-empty and pass isTwMobile, then OTP must be non-empty. otpToken is passed
                // as it stands, so it is null if no send has succeeded.
                idno = binding.edtIdnoEditor.getText().toString();
                phone = binding.edtPhoneEditor.getText().toString();
                otp = binding.edtOtpEditor.getText().toString();
                if (loginType == 1) {
                    if (idno.equals("")) {
                        Toast.makeText(mContext, "請輸入身份證字號", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (!Verification.isTwId(idno)) {
                            Toast.makeText(mContext, "身分證字號格式有誤", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (phone.equals("")) {
                    Toast.makeText(mContext, "請輸入手機號碼", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!Verification.isTwMobile(phone)){
                        Toast.makeText(mContext, "手機號碼格式錯誤", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (otp.equals("")) {
                    Toast.makeText(mContext, "請輸入OTP驗證碼", Toast.LENGTH_SHORT).show();
                } else if (mOnClick != null) {
                    mOnClick.OnConfirmClick(idno, phone, otp, otpToken);
                }
            }
        });

        binding.tvEditerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The timer is cancelled after the dialog closes, so later onTick and onFinish calls cannot
     * reach the views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Callback to the host. OnConfirmClick receives the inputs that passed confirm validation;
     * OnDialogClick is called after the user closes an info dialog raised by the member lookup.
     */
    public interface OnClick {
        void OnConfirmClick(String idno, String phone, String otp, String otpToken);

        void OnDialogClick();
    }

    /**
     * Shows progress and posts the site ID and the current ID number text to
     * "Member_MemberSignUp". The callback first dismisses progress; a null result ends there with
     * no further UI.
     */
    private void callMemberSignUp() {
        startActivityProgressDialog();
        ApiClient client = ApiFactory.getInstance(mContext).getApiClient("Member_MemberSignUp");
        MemberSignUpParam param = new MemberSignUpParam();
        param.siteID = AppInfo.getInstance().getAPP_ID();
        param.idNo = binding.edtIdnoEditor.getText().toString();
        client.setInputJsonModel(param);
        client.setApiCallback(MemberSignUp_response.class, new ApiCallback<ApiResponse.ApiResult, MemberSignUp_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, MemberSignUp_response signupResponse) {
                dismissProgressDialog();
                if (apiResult != null) {
                    switch (apiResult.ReturnCode) {
                        // Code 0 shows a hint dialog saying the account needs no recovery and the
                        // user can log in directly; closing it notifies the host through
                        // OnDialogClick.
                        case 0:
                            DialogUtil.showInfoDialog(getContext(),
                                    getContext().getString(R.string.dialog_title_hint),
                                    "此帳號未刪除，無需恢復，請直接登入。",
                                    getContext().getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View view) {
                                            dialog.dismiss();
                                            mOnClick.OnDialogClick();
                                        }
                                    });
                            break;
                        // Code 91 is the recoverable case: the phone from the response is filled
                        // in and Send OTP is enabled.
                        case 91:
                            binding.edtPhoneEditor.setText(signupResponse.getPhone());
                            binding.tvSendOtp.setEnabled(true);
                            break;
                        default:
                            // Any other code shows the server's Alert text, using an empty message
                            // when Alert is null, and closing that dialog also calls
                            // OnDialogClick.
                            String alert = "";
                            if (apiResult.Alert != null) {
                                alert = apiResult.Alert;
                            }
                            DialogUtil.showInfoDialog(getContext(),
                                    getContext().getString(R.string.dialog_title_hint),
                                    alert,
                                    getContext().getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void OnButtonClick(Dialog dialog, View view) {
                                            dialog.dismiss();
                                            mOnClick.OnDialogClick();
                                        }
                                    });
                            break;
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Posts the phone captured by the Send OTP tap and the app ID to "Mobile_OtpSend". Only
     * ReturnCode 0 stores the token and starts a countdown; any other result just dismisses the
     * progress dialog.
     */
    public void callMobile_OtpSend() {
        startActivityProgressDialog();
        AppInfo appInfo = AppInfo.getInstance();
        final ApiClient client = ApiFactory.getInstance(mContext).getApiClient("Mobile_OtpSend");
        OtpSend otpSend = new OtpSend();
        otpSend.Mobile = phone;
        otpSend.AppId = appInfo.getAPP_ID();
        client.setInputJsonModel(otpSend);

        client.setApiCallback(OtpSend_response.class, new ApiCallback<ApiResponse.ApiResult, OtpSend_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, OtpSend_response otpSendResponse) {
                dismissProgressDialog();
                if (apiResult != null && apiResult.ReturnCode == 0) {
                    otpToken = otpSendResponse.getOtpToken();
                    // Cancelling the old timer before replacing it keeps two countdowns from
                    // writing to tvCountdown at once after a resend.
                    if (timer != null) timer.cancel();
                    // Seconds are converted to milliseconds with a one-second tick, so an ExpSec
                    // of 60 runs for 60000 ms. The displayed value is l / 1000 truncated, so 59400
                    // ms remaining shows as 59.
                    timer = new CountDownTimer(otpSendResponse.getExpSec() * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            binding.tvCountdown.setText(mContext.getString(R.string.recover_countdown, String.valueOf(l / 1000)));
                            // Send OTP is disabled on every tick and re-enabled only in onFinish,
                            // which also sets the resend label.
                            binding.tvSendOtp.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            binding.tvCountdown.setText("重新傳送");
                            binding.tvSendOtp.setEnabled(true);
                        }
                    };
                    timer.start();
                }
            }
        });
        client.execute();
    }
}
