/*
 * Lets the user choose and confirm an alphanumeric certificate password, then runs a chain of
 * asynchronous steps that installs a certificate for either the company number or the customer ID.
 * Pressing Next on a mobile connection with a valid password starts a progress dialog and queries
 * whether a certificate exists. An existing certificate is deleted once and the query repeated;
 * after that, a login API call yields a token for midProxy.DoCert. The issued signer is read back
 * with SelectSignerEx, reported through the CertBack API and shown on CertificateResultActivity,
 * whose RESULT_OK this screen passes on before finishing.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.welnotix.mid.cert.PortalResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.MidLoginData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivtyCertificatePwSettingBinding;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;
import tw.com.obdanor.android.digitalplatform.model.mid.CertBackParam;
import tw.com.obdanor.android.digitalplatform.model.mid.MidSigLoginParam;
import tw.com.obdanor.android.digitalplatform.model.mid.SignerEx;

public class CertificatePWSettingActivity extends BaseActivity {

    private ActivtyCertificatePwSettingBinding binding;
    /**
     * Company number from the CompanyNo extra; when non-empty it is the user ID for every portal
     * and API call, otherwise mCustId is.
     */
    private String mCompanyNo;
    private String mCustId;
    /**
     * Signer read back after DoCert by callSelectSignerEx; callApi_MidSigApp_v1_CertBack and its
     * callback read it, so it must be set before that call.
     */
    private SignerEx signerEx;
    /**
     * Request code for the certificate result screen; onActivityResult matches it.
     */
    private static final int REQUEST_CERTIFICATE_RESULT = 0x1;
    /**
     * Whether each password field currently masks its text; the eye icons flip these.
     */
    private boolean pwHide = true;
    private boolean pwReHide = true;
    /**
     * Set once deleteCert has been called in the current Next attempt, so a certificate still
     * present after one delete ends the flow with an error instead of looping.
     */
    private boolean certDeleteTried = false;
    /**
     * sdf parses the portal's yyyyMMddHHmmss validity times and sdf2 renders them as yyyy/MM/dd in
     * parseDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivtyCertificatePwSettingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        setStatusBarWhite();
        setStatusBarTransparent(true);
        init();
        setListener();
    }

    private void init() {
        // Defaults to the logged-in profile's customer ID; a CustId extra replaces it.
        mCustId = mApp.getUserProfile().getCustId();
        Intent it = getIntent();
        // hasExtra returning true means the extras bundle exists, so getExtras() is not null here.
        if (it.hasExtra("CompanyNo"))
            mCompanyNo = it.getExtras().getString("CompanyNo");
        if (it.hasExtra("CustId"))
            mCustId = it.getExtras().getString("CustId");
    }

    private void setListener() {
        binding.rlEcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next needs a mobile data connection: on Wi-Fi or with no active network only the
                // network hint dialog is shown.
                if (!isMobileConn()) {
                    showCheckNetworkDialog();
                } else {
                    if (checkPassword()) {
                        startActivityProgressDialog();
                        // Reset on every press so the one allowed delete is available again for
                        // this attempt.
                        certDeleteTried = false;
                        callQueryCertState();
                    }
                }
            }
        });

        binding.ivPwSee.setOnClickListener(
                unused -> {
                    pwHide = !pwHide;
                    // Icon and transformation follow the same flag: masked shows ic_see with
                    // PasswordTransformationMethod, unmasked shows ic_see_open with the text
                    // visible.
                    binding.ivPwSee.setImageDrawable(getDrawable(pwHide ? tw.com.obdanor.android.digitalplatform.R.drawable.ic_see : tw.com.obdanor.android.digitalplatform.R.drawable.ic_see_open));
                    if (pwHide)
                        binding.edtPwEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    else
                        binding.edtPwEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
        );
        binding.ivPwResee.setOnClickListener(
                unused -> {
                    pwReHide = !pwReHide;
                    binding.ivPwResee.setImageDrawable(getDrawable(pwReHide ? tw.com.obdanor.android.digitalplatform.R.drawable.ic_see : tw.com.obdanor.android.digitalplatform.R.drawable.ic_see_open));
                    if (pwReHide)
                        binding.edtPwReedt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    else
                        binding.edtPwReedt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
        );
        binding.edtPwEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Strips every character outside A-Z, a-z and 0-9. Writing the filtered text back
                // calls this method again, but the text then passes the check unchanged, so it
                // stops after one rewrite.
                String editString = sequence.toString().replaceAll("[^A-Za-z0-9]", "");
                if (!editString.equals(sequence.toString())) {
                    // Puts the cursor at the end of the edit minus the characters removed, clamped
                    // to the new text. Example: pasting "a-b" at the start of "cd" gives sequence
                    // "a-bcd", i=0, i2=3 and one removed character, so the cursor lands at 2,
                    // right after "ab".
                    int cursor = Math.min(Math.max(i + i2 - (sequence.length() - editString.length()), 0), editString.length());
                    binding.edtPwEdt.setText(editString);
                    binding.edtPwEdt.setSelection(cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.edtPwReedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Same filter and cursor rule as the first password field, applied to the
                // confirmation field.
                String editString = sequence.toString().replaceAll("[^A-Za-z0-9]", "");
                if (!editString.equals(sequence.toString())) {
                    int cursor = Math.min(Math.max(i + i2 - (sequence.length() - editString.length()), 0), editString.length());
                    binding.edtPwReedt.setText(editString);
                    binding.edtPwReedt.setSelection(cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Builds a SignerEx from the portal's result map, or returns null for a null map. Each listed
     * key must hold a non-null value because toString is called on it, and errorCount must be
     * decimal integer text for Integer.valueOf.
     */
    private SignerEx convert(Map<String, Object> signerMap) {
        SignerEx midCertInfo = null;

        if (signerMap != null) {
            midCertInfo = new SignerEx();
            midCertInfo.setSn(signerMap.get("sn").toString());
            midCertInfo.setCn(signerMap.get("cn").toString());
            midCertInfo.setNtb(signerMap.get("ntb").toString());
            midCertInfo.setNta(signerMap.get("nta").toString());
            midCertInfo.setIssdn(signerMap.get("issdn").toString());
            midCertInfo.setSubdn(signerMap.get("subdn").toString());
            midCertInfo.setCertifinger(signerMap.get("certfinger").toString());
            midCertInfo.setCertb64(signerMap.get("certb64").toString());
            midCertInfo.setErrorCount(Integer.valueOf(signerMap.get("errorCount").toString()));
        }
        return midCertInfo;
    }

    /**
     * 判斷密碼輸入是否正確
     *
     * @return 密碼是否符合規則
     */
    private boolean checkPassword() {
        // Checks run in order and only the first failure shows a dialog: empty password, fewer
        // than 6 characters, then a mismatch with the confirmation field. Example: "abc12" fails
        // on length before the two fields are compared.
        boolean isSuccess = true;
        if (binding.edtPwEdt.getText().toString().isEmpty()) {
            isSuccess = false;
            showDialog("錯誤訊息", "請輸入憑證密碼");
        } else if (binding.edtPwEdt.getText().toString().length() < 6) {
            isSuccess = false;
            showDialog("錯誤訊息", "密碼長度需為6到10位");
        } else if (!binding.edtPwEdt.getText().toString().equals(binding.edtPwReedt.getText().toString())) {
            isSuccess = false;
            showDialog("錯誤訊息", "憑證密碼不一致");
        }
        return isSuccess;
    }

    // 以customNo查詢是否有cert
    private void callQueryCertState() {
        if (midProxy != null) {
            String userId = mCustId;
            // A non-empty company number takes precedence over the customer ID; every step of the
            // flow repeats the same choice.
            if ((mCompanyNo != null) && (!mCompanyNo.isEmpty()))
                userId = mCompanyNo;

            // The query targets the subject CN built from the user ID, e.g. //S_CN=A123//. The
            // callback either deletes an existing certificate once, reports failure if one is
            // still present after that delete, or moves on to the login API.
            midProxy.QueryCertState(this, userId, "//S_CN=" + userId + "//",
                    AppInfo.getInstance().getUrlSetting("MID_PORTAL_URL", "https://portal.example/IDPortal/"), new PortalResponse() {
                        @Override
                        public void exec(String resultCode, String description, String signedData, Map<String, Object> ohters) {
                            // The delete branch needs isCertExist to hold Boolean true; a null map
                            // or any other value goes straight to login.
                            if (ohters != null && ohters.get("isCertExist").equals(true)) {
                                if (!certDeleteTried) {
                                    certDeleteTried = true;
                                    deleteCert();
                                } else {
                                    // Dismisses the progress dialog started by Next before
                                    // reporting that the existing certificate could not be
                                    // removed.
                                    dismissProgressDialog();
                                    showDialog("錯誤訊息", "既有憑證刪除失敗");
                                }
                            } else
                                callApi_MidSigApp_v1_Login();
                        }
                    }
            );
        }
    }

    /**
     * Asks the portal to delete the certificate for the chosen user ID; the callback re-runs
     * callQueryCertState, which then sees certDeleteTried set.
     */
    private void deleteCert() {
        if (midProxy != null) {
            String userId = mCustId;
            if ((mCompanyNo != null) && (!mCompanyNo.isEmpty()))
                userId = mCompanyNo;

            midProxy.DelectCert(this, userId, new PortalResponse() {
                @Override
                public void exec(String resultCode, String description, String signedData, Map<String, Object> ohters) {
                    // Queries again whatever the delete result was; the delete is tried only
                    // once per Next press.
                    callQueryCertState();
                }
            });
        }
    }

    private void callApi_MidSigApp_v1_Login() {
        // Builds the MidSigApp_v1_Login request with action type 3 and system MidSig; the phone
        // number is added only for the customer-ID case.
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_Login");
        MidSigLoginParam midSigLoginRequest = new MidSigLoginParam();
        midSigLoginRequest.setActionType("3");
        if ((mCompanyNo != null) && (!mCompanyNo.isEmpty())) {
            midSigLoginRequest.setUserId(mCompanyNo);
        } else {
            midSigLoginRequest.setUserId(mCustId);
            midSigLoginRequest.setPhoneNumber(mApp.getUserProfile().getPhone());
        }
        midSigLoginRequest.setSystemId("MidSig");
        apiClient.setInputJsonModel(midSigLoginRequest);

        apiClient.setApiCallback(MidLoginData.class, new ApiCallback<ApiResponse.ApiResult, MidLoginData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, MidLoginData output) {
                // Without a login response the flow stops here and closes the progress dialog.
                if (output == null || output.getLoginResponse() == null) {
                    dismissProgressDialog();
                    return;
                }
                String token = output.getLoginResponse().getToken();

                String userId = mCustId;
                if ((mCompanyNo != null) && (!mCompanyNo.isEmpty()))
                    userId = mCompanyNo;

                // DoCert receives the token, the user ID and the password from the first field;
                // checkPassword has already matched it against the confirmation field.
                if ((midProxy != null) && (token != null) && (!token.isEmpty())) {
                    midProxy.DoCert(CertificatePWSettingActivity.this, token, userId, binding.edtPwEdt.getText().toString(),
                            AppInfo.getInstance().getUrlSetting("MID_PORTAL_URL", "https://portal.example/IDPortal/"), new PortalResponse() {
                                @Override
                                public void exec(String resultCode, String description, String signedData, Map<String, Object> ohters) {
                                    String userId = mCustId;
                                    if ((mCompanyNo != null) && (!mCompanyNo.isEmpty()))
                                        userId = mCompanyNo;

                                    // The current time as yyyyMMddHHmmss is passed with an empty
                                    // device ID to look up the signer just issued; DoCert's result
                                    // code is not examined, so the lookup runs regardless.
                                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                    String date = sdf.format(new Date());
                                    callSelectSignerEx("//S_CN=" + userId + "//", "", date, 0x1002);
                                }
                            }
                    );
                }
            }
        });
        apiClient.execute();
    }

    /**
     * Builds a two-line hint naming the connection as 4G/5G or WIFI; the Next button calls this
     * only when isMobileConn is false, so the hint reads WIFI there.
     */
    private void showCheckNetworkDialog() {
        String warn = "1. 使用網路：";
        if (isMobileConn()) {
            //資料流量
            warn += "4G/5G";

        } else {
            warn += "WIFI";
        }
        warn += " \n2.提醒：IOS系統請確認私密轉送已關閉 ";
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, new CustomAlertDialog.OnActionClick() {
            @Override
            public void OnConfirmClick(CustomAlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void OnCancelClick(CustomAlertDialog dialog) {
            }
        });
        customAlertDialog.setTitle("網路環境檢查");
        customAlertDialog.setMsg(warn);
        customAlertDialog.setHasCancel(false);
        // The hint text flag is true whenever the device is not on mobile data.
        customAlertDialog.showHintText(!isMobileConn());
        customAlertDialog.show();
    }

    /**
     * True only when an active network exists and its type name is MOBILE; Wi-Fi, other types and
     * no network all give false.
     */
    private boolean isMobileConn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        String networkType = networkInfo.getTypeName();
        if (networkType.equals("MOBILE")) {
            return true;
        }
        return false;
    }

    private void callSelectSignerEx(String customNo, String deviceId, String date, long keyType) {
        if (midProxy != null) {
            midProxy.SelectSignerEx(this, customNo, deviceId, date, keyType, new PortalResponse() {
                @Override
                public void exec(String resultCode, String description, String signedData, Map<String, Object> ohters) {
                    // Proceeds only when a non-empty result code other than N5010 arrives with a
                    // result map that converts to a signer.
                    if (resultCode != null && !resultCode.isEmpty()) {
                        if (!resultCode.equals("N5010")) {
                            if (ohters != null) {
                                signerEx = convert(ohters);
                                if (signerEx != null) {
                                    callApi_MidSigApp_v1_CertBack();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports the installed certificate for the chosen user ID, copying each signerEx field except
     * errorCount into the request's MidCertInfo.
     */
    private void callApi_MidSigApp_v1_CertBack() {
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_CertBack");
        CertBackParam certBackRequest = new CertBackParam();
        String userId = mCustId;
        if ((mCompanyNo != null) && (!mCompanyNo.isEmpty()))
            userId = mCompanyNo;
        certBackRequest.setUserId(userId);
        certBackRequest.getMidCertInfo().setSn(signerEx.getSn());
        certBackRequest.getMidCertInfo().setCn(signerEx.getCn());
        certBackRequest.getMidCertInfo().setNta(signerEx.getNta());
        certBackRequest.getMidCertInfo().setNtb(signerEx.getNtb());
        certBackRequest.getMidCertInfo().setIssdn(signerEx.getIssdn());
        certBackRequest.getMidCertInfo().setSubdn(signerEx.getSubdn());
        certBackRequest.getMidCertInfo().setCertfinger(signerEx.getCertifinger());
        certBackRequest.getMidCertInfo().setCertb64(signerEx.getCertb64());
        apiClient.setInputJsonModel(certBackRequest);

        apiClient.setApiCallback(MidLoginData.class, new ApiCallback<ApiResponse.ApiResult, MidLoginData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, MidLoginData output) {
                // Opens the result screen whatever result and output hold, passing the serial
                // number and the validity range built from ntb and nta.
                Intent it = new Intent(CertificatePWSettingActivity.this, CertificateResultActivity.class);
                it.putExtra("title", "憑證安裝完成");
                it.putExtra("sn", signerEx.getSn());
                // ntb and nta in yyyyMMddHHmmss become "yyyy/MM/dd - yyyy/MM/dd"; a value that
                // fails to parse leaves that side empty.
                String date = parseDate(signerEx.getNtb()) + " - " + parseDate(signerEx.getNta());
                it.putExtra("date", date);
                startActivityForResult(it, REQUEST_CERTIFICATE_RESULT);
                overridePendingTransition(tw.com.obdanor.android.digitalplatform.R.anim.slide_in_right, tw.com.obdanor.android.digitalplatform.R.anim.stop);
            }
        });
        apiClient.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the result screen is handled; this screen then returns RESULT_OK
        // to its own caller and closes, so the OK travels back up the chain.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CERTIFICATE_RESULT:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Converts yyyyMMddHHmmss text to yyyy/MM/dd with the two formatter fields; on ParseException
     * the empty string is returned.
     */
    private String parseDate(String date) {
        String strTime = "";
        try {
            //格式化時間
            strTime = sdf2.format(sdf.parse(date));
        } catch (ParseException e) {

        }
        return strTime;
    }
}
