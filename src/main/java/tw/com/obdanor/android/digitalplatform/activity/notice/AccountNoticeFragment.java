/*
 * Shows the signed-in member's account notices as a list. The list starts with a single
 * placeholder row. On every resume while logged in, the notice-list API is requested, and a
 * successful reply replaces the adapter data with the returned items or, when none come back, with
 * the placeholder again. Tapping a row of category 2 or 3 opens a web view on the member page,
 * passing member id, device id and login token as query parameters. The click listener reads mData
 * by the row's position tag, so mData must always be the list last given to the adapter.
 */
package tw.com.obdanor.android.digitalplatform.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.home.dialog.PaytmentSelecterDialog;
import tw.com.obdanor.android.digitalplatform.activity.notice.adapter.NoticeAdapter;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PRIV_LIST.GET_PRIV_LISTData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PRIV_LIST.GET_PRIV_LISTParam;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentAccountNoticeBinding;

public class AccountNoticeFragment extends BaseFragment{
    private FragmentAccountNoticeBinding binding;
    /**
     * Always the same list the adapter was last given; the click listener indexes it by row
     * position.
     */
    List<GET_PRIV_LISTData> mData;
    NoticeAdapter mNoticeAdapter;
    View.OnClickListener mNoticeAdapterlistener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountNoticeBinding.inflate(getLayoutInflater());
        init();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        recordScreenView();

        // Without login there is no profile to send, so the placeholder list stays.
        if (mApp.isLogin()) {
            callApi_APP_FORM_NOTICE_GET_PRIV_LIST();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            recordScreenView();
    }


    private void init() {
        // Must run before the adapter is built, because the adapter takes mNoticeAdapterlistener,
        // which is null until setListener assigns it.
        setListener();
        mNoticeAdapter = new NoticeAdapter(this.mNoticeAdapterlistener, getActivity());
        binding.rvAccountnotice.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvAccountnotice.setAdapter(mNoticeAdapter);
        mData = new ArrayList<>();

        // Placeholder row with only a title, shown until the API returns items.
        GET_PRIV_LISTData data1 = new GET_PRIV_LISTData();
        data1.setTITLE("暫無帳務資訊");
        mData.add(data1);
        mNoticeAdapter.setDataList(mData);
    }


    private void setListener() {

        mNoticeAdapterlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on each row carrying its index under R.id.id_position; a missing tag
                // would unbox null and throw.
                int position = (int) v.getTag(R.id.id_position);
                // 類別 2 或 3 的通知點擊後開啟網頁
                switch (v.getId()) {
                    case R.id.rl_noticeitem:
                        // Putting the constant first keeps a null category from throwing. Rows of
                        // any other category do nothing when tapped.
                        if ("2".equals(mData.get(position).getCATG_ID()) || "3".equals(mData.get(position).getCATG_ID())){
                            // Member id, device id and login token go in the query string, so the
                            // page can identify the user.
                            String Url = "https://api.platform.example/CH_CAR_PFM/home?MbrId=" + getUserProfile().getMbrId() + "&DevId=" + mApp.getDeviceUuid() + "&Token=" + getUserProfile().getLoginToken();
                            Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                            mIntent.putExtra("URL", Url);
                            startActivity(mIntent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                        }
                        break;
                }
            }
        };
    }

    private void openPaymentSelecterDialog() {
        new PaytmentSelecterDialog(getActivity(), new PaytmentSelecterDialog.OnClick() {
            @Override
            public void OnCVSClick() {
                Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            }
            @Override
            public void OnATMClick() {
            }
        }).show();
    }

    private void callApi_APP_FORM_NOTICE_GET_PRIV_LIST() {
        ApiFactory apiFactory = ApiFactory.getInstance(this.getActivity());
        GET_PRIV_LISTParam param = new GET_PRIV_LISTParam();
        param.setMBR_ID(getUserProfile().getMbrId());
        // Fixed request values. The member id is also set a second time, under the other field
        // name the parameter class has.
        param.setCOMP_ID("3,103");
        param.setSYS_ID("CHAI_CAR_PAY");
        param.setMbrId(this.getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_NOTICE_GET_PRIV_LIST");
        apiClient.setInputJsonModel(param);
        // The reply body is parsed as an array of notice items.
        apiClient.setApiCallback(
                GET_PRIV_LISTData[].class,
                new ApiCallback<ApiResponse.ApiResult, GET_PRIV_LISTData[]>() {
                    @Override
                    public void onApiBack(ApiResponse.ApiResult result, GET_PRIV_LISTData[] data) {
                        // When checkAPIResultInfo rejects the result, mData and the adapter keep
                        // what they had.
                        if (checkAPIResultInfo(result)) {
                            mData = new ArrayList<>();
                            if (data != null && data.length > 0) {
                                // Arrays.asList returns a fixed-size list backed by the array.
                                // Only the placeholder branch below adds to a list, and it uses
                                // its own ArrayList.
                                mData = Arrays.asList(data);
                                mNoticeAdapter.setDataList(mData);
                            } else {
                                GET_PRIV_LISTData data1 = new GET_PRIV_LISTData();
                                data1.setTITLE("暫無帳務資訊");
                                mData.add(data1);
                                mNoticeAdapter.setDataList(mData);
                            }
                        }
                    }
                });
        apiClient.execute();
    }
}
