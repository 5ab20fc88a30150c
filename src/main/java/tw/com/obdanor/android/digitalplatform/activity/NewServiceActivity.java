/*
 * Shows a contact-service screen with two dial buttons and, only when the user is not logged in,
 * an account-recovery entry. Recovery is a chain of dialogs and requests: an agreement dialog,
 * then an editor dialog that collects ID number, phone, verification code and OTP token, then
 * callMobile_OtpVerify, and on success callApi_Reg_RestoreAccount, whose success dialog opens
 * LoginActivity and finishes this screen. The OTP step and the editor dialog share state through
 * recoverDialog, which is set when the editor opens and dismissed once verification passes. Each
 * step logs an analytics event through mFirebaseLogUtil.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityNewServiceBinding;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverAgreeDialog;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverEditerDialog;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpVerify;
import tw.com.obdanor.android.digitalplatform.model.mobile.RestoreAccount;
import tw.com.obdanor.android.digitalplatform.model.mobile.RestoreAccount_response;
import tw.com.obdanor.android.digitalplatform.utility.FireBaseloggerUtil;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class NewServiceActivity extends BaseActivity {


    int intoType;
    private ActivityNewServiceBinding binding;
    /**
     * Assigned in onCreate before setListener runs, because every click handler logs through it.
     */
    private FireBaseloggerUtil mFirebaseLogUtil;

    /**
     * Assigned only when the agreement dialog is confirmed, so it is set by the time
     * callMobile_OtpVerify's callback dismisses it.
     */
    private RecoverEditerDialog recoverDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default transition with this screen's slide-out-to-bottom exit animation.
        overridePendingTransition(R.anim.stop, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNewServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarTransparent(true);

        mFirebaseLogUtil = FireBaseloggerUtil.getInstance(this);

        // init runs before setListener, so the recovery row's visibility is already decided when
        // its listener is attached.
        init();
        setListener();

    }


    private void init() {
        setStatusBarV2();
        //如果有登入 就不需要顯示恢復帳號
        binding.llRecoverAccount.setVisibility(mApp.isLogin() ? View.GONE : View.VISIBLE);
    }

    private void setListener(){
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.llObdanorService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseLogUtil.logEvent("我的_聯絡客服_合迪客服電話_Click");

                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0212345678"));
                startActivity(intent);
            }
        });

        binding.llLoanService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseLogUtil.logEvent("我的_聯絡客服_輪你貸客服電話_Click");

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0800123456"));
                startActivity(intent);
            }
        });

        binding.llRecoverAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFirebaseLogUtil.logEvent("我的_恢復帳號_Click");

                // Recovery starts with the agreement dialog; the editor dialog is only built after
                // its confirm button is pressed.
                RecoverAgreeDialog recoverAgreeDialog = new RecoverAgreeDialog(NewServiceActivity.this, new RecoverAgreeDialog.OnClick() {
                    @Override
                    public void OnConfirmClick() {
                        mFirebaseLogUtil.logEvent("我的_恢復帳號_收OTP_Click");

                        recoverDialog = new RecoverEditerDialog(NewServiceActivity.this, new RecoverEditerDialog.OnClick() {
                            @Override
                            public void OnConfirmClick(String idno, String phone, String verifyCode, String otpToken) {
                                mFirebaseLogUtil.logEvent("我的_恢復帳號_完成_Click");

                                // Passes the four values straight through; idno is not checked
                                // here, and the OTP request does not send it.
                                callMobile_OtpVerify(idno, phone, verifyCode, otpToken);
                            }

                            @Override
                            public void OnDialogClick() {
                                // The editor's link leads to login and finishes this screen, so
                                // Back does not return here.
                                Intent intent = new Intent(NewServiceActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                                finish();
                            }
                        });
                        recoverDialog.show();
                    }
                });
                recoverAgreeDialog.show();

            }
        });
    }

    /**
     * Sends ID number, mobile and the app ID from AppInfo as a RestoreAccount body to
     * Reg_RestoreAccount. The callback hides the progress dialog, treats ReturnCode 0 as success
     * and any other code as failure, showing result.Alert. It is called only from the OTP callback
     * after verification succeeds.
     */
    public void callApi_Reg_RestoreAccount(String idNo,String phone) {
        startActivityProgressDialog();
        String appId = AppInfo.getInstance().getAPP_ID();
        startActivityProgressDialog();
        final ApiClient client = ApiFactory.getInstance(this).getApiClient("Reg_RestoreAccount");
        RestoreAccount inputData = new RestoreAccount();
        inputData.idno = idNo;
        inputData.mobile = phone;
        inputData.appId = appId;
        client.setInputJsonModel(inputData);
        client.setApiCallback(RestoreAccount_response.class, new ApiCallback<ApiResponse.ApiResult, RestoreAccount_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, RestoreAccount_response outputData) {

                dismissProgressDialog();
                // The same event name is logged for both outcomes; the Status parameter, "S" or
                // "F", tells them apart.
                Bundle params = new Bundle();
                if (result.ReturnCode == 0) {
                    params.putString("Status", "S");
                    mFirebaseLogUtil.logEvent("我的_恢復帳號_完成_View", params);

                    // Title and content come from the server response; confirming the dialog moves
                    // to login and finishes this screen.
                    DialogUtil.showInfoDialog(NewServiceActivity.this, outputData.getTitle(), outputData.getContent(),
                            getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                                @Override
                                public void OnButtonClick(Dialog dialog, View view) {
                                    Intent intent = new Intent(NewServiceActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                                    finish();

                                }
                            });


                }else {
                    //Alert
                    params.putString("Status", "F");
                    mFirebaseLogUtil.logEvent("我的_恢復帳號_完成_View", params);
                    DialogUtil.showInfoDialog(NewServiceActivity.this, "提示", result.Alert, getString(R.string.dialog_confirm));
                }

            }
        });
        client.execute();
    }

    /**
     * Sends phone, OTP token and verification code to Mobile_OtpVerify. idno is not part of the
     * request but is captured by the callback for the restore call that follows. When
     * checkAPIResultInfo returns false, nothing further happens here and the editor dialog stays
     * open.
     */
    public void callMobile_OtpVerify(String idno, String phone, String verifyCode, String otpToken) {

        startActivityProgressDialog();
        final ApiClient client = ApiFactory.getInstance(this).getApiClient("Mobile_OtpVerify");
        OtpVerify inputData = new OtpVerify();
        inputData.mobile = phone;
        inputData.otpToken = otpToken;
        inputData.verifyCode = verifyCode;
        client.setInputJsonModel(inputData);
        client.setApiCallback(Object.class, new ApiCallback<ApiResponse.ApiResult, Object>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, Object outputData) {
                dismissProgressDialog();
                //如果OTP驗證成功會走這裡
                if (checkAPIResultInfo(result)) {
                    // The editor is closed before the restore request starts, so only the
                    // restore's progress and result dialogs remain.
                    recoverDialog.dismiss();
                    callApi_Reg_RestoreAccount(idno, phone);
                }
            }
        });
        client.execute();
    }
}
