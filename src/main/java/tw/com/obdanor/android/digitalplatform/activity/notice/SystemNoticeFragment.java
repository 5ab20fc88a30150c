/*
 * Shows marketing push notices in a vertical list that is fetched once, when the view is created.
 * onCreateView runs init, which attaches a NoticeAdapter to the RecyclerView and then calls the
 * GetActivityPushList API. The callback hands the adapter either the returned rows or a single
 * placeholder row. Screen views are recorded on resume and whenever the fragment is shown again
 * after being hidden.
 */
package tw.com.obdanor.android.digitalplatform.activity.notice;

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
import tw.com.obdanor.android.digitalplatform.activity.notice.adapter.NoticeAdapter;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetActivityPushList.GetPushActivityList;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetActivityPushList.PushActivityListData;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentSystemNoticeBinding;

public class SystemNoticeFragment extends BaseFragment {
    private FragmentSystemNoticeBinding binding;

    /**
     * Starts as an empty ArrayList in init so the placeholder row can be appended to it; a
     * non-empty response replaces it with a fixed-size list backed by the response array.
     */
    List<PushActivityListData> mData;
    NoticeAdapter mNoticeAdapter;

    View.OnClickListener mNoticeAdapterlistener;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentSystemNoticeBinding.inflate(getLayoutInflater());

        init();

        return binding.getRoot();
    }

    public void onResume() {
        super.onResume();
        recordScreenView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show transactions do not pass through onResume, so this
        // records the view when the fragment becomes visible again.
        if (!hidden) {
            recordScreenView();
        }
    }

    private void init() {
        setListener();
        // The adapter must be attached before the request runs, because the callback only calls
        // setDataList on it and never creates one.
        mNoticeAdapter = new NoticeAdapter(null, getActivity());
        binding.rvSystemnotice.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvSystemnotice.setAdapter(mNoticeAdapter);

        mData = new ArrayList<>();

        callApi_APP_FORM_NOTICE_GetActivityPushList();
    }

    private void setListener() {

        mNoticeAdapterlistener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        };
    }

    /**
     * 取得行銷推播列表
     */
    private void callApi_APP_FORM_NOTICE_GetActivityPushList() {
        ApiClient apiClient = ApiFactory.getInstance(getActivity()).getApiClient("APP_FORM_NOTICE_GetActivityPushList");
        apiClient.setInputJsonModel(new GetPushActivityList());
        apiClient.setApiCallback(PushActivityListData[].class, new ApiCallback<ApiResponse.ApiResult, PushActivityListData[]>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, PushActivityListData[] datas) {
                // If the result check fails, nothing is handed to the adapter and the list stays
                // empty.
                if (checkAPIResultInfo(result)) {
                    if (datas != null && datas.length > 0) {
                        mData = Arrays.asList(datas);
                        mNoticeAdapter.setDataList(mData);
                    } else {
                        // A null or empty array produces one row that has only a title, so the
                        // list shows a message instead of staying blank.
                        PushActivityListData data = new PushActivityListData();
                        data.setTitle("暫無行銷訊息");
                        mData.add(data);
                        mNoticeAdapter.setDataList(mData);
                    }
                }
            }
        });
        apiClient.execute();
    }
}
