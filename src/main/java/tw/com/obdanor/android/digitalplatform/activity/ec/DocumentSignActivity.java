/*
 * Runs the certificate-password signing screen: the user enters a password, and on a mobile-data
 * connection the Next button starts a chain of asynchronous steps. The steps are
 * midProxy.SelectSignerEx, then the MidSigApp_v1_LoginPdf API, then midProxy.SignPDF, then the
 * MidSigApp_v1_Success API. Each callback stores its output in a field (signerEx, pdfLoginData,
 * midPdfCertInfo) that a later step reads, so the steps must run in this order. Outcomes and
 * password errors open CertificateResultActivity with REQUEST_CODE. When that screen returns
 * RESULT_OK, this activity passes RESULT_OK back and finishes.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.app.Activity;
import android.content.Context;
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
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.PDFLoginData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivtyDocumentSignBinding;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;
import tw.com.obdanor.android.digitalplatform.model.mid.CertListData;
import tw.com.obdanor.android.digitalplatform.model.mid.SignSuccessParam;
import tw.com.obdanor.android.digitalplatform.model.mid.SignerEx;

public class DocumentSignActivity extends BaseActivity {

    /**
     * Shared by every CertificateResultActivity launch, so onActivityResult treats a success
     * screen and an error screen the same way when it matches this code.
     */
    private static int REQUEST_CODE = 2;
    /**
     * Starts false; the first tap on the eye icon sets it true and masks the password.
     */
    private boolean pwHide;
    private String custId;
    private String midSigId;
    private ActivtyDocumentSignBinding binding;
    /**
     * Filled by convert() from the SelectSignerEx result; later read for the serial number and
     * validity dates on the success screen.
     */
    private SignerEx signerEx;
    /**
     * Set only when the LoginPdf call succeeds; callApi_MidSigApp_v1_Success copies its login
     * response and relies on this having happened first.
     */
    private PDFLoginData pdfLoginData;
    private SignSuccessParam.MidPdfCertInfo midPdfCertInfo;

    /**
     * Input pattern for the certificate validity strings (ntb/nta) that parseDate reads, the same
     * pattern as the signTime sent to SelectSignerEx.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Display pattern that parseDate writes, year/month/day only.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivtyDocumentSignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarWhite();
        setStatusBarTransparent(true);

        init();
        setListener();

    }

    /**
     * Both extras are optional; a missing CustId leaves custId null, and the Next button then does
     * nothing.
     */
    private void init() {
        Intent intent = getIntent();
        if (intent.hasExtra("CustId"))
            custId = intent.getExtras().getString("CustId");

        if (intent.hasExtra("MidSigId"))
            midSigId = intent.getExtras().getString("MidSigId");

    }

    private void setListener() {

        binding.rlEcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Confirming sets RESULT_OK, the same code a completed signing returns through
        // onActivityResult, so the caller cannot tell the two apart by result code alone.
        binding.tvCancel.setOnClickListener(v -> {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(DocumentSignActivity.this, new CustomAlertDialog.OnActionClick() {
                @Override
                public void OnConfirmClick(CustomAlertDialog dialog) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void OnCancelClick(CustomAlertDialog dialog) {
                }
            });
            customAlertDialog.setTitle("提示");
            customAlertDialog.setMsg("本次因不同意所以取消");
            customAlertDialog.setConfirmTxt("回到合約清單頁");
            customAlertDialog.setHasCancel(true);
            customAlertDialog.show();
        });


        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing proceeds only on a mobile-data connection; otherwise, including on Wi-Fi
                // or with no network, the network-check dialog is shown instead.
                if (!isMobileConn()) {
                    showCheckNetworkDialog();
                } else {
                    // The password check shows its own error dialog, so a failure here needs no
                    // extra handling; an empty custId silently skips the call.
                    if (checkPassword() && (custId != null && !custId.isEmpty())) {
                        startActivityProgressDialog();
                        // The subject filter wraps custId as //S_CN=<custId>//, which
                        // callSelectSignerEx forwards as its custId argument.
                        callSelectSignerEx("//S_CN=" + custId + "//");
                    }
                }

            }
        });


        binding.ivPwSee.setOnClickListener(v -> {
            // Toggles between masked (PasswordTransformationMethod) and plain text, and swaps the
            // eye icon to match.
            pwHide = !pwHide;
            binding.ivPwSee.setImageDrawable(getDrawable(pwHide ? R.drawable.ic_see : R.drawable.ic_see_open));
            if (pwHide) {
                binding.edtPwEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                binding.edtPwEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        // Confirming goes to the network-check dialog, whose confirm button opens certificate
        // application when on mobile data.
        binding.tvForgotCerPw.setOnClickListener(v -> {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(DocumentSignActivity.this, new CustomAlertDialog.OnActionClick() {
                @Override
                public void OnConfirmClick(CustomAlertDialog dialog) {
                    showCheckNetworkDialog();
                    dialog.dismiss();
                }

                @Override
                public void OnCancelClick(CustomAlertDialog dialog) {
                }
            });
            customAlertDialog.setTitle("忘記密碼");
            customAlertDialog.setMsg("忘記密碼會導引您重新申請憑證");
            customAlertDialog.setConfirmTxt("前往申請憑證");
            customAlertDialog.setHasCancel(true);
            customAlertDialog.show();
        });

        binding.edtPwEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space as it is typed or pasted. The cursor is placed after the
                // inserted text minus the removed spaces, clamped to the new length. Example:
                // pasting " c" into "ab" gives "ab c", start 2, count 2, one space removed, so the
                // cursor is min(max(2+2-1,0),3)=3 in "abc". Calling setText fires this method
                // again, but the stripped text has no space, so it does not loop.
                if (s.toString().contains(" ")) {
                    String stripped = s.toString().replace(" ", "");
                    int cursor = Math.min(Math.max(start + count - (s.length() - stripped.length()), 0), stripped.length());
                    binding.edtPwEdt.setText(stripped);
                    binding.edtPwEdt.setSelection(cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void showCheckNetworkDialog() {
        // The label reflects only whether the active network is mobile; anything else is reported
        // as Wi-Fi.
        String network = isMobileConn() ? "4G/5G" : "WIFI";
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(DocumentSignActivity.this, new CustomAlertDialog.OnActionClick() {
            @Override
            public void OnConfirmClick(CustomAlertDialog dialog) {
                // On mobile data, confirming opens MIDCertificateActivity with Action "DoCert",
                // plus CustId when present; otherwise it just closes the dialog.
                if (isMobileConn()) {
                    Intent intent = new Intent(DocumentSignActivity.this, MIDCertificateActivity.class);
                    intent.putExtra("Action", "DoCert");
                    if (custId != null && !custId.isEmpty())
                        intent.putExtra("CustId", custId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                } else {
                    dialog.dismiss();
                }

            }

            @Override
            public void OnCancelClick(CustomAlertDialog dialog) {

            }


        });
        customAlertDialog.setTitle("網路環境檢查");
        customAlertDialog.setMsg("1. 使用網路：" + network + " \n2.提醒：IOS系統請確認私密轉送已關閉 ");
        customAlertDialog.setHasCancel(false);
        // The extra hint appears only when the device is not on mobile data.
        customAlertDialog.showHintText(!isMobileConn());//網路狀態顯示Hint
        customAlertDialog.show();
    }

    private boolean isMobileConn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // no active network means not on mobile data
        if (networkInfo == null)
            return false;
        // Compares the legacy type name exactly, so only a "MOBILE" active network counts; Wi-Fi,
        // Ethernet and others return false.
        return networkInfo.getTypeName().equals("MOBILE");
    }


    /**
     * Rejects an empty password and one shorter than six characters, showing a dialog in either
     * case; it checks no other length limit.
     */
    private boolean checkPassword() {
        if (binding.edtPwEdt.getText().toString().isEmpty()) {
            showDialog("錯誤訊息", "請輸入憑證密碼");
            return false;
        } else if (binding.edtPwEdt.getText().toString().length() < 6) {
            showDialog("錯誤訊息", "密碼長度需為6到10位");
            return false;
        }
        return true;
    }

    /**
     * Does nothing when midProxy is null. Otherwise it sends the password, a signTime of the
     * current time in yyyyMMddHHmmss, and 12L, and handles the reply in the callback below.
     */
    private void callSelectSignerEx(String custId) {
        if (null != midProxy) {
            startActivityProgressDialog();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String signTime = format.format(date);
            midProxy.SelectSignerEx(this, custId, binding.edtPwEdt.getText().toString(), signTime, 12L, new PortalResponse() {
                @Override
                public void exec(String returnCode, String returnMsg, String soap, Map<String, Object> contentMap) {
                    // A reply with no return code is ignored; no branch below runs.
                    if (returnCode == null || returnCode.isEmpty())
                        return;


                    // N5074 opens the result screen with the code and message. Because it uses
                    // REQUEST_CODE, an OK from that screen also finishes this activity.
                    if (returnCode.equals("N5074")) {
                        Intent intent = new Intent(DocumentSignActivity.this, CertificateResultActivity.class);
                        intent.putExtra("title", "憑證密碼錯誤");
                        intent.putExtra("errorString", returnCode + ":" + returnMsg);
                        startActivityForResult(intent, REQUEST_CODE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                        dismissProgressDialog();
                    } else if (returnCode.equals("N5071")) {
                        String errorCount = "";
                        // The error count comes from contentMap as any object turned into text. If
                        // it is absent, the plain returnMsg dialog is shown instead of the count
                        // dialog.
                        if (contentMap != null && contentMap.get("errorCount") != null) {
                            try {
                                errorCount = String.valueOf(contentMap.get("errorCount"));
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                        if (errorCount == null || errorCount.isEmpty()) {
                            showDialog("錯誤訊息", returnMsg);
                        } else {
                            CustomAlertDialog.OnActionClick click = new CustomAlertDialog.OnActionClick() {
                                @Override
                                public void OnConfirmClick(CustomAlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void OnCancelClick(CustomAlertDialog dialog) {
                                }
                            };

                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(DocumentSignActivity.this, click);
                            customAlertDialog.setTitle("錯誤訊息");
                            customAlertDialog.setMsg("密碼錯誤，累計" + errorCount + "次。");
                            customAlertDialog.setHasCancel(false);
                            customAlertDialog.showHintText(true);
                            customAlertDialog.setHintText("密碼錯誤達3次將自動刪除憑證。");
                            customAlertDialog.show();
                        }
                        dismissProgressDialog();
                    } else if (returnCode.equals("N5010")) {
                        dismissProgressDialog();
                        showDialog("錯誤訊息", returnMsg);

                    } else if (contentMap != null) {
                        signerEx = convert(contentMap);

                        if (signerEx != null) {
                            callApi_MidSigApp_v1_LoginPdf(midSigId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null only for a null map. Every listed key must be present and non-null because
     * toString is called directly. errorCount must be an integer string, or Integer.valueOf throws
     * NumberFormatException.
     */
    private SignerEx convert(Map<String, Object> contentMap) {
        SignerEx signerEx = null;

        if (contentMap != null) {

            signerEx = new SignerEx();

            signerEx.setSn(contentMap.get("sn").toString());
            signerEx.setCn(contentMap.get("cn").toString());
            signerEx.setNtb(contentMap.get("ntb").toString());
            signerEx.setNta(contentMap.get("nta").toString());
            signerEx.setIssdn(contentMap.get("issdn").toString());
            signerEx.setSubdn(contentMap.get("subdn").toString());
            signerEx.setCertifinger(contentMap.get("certfinger").toString());
            signerEx.setCertb64(contentMap.get("certb64").toString());
            signerEx.setErrorCount(Integer.valueOf(contentMap.get("errorCount").toString()));
        }
        return signerEx;
    }


    //query API
    private void callApi_MidSigApp_v1_LoginPdf(String midSigId) {
        startActivityProgressDialog();
        ApiClient client = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_LoginPdf");
        LoginPdfParam param = new LoginPdfParam();
        param.setMidSigId(midSigId);
        client.setInputJsonModel(param);
        client.setApiCallback(PDFLoginData.class, new ApiCallback<ApiResponse.ApiResult, PDFLoginData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, PDFLoginData data) {
                if (result != null && result.ReturnCode == 0) {
                    pdfLoginData = data;
                    // Assumes a successful result always carries a login response; the token is
                    // the only part needed to sign.
                    String loginToken = data.getLoginResponse().getToken();
                    CallSignPDF(loginToken);

                } else {
                    if (result == null) {
                        showDialog("錯誤訊息", "資料處理異常，請稍後再試");
                    } else {
                        showDialog("錯誤訊息", result.ReturnMsg);
                    }
                }


            }
        });
        client.execute();

    }

    /**
     * Signs through midProxy using the token and the signing-portal URL from the
     * MID_SIGNING_PORTAL_URL setting, which falls back to a built-in default when the setting is
     * absent.
     */
    private void CallSignPDF(String loginToken) {
        if (null != midProxy) {
            midProxy.SignPDF(this, loginToken, AppInfo.getInstance().getUrlSetting("MID_SIGNING_PORTAL_URL", "https://signing-portal.example/IDPortal/"), new PortalResponse() {
                @Override
                public void exec(String returnCode, String returnMsg, String soap, Map<String, Object> contentMap) {
                    // Only S0000 continues; the Success API is called only when the reply also has
                    // a content map.
                    if (returnCode.equals("S0000")) {
                        if (contentMap != null) {
                            covertMidPdfCertInfoData(contentMap);
                            callApi_MidSigApp_v1_Success();
                        }
                    } else {
                        //error visiable exceptionMsg
                        showDialog("錯誤訊息", returnMsg);
                    }
                }
            });
        }
    }

    /**
     * Same strict key requirements as convert(), plus a "token" key; the result replaces
     * midPdfCertInfo for the Success call.
     */
    private void covertMidPdfCertInfoData(Map<String, Object> contentMap) {
        if (contentMap != null) {
            midPdfCertInfo = new SignSuccessParam.MidPdfCertInfo();
            midPdfCertInfo.setSn(contentMap.get("sn").toString());
            midPdfCertInfo.setCn(contentMap.get("cn").toString());
            midPdfCertInfo.setNta(contentMap.get("nta").toString());
            midPdfCertInfo.setNtb(contentMap.get("ntb").toString());
            midPdfCertInfo.setIssdn(contentMap.get("issdn").toString());
            midPdfCertInfo.setSubdn(contentMap.get("subdn").toString());
            midPdfCertInfo.setCertfinger(contentMap.get("certfinger").toString());
            midPdfCertInfo.setCertb64(contentMap.get("certb64").toString());
            midPdfCertInfo.setToken(contentMap.get("token").toString());
        }
    }


    /**
     * Needs pdfLoginData and midPdfCertInfo from the earlier steps. The PDF login response is
     * copied field by field into the request, with its token stored as loginToken.
     */
    private void callApi_MidSigApp_v1_Success() {
        startActivityProgressDialog();
        ApiClient client = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_Success");
        SignSuccessParam param = new SignSuccessParam();
        param.setMidSigId(midSigId);
        param.setMidPdfCertInfo(midPdfCertInfo);
        SignSuccessParam.LoginResponse loginResponse = new SignSuccessParam.LoginResponse();
        loginResponse.setReturnCode(pdfLoginData.getLoginResponse().getReturnCode());
        loginResponse.setReturnMsg(pdfLoginData.getLoginResponse().getReturnMsg());
        loginResponse.setVerifyNo(pdfLoginData.getLoginResponse().getVerifyNo());
        loginResponse.setBusinessNo(pdfLoginData.getLoginResponse().getBusinessNo());
        loginResponse.setApiVersion(pdfLoginData.getLoginResponse().getApiVersion());
        loginResponse.setHashKeyNo(pdfLoginData.getLoginResponse().getHashKeyNo());
        loginResponse.setIdentifyNo(pdfLoginData.getLoginResponse().getIdentifyNo());
        loginResponse.setLoginToken(pdfLoginData.getLoginResponse().getToken());
        loginResponse.setRequestUrl(pdfLoginData.getLoginResponse().getRequestUrl());
        loginResponse.setTransactionId(pdfLoginData.getLoginResponse().getTransactionId());
        loginResponse.setReqSeq(pdfLoginData.getLoginResponse().getReqSeq());
        loginResponse.setSessionKey(pdfLoginData.getLoginResponse().getSessionKey());
        loginResponse.setProfile(pdfLoginData.getLoginResponse().getProfile());
        param.setLoginResponse(loginResponse);
        client.setInputJsonModel(param);
        client.setApiCallback(CertListData.class, new ApiCallback<ApiResponse.ApiResult, CertListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CertListData data) {
                // On success, the result screen shows the certificate serial number and validity
                // range as "ntb - nta", each reformatted by parseDate.
                if (result != null && result.ReturnCode == 0) {
                    Intent intent = new Intent(DocumentSignActivity.this, CertificateResultActivity.class);
                    intent.putExtra("title", "電子驗證流程完成");
                    intent.putExtra("sn", signerEx.getSn());
                    String ntb = parseDate(signerEx.getNtb());
                    String nta = parseDate(signerEx.getNta());
                    String date = ntb + " - " + nta;
                    intent.putExtra("date", date);
                    startActivityForResult(intent, REQUEST_CODE);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stop); // 转场动画
                } else {
                    Intent intent = new Intent(DocumentSignActivity.this, CertificateResultActivity.class);
                    intent.putExtra("title", "錯誤訊息");
                    // Failures still open the result screen with REQUEST_CODE, so the result
                    // screen's OK also closes this activity.
                    intent.putExtra("errorString", result == null ? "資料處理異常，請稍後再試" : result.ReturnMsg);
                    startActivityForResult(intent, REQUEST_CODE);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stop); // 转场动画
                }
            }
        });
        client.execute();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match before the OK is passed back to the
        // caller.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * Turns a yyyyMMddHHmmss string into yyyy/MM/dd; an input that does not parse yields an empty
     * string, which leaves a blank side in the displayed range.
     */
    private String parseDate(String inputDate) {
        String outputDate = "";
        try {
            outputDate = sdf2.format(sdf.parse(inputDate));
        } catch (ParseException e) {
        }
        return outputDate;
    }

    /**
     * api body
     */
    private class LoginPdfParam {
        String MidSigId;

        public void setMidSigId(String midSigId) {
            MidSigId = midSigId;
        }
    }
}
