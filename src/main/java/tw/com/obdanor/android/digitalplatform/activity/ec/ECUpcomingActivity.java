/*
 * Lists the user's pending signing items and sends a chosen item into either a
 * certificate-application flow or a signing flow. Each onResume posts the sig type, the user's
 * phone and a cert flag to the sign-main-list API. The callback stores the result, builds a new
 * adapter and wires the category tabs. Tapping an item records its sign id and identity number,
 * which both the signer lookup and the later intent read. The lookup's response code picks the
 * certificate or signing path, and both go through a network-check dialog that opens the next
 * screen only on a mobile connection.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnotix.mid.cert.PortalResponse;

import java.util.Map;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ec.adapter.ECUpcomingAdapter;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.GetSignMainListData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityEcUpcomingBinding;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;
import tw.com.obdanor.android.digitalplatform.model.mid.GetMidSigParam;

public class ECUpcomingActivity extends BaseActivity {

    private ActivityEcUpcomingBinding binding;
    private ECUpcomingAdapter adapter;
    /**
     * Last API result that had at least one non-empty list; null until such a response arrives,
     * and setAdapterClick reads it to decide the tab layout.
     */
    private GetSignMainListData mainListData;

    /**
     * Set by the item click and read later by showCheckNetworkDialog; while empty, the matching
     * intent extras are left out.
     */
    private String mSigType = "", tmSidSigId = "";
    private String tmCustId = "";
    private boolean isCert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEcUpcomingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarTransparent(true);

        init();
        setListener();
    }

    private void init() {
        Intent mIntent_ = getIntent();
        // Without an "Action" extra, mSigType stays the empty string, and that empty value is
        // still sent to the API.
        if (mIntent_.hasExtra("Action"))
            mSigType = mIntent_.getExtras().getString("Action");

        // ISCERT is read only when the "Action" extra is present; otherwise isCert stays false.
        if (mIntent_.hasExtra("Action"))
            isCert = mIntent_.getExtras().getBoolean("ISCERT");

        binding.rvEcu.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here instead of in onCreate reloads the list each time the activity returns to
        // the foreground, for example after the certificate screen opened below is closed.
        callApi_MidSigApp_v1_GetSignMainList(mSigType,isCert);
    }

    private void setListener() {
        binding.ivEcClose.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Must run after the adapter is assigned; it does nothing while the adapter is null. If both
     * lists have entries, the two buttons act as tabs. Otherwise the second button is hidden and
     * the first is styled for whichever list is non-empty.
     */
    private void setAdapterClick() {
        if(adapter != null) {
            adapter.setOnItemClickListener(new ECUpcomingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, GetSignMainListData.SignMainInfo ListModel) {
                    tmSidSigId = ListModel.getMidSigId();
                    tmCustId = ListModel.getUserIdentityNumber();

                    // The identity number is wrapped as a subject filter, for example "X1" becomes
                    // "//S_CN=X1//".
                    callSelectSignerEx("//S_CN=" + tmCustId + "//");
                }
            });

            // Tab mode is used only when both the ESign list and the main list are non-null and
            // non-empty.
            if(mainListData != null && mainListData.getESignMainInfo() != null && !mainListData.getESignMainInfo().isEmpty()
                    && mainListData.getSignMainInfo() != null && !mainListData.getSignMainInfo().isEmpty()) {
                binding.rlSignButton1.setOnClickListener(v -> {
                    binding.rlSignButton1.setBackground(getDrawable(R.drawable.bg_ffffff_r15_top));
                    binding.rlSignButton2.setBackground(null);

                    binding.tvSignTitle2.setTextColor(getColor(R.color.text_727272));
                    binding.tvSignCount2.setBackground(getDrawable(R.drawable.bg_909090_circle));
                    binding.ivSign2.setImageDrawable(getDrawable(R.drawable.ic_payment_car_line_gray));

                    binding.tvSignTitle1.setTextColor(getColor(R.color.text_417288));
                    binding.tvSignCount1.setBackground(getDrawable(R.drawable.bg_6b95a8_circle));
                    binding.ivSign1.setImageDrawable(getDrawable(R.drawable.ic_payment_enterprise_line));

                    // Button 1 switches the adapter to the ESign list, and button 2 below switches
                    // it to the main list. Each handler greys out the other button's title, badge
                    // and icon.
                    adapter.setESignMainInfo();
                });

                binding.rlSignButton2.setOnClickListener(v -> {
                    binding.rlSignButton1.setBackground(null);
                    binding.rlSignButton2.setBackground(getDrawable(R.drawable.bg_ffffff_r15_top));

                    binding.tvSignTitle1.setTextColor(getColor(R.color.text_727272));
                    binding.tvSignCount1.setBackground(getDrawable(R.drawable.bg_909090_circle));
                    binding.ivSign1.setImageDrawable(getDrawable(R.drawable.ic_payment_enterprise_line_gray));

                    binding.tvSignTitle2.setTextColor(getColor(R.color.text_417288));
                    binding.tvSignCount2.setBackground(getDrawable(R.drawable.bg_6b95a8_circle));
                    binding.ivSign2.setImageDrawable(getDrawable(R.drawable.ic_payment_car_line));

                    adapter.setSignMainInfo();
                });
            } else {
                binding.rlSignButton2.setVisibility(View.GONE);

                if(mainListData != null && mainListData.getSignMainInfo() != null && !mainListData.getSignMainInfo().isEmpty()) {
                    binding.rlSignButton1.setBackground(getDrawable(R.drawable.bg_ffffff_r15_top));

                    binding.tvSignTitle1.setTextColor(getColor(R.color.text_417288));
                    binding.tvSignCount1.setBackground(getDrawable(R.drawable.bg_6b95a8_circle));
                    binding.ivSign1.setImageDrawable(getDrawable(R.drawable.ic_payment_car_line));

                    binding.tvSignCount1.setText(String.valueOf(mainListData.getTodoCount()));
                    binding.tvSignCount1.setVisibility(mainListData.getTodoCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.tvSignTitle1.setText("車輛融資");
                } else if(mainListData != null && mainListData.getESignMainInfo() != null && !mainListData.getESignMainInfo().isEmpty()) {
                    binding.rlSignButton1.setBackground(getDrawable(R.drawable.bg_ffffff_r15_top));

                    binding.tvSignTitle1.setTextColor(getColor(R.color.text_417288));
                    binding.tvSignCount1.setBackground(getDrawable(R.drawable.bg_6b95a8_circle));
                    binding.ivSign1.setImageDrawable(getDrawable(R.drawable.ic_payment_enterprise_line));

                    binding.tvSignCount1.setText(String.valueOf(mainListData.getESignTodoCount()));
                    binding.tvSignTitle1.setText("企業服務");
                }
            }
        }
    }

    private void callApi_MidSigApp_v1_GetSignMainList(String sigType,boolean isCert) {
        // The dialog is dismissed at the top of the callback, whatever the result.
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetSignMainList");
        GetMidSigParam param = new GetMidSigParam();
        param.setSigType(sigType);
        param.setUserMobileNumber(mApp.getUserProfile().getPhone());
        param.setCheckCert(isCert);
        apiClient.setInputJsonModel(param);

        apiClient.setApiCallback(GetSignMainListData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, GetSignMainListData result) {
                dismissProgressDialog();

                // When checkAPIResultInfo returns false, nothing on screen changes and the earlier
                // data stays.
                if (checkAPIResultInfo(apiResult)) {
                    if (result != null) {
                        // A response whose two lists are both null or empty shows the empty state
                        // without clearing mainListData or the adapter from an earlier load.
                        if ((result.getSignMainInfo() == null || result.getSignMainInfo().isEmpty())
                                && (result.getESignMainInfo() == null || result.getESignMainInfo().isEmpty())) {
                            binding.llNoData.setVisibility(View.VISIBLE);
                            binding.llHaveData.setVisibility(View.GONE);
                        } else {
                            mainListData = result;
                            // A new adapter is built for every response that has data, replacing
                            // any earlier one.
                            adapter = new ECUpcomingAdapter(getBaseContext(), mainListData);
                            binding.rvEcu.setAdapter(adapter);

                            if (mainListData.getESignTodoCount() > 0) {
                                binding.tvSignCount1.setText(String.valueOf(mainListData.getESignTodoCount()));
                                binding.tvSignCount1.setVisibility(View.VISIBLE);
                            } else
                                binding.tvSignCount1.setVisibility(View.GONE);

                            if (mainListData.getTodoCount() > 0) {
                                binding.tvSignCount2.setText(String.valueOf(mainListData.getTodoCount()));
                                binding.tvSignCount2.setVisibility(View.VISIBLE);
                            } else
                                binding.tvSignCount2.setVisibility(View.GONE);

                            // Runs after the adapter is assigned, because setAdapterClick returns
                            // early when the adapter is null.
                            setAdapterClick();

                            binding.llNoData.setVisibility(View.GONE);
                            binding.llHaveData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.llNoData.setVisibility(View.VISIBLE);
                        binding.llHaveData.setVisibility(View.GONE);
                    }
                }
            }
        });
        apiClient.execute();
    }

    /**
     * isDocCert picks the mode for MIDCertificateActivity: true opens "DoCert", false opens
     * "SignPDF".
     */
    private void showCheckNetworkDialog(boolean isDocCert) {
        String strType = "WIFI";
        if (isMobileConn()) {
            strType = "4G/5G";
        }
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, new CustomAlertDialog.OnActionClick() {
            @Override
            public void OnConfirmClick(CustomAlertDialog dialog) {

                // The connection is checked again when the user confirms. On Wi-Fi or with no
                // network, the dialog only closes, so from this dialog the next screen opens only
                // on a mobile connection.
                if (isMobileConn()) {
                    Intent mIntent_ = new Intent(ECUpcomingActivity.this, MIDCertificateActivity.class);

                    if(isDocCert) {
                        mIntent_.putExtra("Action", "DoCert");

                        // CustId is added only when an item has been tapped and its identity
                        // number is non-empty.
                        if (tmCustId != null && !tmCustId.isEmpty())
                            mIntent_.putExtra("CustId", tmCustId);
                    } else {
                        mIntent_.putExtra("Action", "SignPDF");

                        // Both ids are needed; if either one is empty, neither extra is sent.
                        if (tmSidSigId != null && !tmSidSigId.isEmpty()
                                && tmCustId != null && !tmCustId.isEmpty()) {
                            mIntent_.putExtra("MidSigId", tmSidSigId);
                            mIntent_.putExtra("CustId", tmCustId);
                        }
                    }

                    startActivity(mIntent_);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void OnCancelClick(CustomAlertDialog dialog) {
                //none
            }
        });
        customAlertDialog.setTitle("網路環境檢查");
        customAlertDialog.setMsg("1. 使用網路：" + strType
                + " \n2.提醒：IOS系統請確認私密轉送已關閉 ");
        customAlertDialog.setHasCancel(false);
        // The extra hint is shown only when the connection is not mobile.
        customAlertDialog.showHintText(!isMobileConn());
        customAlertDialog.show();
    }

    private boolean isMobileConn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and its type name is exactly "MOBILE".
        // With no network it returns false, so the dialog still shows the default "WIFI" label.
        return (networkInfo != null && networkInfo.getTypeName().equals("MOBILE"))?true:false;
    }

    private void callSelectSignerEx(String userInfo) {
        // When midProxy is null, this method does nothing and no progress dialog appears.
        if (midProxy != null) {
            startActivityProgressDialog();
            midProxy.SelectSignerEx(this, userInfo, "", "", 4106L, new PortalResponse() {
                @Override
                public void exec(String msgCode, String msg, String extra, Map<String, Object> info) {
                    // A null or empty code shows no dialog; only the progress dialog is dismissed.
                    if (msgCode != null && !msgCode.isEmpty()) {
                        // The code "N5010" leads to a dialog whose confirm button opens the
                        // network check in DoCert mode.
                        if (msgCode.equals("N5010")) {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(ECUpcomingActivity.this, new CustomAlertDialog.OnActionClick() {
                                @Override
                                public void OnConfirmClick(CustomAlertDialog dialog) {
                                    showCheckNetworkDialog(true);
                                    dialog.dismiss();
                                }

                                @Override
                                public void OnCancelClick(CustomAlertDialog dialog) {
                                    //none
                                }
                            });
                            customAlertDialog.setTitle("網路環境檢查");
                            customAlertDialog.setMsg("查無憑證資訊");
                            customAlertDialog.setHasCancel(false);
                            customAlertDialog.setConfirmTxt("前往申請憑證");
                            customAlertDialog.show();
                        } else if (info != null) {
                            showCheckNetworkDialog(false);
                        }
                    }
                    // Runs for every response, after any dialog above has been shown.
                    dismissProgressDialog();
                }
            });
        }
    }
}
