/*
 * Shows the documents a user must read before certificate registration or PDF signing, then logs
 * in and hands off to the next screen. On start, the intent extras are read and a static document
 * is fetched. For DoCert the document is listed at once; for SignPDF the contract files are
 * fetched and appended first. The files and contents lists are parallel, so index i names and
 * holds the same document in both. Next stays hidden until the user has scrolled to the end. It
 * then calls login, which for DoCert runs phone-number certificate authentication before opening
 * the password setting screen, and for SignPDF goes straight to the signing screen.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.mid.cert.PortalResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ec.adapter.MIDCertificateAdapter;
import tw.com.obdanor.android.digitalplatform.activity.ec.adapter.MIDCertificateContentAdapter;
import tw.com.obdanor.android.digitalplatform.activity.ec.dialog.WebEcDialog;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.ContractFileListData;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.MidLoginData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivtyMidCertificateBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.MidSigLoginParam;
import tw.com.obdanor.android.digitalplatform.model.mid.StaticDocument;
import tw.com.obdanor.android.digitalplatform.utility.PermissionUtils;

/**
 * 憑證註冊頁面說明頁面
 */

public class MIDCertificateActivity extends BaseActivity {

    private ActivtyMidCertificateBinding binding;

    /**
     * Index of the document last opened in the dialog, read later by the dialog's scroll-end
     * callback.
     */
    private int dialogPosition;

    /**
     * Request codes given to startActivityForResult; onActivityResult does not compare them, so
     * any RESULT_OK closes this screen.
     */
    private static int REQUEST_CERTIFICATE_PW_SETTING = 1;
    private static int REQUEST_DOCUMENT_SIGN = 2;
    private String sbContent = "";
    private String mCompanyNo;
    private String custId;
    private String midSigId;
    private String pdfToken;
    private int fileCount;
    /**
     * The empty default keeps the equals checks from throwing when no Action extra is passed. An
     * empty value matches neither DoCert nor SignPDF, so the static document is fetched but never
     * listed, and Next does nothing after login.
     */
    private String mAction = "";
    private WebViewClient mWebViewClient;
    private MIDCertificateAdapter fileAdapter;

