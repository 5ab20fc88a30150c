/*
 * Entry menu for the e-sign features: each row opens another screen, and three rows show count
 * badges. On every resume while logged in, it runs a chain of three GetSignMainList requests, each
 * started from the previous result callback. The mSigType and isCheckCert fields hold the chain's
 * state, and the callback reads them rather than its arguments to decide which badge a result
 * belongs to. The fields end back at "01" and false, so the next resume starts the chain again
 * from the first request.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.GetSignMainListData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityEcListBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.GetMidSigParam;

public class ECListActivity extends BaseActivity {

    private ActivityEcListBinding binding;
    /**
     * Step state for the badge chain; together with isCheckCert it selects the branch taken in the
     * result callback.
     */
    private String mSigType = "01";
    private boolean isCheckCert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEcListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarTransparent(true);

        init();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges load only for a logged-in user; otherwise the chain never starts.
        if (mApp.isLogin()) {
            callApi_MidSigApp_v1_GetSignMainList(mSigType, false);
        }
    }

    private void init() {

    }

    private void setListener() {
        binding.rlEcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.rlEcNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and Type as the add row but with Action "01"; the certificate row
                // below sends this same pair plus ISCERT true.
                Intent intent = new Intent(ECListActivity.this, ECUpcomingActivity.class);
                intent.putExtra("Action", "01");
                intent.putExtra("Type", "01");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });

        binding.rlEcAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ECListActivity.this, ECUpcomingActivity.class);
                intent.putExtra("Action", "02");
                intent.putExtra("Type", "01");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });

        binding.rlEcPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "01" makes ECCertificateActivity look up the user's own certificate.
                Intent intent = new Intent(ECListActivity.this, ECCertificateActivity.class);
                intent.putExtra("Type", "01");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });
        binding.rlEcCert.setOnClickListener(v -> {
            Intent intent = new Intent(ECListActivity.this, ECUpcomingActivity.class);
            intent.putExtra("Action", "01");
            intent.putExtra("Type", "01");
            intent.putExtra("ISCERT", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });

        binding.rlEcLperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ECListActivity.this, ECCertificateActivity.class);
                // Type "02" makes ECCertificateActivity load the company list and query each
                // company in turn.
                intent.putExtra("Type", "02");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });

        binding.rlEcFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ECListActivity.this, ECFAQActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
        });

    }

    ///SignMainList////////////////////////////////////////////////////////////////////////////////////////////
    // Queries sig type "01", then "02", then "01" with certificate check, updating each count badge
    private void callApi_MidSigApp_v1_GetSignMainList(String sigType, boolean CheckCert) {

        startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetSignMainList");
        GetMidSigParam param = new GetMidSigParam();
        param.setSigType(sigType);
        param.setUserMobileNumber(mApp.getUserProfile().getPhone());
        // CheckCert is true only for the third request in the chain.
        param.setCheckCert(CheckCert);

        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(GetSignMainListData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetSignMainListData data) {
                // First step: starts the "02" request, then fills the normal badge from this
                // result.
                if (mSigType.equals("01") && !isCheckCert) {
                    mSigType = "02";
                    callApi_MidSigApp_v1_GetSignMainList(mSigType, false);
                    if (data != null) {
                        // A badge is only made visible when the to-do plus e-sign count is above
                        // 0. With a zero sum it is hidden.
                        if (data.getTodoCount() + data.getESignTodoCount() > 0) {
                            // Example: 3 to-do and 2 e-sign items show 5.
                            binding.tvEcNormalCount.setText(String.valueOf(data.getTodoCount() + data.getESignTodoCount()));
                            binding.tvEcNormalCount.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvEcNormalCount.setVisibility(View.GONE);
                        }
                    }
                } else if (mSigType.equals("01") && isCheckCert) {
                    // Third step: clearing isCheckCert ends the chain and leaves the fields ready
                    // for the next resume. This branch starts no request.
                    isCheckCert = false;
                    if (data != null) {
                        if (data.getTodoCount() + data.getESignTodoCount() > 0) {
                            binding.tvEcCertCount.setText(String.valueOf(data.getTodoCount() + data.getESignTodoCount()));
                            binding.tvEcCertCount.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvEcCertCount.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // Second step, reached with mSigType "02": starts the certificate-check
                    // request and fills the add badge from the "02" result.
                    mSigType = "01";
                    isCheckCert = true;
                    callApi_MidSigApp_v1_GetSignMainList(mSigType, true);
                    if (data != null) {
                        if (data.getTodoCount() + data.getESignTodoCount() > 0) {
                            binding.tvEcAddCount.setText(String.valueOf(data.getTodoCount() + data.getESignTodoCount()));
                            binding.tvEcAddCount.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvEcAddCount.setVisibility(View.GONE);
                        }
                    }
                    // The progress dialog is dismissed here, after the second result, once the
                    // third request has been started.
                    dismissProgressDialog();
                }
            }
        });
        apiClient.execute();
    }

}
