/*
 * Shows a contact-service screen: a phone line chosen by contract type and gated by
 * server-supplied service hours, links to messaging, chat, training and FAQ pages, and the same
 * account-recovery chain used elsewhere (agreement dialog, editor dialog, OTP verification,
 * account restore, then login). init starts two requests during creation. One fills
 * RCV_TIME_START, RCV_TIME_END and IS_WORK_TIME. The other fills isMovingLifeServiceTime,
 * movingLifeServiceStart and movingLifeServiceEnd, which the call button reads. Until that second
 * reply is applied, isMovingLifeServiceTime is false, so the call button shows the hours dialog
 * with the 09:00–18:00 defaults instead of dialing.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetServiceTime.GetServiceTime;
import tw.com.obdanor.android.digitalplatform.apiclient.GET_RCV_TIME.GetRcvTimeData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityServiceBinding;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverAgreeDialog;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverEditerDialog;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpVerify;
import tw.com.obdanor.android.digitalplatform.model.mobile.RestoreAccount;
import tw.com.obdanor.android.digitalplatform.model.mobile.RestoreAccount_response;
import tw.com.obdanor.android.digitalplatform.utility.FireBaseloggerUtil;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class ServiceActivity extends BaseActivity {


    /**
     * Defaults to false, so dialing stays blocked until the GetServiceTime reply reports a work
     * day.
     */
    boolean isMovingLifeServiceTime;
    /**
     * Shown in the hours dialog; replaced with "HH:mm" strings from the server when the reply
     * parses. Otherwise these defaults stay.
     */
    String movingLifeServiceStart = "09:00";
    String movingLifeServiceEnd = "18:00";

    int intoType;
    private ActivityServiceBinding binding;

    private FireBaseloggerUtil mFirebaseLogUtil;
    /**
     * Package name looked up by checkInstalled to choose between the two links in the llFb
     * handler.
     */
    private final String FB_PACKAGE_NAME = "com.facebook.orca";
    private final String FBServiceID = "YOUR_FB_PAGE_ID";

    /**
     * Filled by the Common_GET_RCV_TIME reply. IS_WORK_TIME becomes false when that reply's end
     * time is empty, and the previous times are kept.
     */
    String RCV_TIME_START = "09:00";
    String RCV_TIME_END = "18:00";
    Boolean IS_WORK_TIME = true;
    /**
     * Number dialed by llCallAccount; init overwrites it for contract types A, B, X, C and D, and
     * any other type keeps this default.
     */
    private String customer_service_number = "02-23456789";

    private RecoverEditerDialog recoverDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stop, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();
        setOnClickListener();

    }


    private void init() {
        setEnableCustAppBar(true);
        setStatusBarTransparent(true);
        setAppBarBackgroundColor(R.color.white);
        setAppBarTitle("聯絡客服", R.color.text_gray_AB);
        setBackBtnEnable(true, getResources().getDrawable(R.mipmap.ic_x_gray));

        Intent intent = getIntent();
        // The extra is read only when present; otherwise intoType keeps Java's int default of 0.
        if (intent.hasExtra("SERVICE_TYPE")) {
            intoType = intent.getIntExtra("SERVICE_TYPE", Constant.SERVICE_TYPE_ACCOUNT);
        }
        // For SERVICE_TYPE_ZERO the app-account row is hidden.
        if (intoType == Constant.SERVICE_TYPE_ZERO) {
            binding.rlAppAccount.setVisibility(View.GONE);
        }

        //取得可接受服務的日期時間
        callApi_COMMON_GET_RCV_TIME();
        // Both requests open the progress dialog and apply their results in callbacks, after init
        // has returned.
        callApi_AppBack_GetServiceTime();
        // Assigned during init, which runs before setOnClickListener, so it is set before any
        // click handler can log.
        mFirebaseLogUtil = FireBaseloggerUtil.getInstance(this);

        // The contract type sets both the label and the dial string together; any value not listed
        // leaves the layout's label and the field's default number.
        switch (mApp.getCNTRT_TYPE()) {
            case "A":
            case "B":
            case "X":
                binding.tvServiceNumber.setText("客服專線 (02)2345-6789");
                customer_service_number = "02-23456789";

                break;
            case "C":
            case "D":
                binding.tvServiceNumber.setText("客服專線 0800-123-456");
                customer_service_number = "0800-123-456";
                break;
        }

    }

    private void setOnClickListener() {

        binding.llCallAccount.setOnClickListener(view -> {
            mFirebaseLogUtil.logEvent("CS_click");

            // The flag comes only from GetServiceTime's IS_WORK_DAY; outside a work day, the
            // dialog lists the last known hours instead.
            if (isMovingLifeServiceTime) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + customer_service_number));

                startActivity(intent);
            } else {
                DialogUtil.showInfoDialog(this, "請於上班時間來電",
                        "客服服務時間：週一至週五\n" + movingLifeServiceStart + "-" + movingLifeServiceEnd,
                        getString(R.string.dialog_confirm));
            }
        });

        binding.llFb.setOnClickListener(view -> {
            // The installed check picks the target: the m.me link when the package is found,
            // otherwise a web link.
            boolean isFbInstalled = checkInstalled(FB_PACKAGE_NAME);
            if (isFbInstalled) {
                Uri uri = Uri.parse("https://m.me/" + FBServiceID);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://0card.cc/abc12"));
                startActivity(intent);
            }

        });

        binding.llLine.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://maac.io/abc34");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        binding.llTraining.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://www.service.example/training?utm_source=APP&utm_medium=app&utm_campaign=training_2022");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        binding.llFaq.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://www.service.example/training/faq?utm_source=APP&utm_medium=app&utm_campaign=faq_2022");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        binding.tvRecoverAccount.setOnClickListener(view -> {
            RecoverAgreeDialog recoverAgreeDialog = new RecoverAgreeDialog(ServiceActivity.this, new RecoverAgreeDialog.OnClick() {
                @Override
                public void OnConfirmClick() {

                    recoverDialog = new RecoverEditerDialog(ServiceActivity.this, new RecoverEditerDialog.OnClick() {
                        @Override
                        public void OnConfirmClick(String idno, String phone, String verifyCode, String otpToken) {
                            callMobile_OtpVerify(idno, phone, verifyCode, otpToken);
                        }

                        @Override
                        public void OnDialogClick() {
                            Intent intent = new Intent(ServiceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                            finish();
                        }
                    });
                    recoverDialog.show();
                }
            });
            recoverAgreeDialog.show();
        });

    }

    /**
     * Scans every entry returned by getInstalledApplications(0) and compares package names
     * exactly, stopping at the first match. It returns false when nothing matches, including when
     * the list is empty.
     */
    private boolean checkInstalled(String bundleName) {
        boolean flag = false;
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> localList = packageManager.getInstalledApplications(0);
        for (ApplicationInfo localBundleInfo : localList) {
            if (localBundleInfo.packageName.equals(bundleName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void callApi_COMMON_GET_RCV_TIME() {
        startActivityProgressDialog();
        final ApiClient client = ApiFactory.getInstance(this).getApiClient("Common_GET_RCV_TIME");
        client.setApiCallback(GetRcvTimeData.class, new ApiCallback<ApiResponse.ApiResult, GetRcvTimeData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetRcvTimeData outputData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (outputData != null) {
                        // An empty end time marks the time as outside receiving hours; only a
                        // non-empty end time triggers parsing.
                        if (!outputData.getRCV_TIME_END().equals("")) {
                            IS_WORK_TIME = true;
                            try {
                                // Inserts a colon after the second character, e.g. "0930" becomes
                                // "09:30". A string shorter than two characters throws, the
                                // exception is caught, and the earlier value remains. If only the
                                // end time fails, the start has already been updated.
                                StringBuilder sb = new StringBuilder(outputData.getRCV_TIME_START());
                                sb.insert(2, ":");
                                RCV_TIME_START = sb.toString();

                                StringBuilder sb2 = new StringBuilder(outputData.getRCV_TIME_END());
                                sb2.insert(2, ":");
                                RCV_TIME_END = sb2.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            IS_WORK_TIME = false;
                        }

                    }
                }
            }
        });
        client.execute();
    }

    private void callApi_AppBack_GetServiceTime() {
        startActivityProgressDialog();
        final ApiClient client = ApiFactory.getInstance(this).getApiClient("api_AppBack_GetServiceTime");
        client.setApiCallback(GetServiceTime.class, new ApiCallback<ApiResponse.ApiResult, GetServiceTime>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetServiceTime outputData) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (outputData != null) {
                        // The work-day flag is set before the times are parsed, so it still
                        // updates when reformatting the times throws.
                        isMovingLifeServiceTime = outputData.getIS_WORK_DAY();
                        try {
                            // Same reformatting as the receive-time reply, e.g. "1800" becomes
                            // "18:00". On failure the previous hours stay in the dialog text.
                            StringBuilder sb = new StringBuilder(outputData.getTIME_START());
                            sb.insert(2, ":");
                            movingLifeServiceStart = sb.toString();

                            StringBuilder sb2 = new StringBuilder(outputData.getTIME_END());
                            sb2.insert(2, ":");
                            movingLifeServiceEnd = sb2.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        client.execute();
    }


    /**
     * Same restore request as the recovery flow's other screen, but without analytics. ReturnCode
     * 0 shows the server's title and content and then leads to login; any other code shows
     * result.Alert.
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
                if (result.ReturnCode == 0) {
                    DialogUtil.showInfoDialog(ServiceActivity.this, outputData.getTitle(), outputData.getContent(),
                            getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                                @Override
                                public void OnButtonClick(Dialog dialog, View view) {
                                    Intent intent = new Intent(ServiceActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
                                    finish();

                                }
                            });

                }else {
                    //Alert
                    DialogUtil.showInfoDialog(ServiceActivity.this, "提示", result.Alert, getString(R.string.dialog_confirm));
                }

            }
        });
        client.execute();
    }

    /**
     * Verifies the OTP with phone, token and code. idno is carried only into the follow-up restore
     * call, and a failed check leaves the editor dialog open.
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
                    // recoverDialog was set when the agreement dialog was confirmed, which is the
                    // only path that reaches this request.
                    recoverDialog.dismiss();
                    callApi_Reg_RestoreAccount(idno, phone);
                }
            }
        });
        client.execute();
    }
}