    /**
     * Parallel to contents: the static document is added at index 0 and contract files after it,
     * so files.get(i) is the name of contents.get(i).
     */
    private List<String> files = new ArrayList<>();
    private List<String> contents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before init and setListener, which both reach views through it.
        binding = ActivtyMidCertificateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarWhite();
        setStatusBarTransparent(true);
        init();
        setListener();
    }

    /**
     * Each extra is read only when present; a missing one leaves its field null, or empty for
     * mAction. The static document request is started last, once mAction and midSigId are known,
     * because its callback branches on them.
     */
    private void init(){
        Intent intent = getIntent();
        if (intent.hasExtra("Action")) {
            Bundle bundle = intent.getExtras();
            mAction = bundle.getString("Action");
        }

        if (intent.hasExtra("CompanyNo")) {
            Bundle bundle = intent.getExtras();
            mCompanyNo = bundle.getString("CompanyNo");
        }

        if (intent.hasExtra("MidSigId")) {
            Bundle bundle = intent.getExtras();
            midSigId = bundle.getString("MidSigId");
        }

        if (intent.hasExtra("CustId")) {
            Bundle bundle = intent.getExtras();
            custId = bundle.getString("CustId");
        }

        callApi_MidSigApp_v1_GetStaticDocument();
    }

    private void setListener(){

        binding.rlEcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Login runs only from this button, which the scroll checks in setAdapter make visible.
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApi_MidSigApp_v1_Login();
            }
        });
    }

    /**
     * Sends action type "1", the profile's customer id and phone, and system id "MidSig". For
     * DoCert the progress dialog stays open into callDoMsisdnAuth, whose callback closes it. For
     * other actions the response is not inspected and the flow moves on.
     */
    private void callApi_MidSigApp_v1_Login() {
        startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_Login");
        MidSigLoginParam param = new MidSigLoginParam();
        param.setActionType("1");
        param.setUserId(mApp.getUserProfile().getCustId());
        param.setPhoneNumber(mApp.getUserProfile().getPhone());
        param.setSystemId("MidSig");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(MidLoginData.class, new ApiCallback<ApiResponse.ApiResult, MidLoginData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, MidLoginData info) {
                if (mAction.equals("DoCert")) {
                    // Without a login response there is no reqSeq, profile or sessionKey to pass
                    // on, so the flow stops here.
                    if (info == null || info.getLoginResponse() == null) {
                        dismissProgressDialog();
                        return;
                    }
                    callDoMsisdnAuth(info.getLoginResponse().getReqSeq(), info.getLoginResponse().getProfile(),
                            info.getLoginResponse().getSessionKey());
                } else {
                    dismissProgressDialog();
                    gotoNextStep();
                }
            }
        });
        apiClient.execute();
    }

    /**
     * Passes the login's reqSeq, profile and sessionKey, plus the profile phone, to
     * midProxy.DoMsisdnAuth. The result callback picks one of three paths, checked in this order:
     * a non-null userTrace counts as success even if resultCode is set.
     */
    private void callDoMsisdnAuth(String reqSeq, String profile, String sessionKey) {
        // 憑證註冊
        if (midProxy != null) {
            midProxy.DoMsisdnAuth(this, reqSeq,
                    profile, sessionKey, mApp.getUserProfile().getPhone(),
                    new PortalResponse() {
                        @Override
                        public void exec(String resultCode, String resultMsg, String base64Data, Map<String, Object> userTrace) {
                            if (userTrace != null) {
                                // 憑證註冊已完成
                                gotoNextStep();
                            } else if ("S1000".equals(resultCode)) {
                                // S1000 only triggers the permission request; the flow does not
                                // move to the next screen on this path.
                                getPermission();
                            } else {
                                // 憑證註冊失敗
                                onBackPressed();
                                // The error text is built as resultCode, a colon, then resultMsg.
                                Intent intent = new Intent(MIDCertificateActivity.this, CertificateResultActivity.class);
                                intent.putExtra("errorString", resultCode + ":" + resultMsg);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                            }
                            // Reached on all three paths, so the dialog opened by the login call
                            // is closed whichever result came back.
                            dismissProgressDialog();
                        }});
        }
    }

    /**
     * Null or empty values are left out of the intent rather than passed as empty extras. DoCert
     * forwards CompanyNo and CustId; SignPDF also forwards Token and MidSigId. Both screens are
     * started for a result so their success can close this one.
     */
    private void gotoNextStep() {
        if (mAction.equals("DoCert")) { // 憑證註冊
            Intent intent = new Intent(MIDCertificateActivity.this, CertificatePWSettingActivity.class);
            if (mCompanyNo != null && !mCompanyNo.isEmpty()) {
                intent.putExtra("CompanyNo", mCompanyNo);
            }
            if (custId != null && !custId.isEmpty()) {
                intent.putExtra("CustId", custId);
            }
            startActivityForResult(intent, REQUEST_CERTIFICATE_PW_SETTING);
            overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        } else if (mAction.equals("SignPDF")) { // 簽署 PDF 文件
            Intent intent = new Intent(MIDCertificateActivity.this, DocumentSignActivity.class);
            if (pdfToken != null && !pdfToken.isEmpty()) {
                intent.putExtra("Token", pdfToken);
            }
            if (mCompanyNo != null && !mCompanyNo.isEmpty()) {
                intent.putExtra("CompanyNo", mCompanyNo);
            }
            if (custId != null && !custId.isEmpty()) {
                intent.putExtra("CustId", custId);
            }
            if (midSigId != null && !midSigId.isEmpty()) {
                intent.putExtra("MidSigId", midSigId);
            }
            startActivityForResult(intent, REQUEST_DOCUMENT_SIGN);
            overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled follow-up screen leaves the user here to retry Next.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 取得相關權限
     */
    public void getPermission() {
        // Asks only when some permission in the list is not yet granted, using request code 1000.
        if (!PermissionUtils.hasGetPermissions(this, getDangerousPermission())) {
            PermissionUtils.getPermission(MIDCertificateActivity.this, getDangerousPermission(), 1000);
        }
    }

    /**
     * 取的要請求的權限
     * 在 android 13 上 增加 通知的權限
     */
    public String[] getDangerousPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions ask for
        // phone state alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_PHONE_STATE};
        } else {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE};
        }
    }

    /**
     * Request body for the contract list call, carrying the signing id taken from the MidSigId
     * extra.
     */
    private class MidSigIdParam {
        String midSigId = "";

        public void setMidSigId(String midSigId) {
            this.midSigId = midSigId;
        }
    }

    /**
     * Request body for the static document call; the id is fixed and never changed.
     */
    private class HtmlContentIdParam {
        String htmlContentId = "1";
    }

    /**
     * Called only from the static document callback for SignPDF, so contract files land after the
     * static document. For example, with two contracts the lists hold indices 0 to 2. The progress
     * dialog opened by that earlier call stays up until this callback closes it.
     */
    private void callApi_MidSigApp_v1_GetContractList(String midSigId) {
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetContractList");
        MidSigIdParam param = new MidSigIdParam();
        param.setMidSigId(midSigId);
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(ContractFileListData.class, new ApiCallback<ApiResponse.ApiResult, ContractFileListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, ContractFileListData info) {

                // The list is built only when at least one contract file comes back. The progress
                // dialog is closed once the call returns, even if the list is empty or no data came back.
                if (info != null) {
                    if (info.getContractFileLists() != null) {
                        if (info.getContractFileLists().size() > 0) {
                            for (ContractFileListData.ContractFileList contractFileList : info.getContractFileLists()) {
                                contents.add(contractFileList.getFileContent());
                                files.add(contractFileList.getFileName());
                            }
                            setAdapter();
                        }
                    }
                }
                dismissProgressDialog();
            }
        });
        apiClient.execute();
    }

    /**
     * Both adapters share the files list, so a row in the name list and a row in the content list
     * refer to the same document.
     */
    private void setAdapter(){
        MIDCertificateContentAdapter contentAdapter = new MIDCertificateContentAdapter(getBaseContext(), files, contents);
        binding.rvFileContent.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.rvFileContent.setAdapter(contentAdapter);

        contentAdapter.setOnItemClickListener(new MIDCertificateContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored in a field because the dialog callback runs after this click handler
                // returns.
                dialogPosition = position;
                new WebEcDialog(MIDCertificateActivity.this, files.get(position), contents.get(position), new WebEcDialog.OnItemClickListener() {
                    @Override
                    public void onPageScrollEnd() {
                        // Next is enabled from the dialog only when the name adapter reports
                        // selection complete for the opened document.
                        if(fileAdapter.isSelectAll(dialogPosition)){
                            binding.tvDisableNext.setVisibility(View.GONE);
                            binding.tvNext.setVisibility(View.VISIBLE);
                        }
                    }
                }).show();
            }

            @Override
            public void onPageFinished(View view, int position) {
                // The bottom-of-list listener is attached only once the last document's page has
                // loaded, so reaching the bottom cannot enable Next before every page is shown.
                if(position == files.size() - 1){
                    binding.rvFileContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // Checked both when scrolling settles and on each scroll step, so
                            // whichever reports the bottom first marks all documents selected and
                            // reveals Next.
                            if (isSlideToBottom(recyclerView)) {
                                fileAdapter.setAllSelect();
                                binding.tvDisableNext.setVisibility(View.GONE);
                                binding.tvNext.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            if (isSlideToBottom(recyclerView)) {
                                fileAdapter.setAllSelect();
                                binding.tvDisableNext.setVisibility(View.GONE);
                                binding.tvNext.setVisibility(View.VISIBLE);
                            }
                        }

                    });
                }
            }
        });

        // The listeners above read fileAdapter only when they fire, after this method has returned
        // and the field is set.
        fileAdapter = new MIDCertificateAdapter(getBaseContext(), files);
        binding.rvFileName.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.rvFileName.setAdapter(fileAdapter);
    }

    /**
     * Opens the progress dialog that later steps close. It runs once from init, when both lists
     * are still empty, so the HTML file becomes index 0. A failed result, null info or a missing
     * file falls through to the dismiss at the end.
     */
    private void callApi_MidSigApp_v1_GetStaticDocument() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetStaticDocument");
        HtmlContentIdParam param = new HtmlContentIdParam();
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(StaticDocument.class, new ApiCallback<ApiResponse.ApiResult, StaticDocument>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, StaticDocument info) {
                if (checkAPIResultInfo(result)) {
                    if (info != null) {
                        if (info.getHtmlFile() != null) {
                            files.add(info.getHtmlFile().getFileName());
                            contents.add(info.getHtmlFile().getFileContent());

                            if (mAction.equals("DoCert")) {
                                setAdapter();
                                dismissProgressDialog();
                            } else if (mAction.equals("SignPDF")) {
                                callApi_MidSigApp_v1_GetContractList(midSigId);
                                // Returns early so the dialog stays open until the contract list
                                // arrives.
                                return;
                            }
                        }
                    }
                }
                dismissProgressDialog();
            }
        });
        apiClient.execute();
    }

    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;

        // At the bottom, the visible height plus the scrolled distance covers the whole content
        // height. For example, with range 2000 and extent 800, offset 1200 gives 2000 >= 2000,
        // which is true, while offset 1199 gives 1999, which is false.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }
}
