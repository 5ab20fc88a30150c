/*
 * Shows how many documents wait to be signed for two sign types, "01" and "02", and sends taps to
 * the pending list for that type or to the e-contract list. Each resume first resets the panel to
 * the empty icon, then, only for a logged-in user, starts one API call per type. Each callback
 * writes its count into the TextView it was given and reveals the document panel when that count
 * is positive, so either call alone can switch the panel on. When no user is logged in, the counts
 * keep their earlier text.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECListActivity;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECUpcomingActivity;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.GetSignMainListData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.EServiceLayoutBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.GetMidSigParam;

/**
 * 電子服務：個人 (sigType 01) 及新增 (sigType 02) 待簽署文件的件數，點選進入待簽署清單；「前往」開啟電子合約專區
 */
public class EServiceActivity extends BaseActivity {

    private EServiceLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EServiceLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarTransparent(true);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reset comes before the calls because no callback ever hides the panel: a panel shown
        // on an earlier visit must go away if both counts are now zero.
        binding.llHaveData.setVisibility(View.GONE);
        binding.ivCenterIcon.setVisibility(View.VISIBLE);
        if (mApp.isLogin()) {
            callApi_MidSigApp_v1_GetSignMainList("01", binding.tvSignCount1);
            callApi_MidSigApp_v1_GetSignMainList("02", binding.tvSignCount2);
        }
    }

    private void setListener() {
        binding.rlEcClose.setOnClickListener(v -> onBackPressed());
        binding.rlSignButton1.setOnClickListener(v -> gotoUpcoming("01"));
        binding.rlSignButton2.setOnClickListener(v -> gotoUpcoming("02"));
        binding.tvButton.setOnClickListener(v -> {
            startActivity(new Intent(EServiceActivity.this, ECListActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });
    }

    private void gotoUpcoming(String action) {
        Intent intent = new Intent(EServiceActivity.this, ECUpcomingActivity.class);
        // "Action" carries the sign type of the tapped row ("01" or "02"); "Type" is "01" for both
        // rows.
        intent.putExtra("Action", action);
        intent.putExtra("Type", "01");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    ///SignMainList////////////////////////////////////////////////////////////////////////////////////////////
    // 待簽署件數 (一般 + 電子簽署)，有件數時顯示文件列表
    private void callApi_MidSigApp_v1_GetSignMainList(String sigType, TextView countView) {
        // The client is looked up by the API's key name, and each of the two calls builds its own
        // client and parameters, so the two requests do not share state.
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetSignMainList");
        GetMidSigParam param = new GetMidSigParam();
        param.setSigType(sigType);
        param.setUserMobileNumber(mApp.getUserProfile().getPhone());
        param.setCheckCert(false);

        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(GetSignMainListData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetSignMainListData data) {
                // A failed result or null data leaves the count's earlier text and the panel as
                // they are.
                if (checkAPIResultInfo(result) && data != null) {
                    int count = data.getTodoCount() + data.getESignTodoCount();
                    countView.setText(String.valueOf(count));
                    // The panel is only ever turned on here, so a zero from one type does not hide
                    // a panel the other type showed.
                    if (count > 0) {
                        binding.llHaveData.setVisibility(View.VISIBLE);
                        binding.ivCenterIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        apiClient.execute();
    }
}
