/*
 * Shows the advertisements of one store department in a vertical list. init reads the department
 * sequence from the fragment arguments, attaches a StoreInfoAdapter and then calls GetDepartmentAD
 * with that sequence. On success, the returned rows are handed to the adapter.
 */
package tw.com.obdanor.android.digitalplatform.activity.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.activity.store.adapter.StoreInfoAdapter;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartmentAD.GetDepartmentADData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartmentAD.GetDepartmentADParam;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentStoreInfoBinding;

public class StoreInfoFragment extends BaseFragment {

    private FragmentStoreInfoBinding binding;
    List<GetDepartmentADData> mData;
    StoreInfoAdapter mStoreInfoAdapter;
    String mDepartment_seq;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentStoreInfoBinding.inflate(getLayoutInflater());

        init();

        return binding.getRoot();
    }

    private void init() {
        // getArguments must be non-null here. If the key is absent, mDepartment_seq stays null and
        // so does the request parameter.
        if (getArguments().containsKey("DEPARTMENT_SEQ")) {
            mDepartment_seq = getArguments().getString("DEPARTMENT_SEQ");
        }

        try {
            File mDestinationFolder = new File(getContext().getFilesDir().getPath() + "/download");
            if (!mDestinationFolder.mkdirs()) {
                mDestinationFolder.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        setListener();
        // Attached before the request so the callback has an adapter to fill.
        mStoreInfoAdapter = new StoreInfoAdapter(null, getActivity());
        binding.rvStore.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvStore.setAdapter(mStoreInfoAdapter);

        callApi_api_AppBack_GetDepartmentAD();

    }

    //取得網站部門廣告
    private void callApi_api_AppBack_GetDepartmentAD() {
        startActivityProgressDialog();
        ApiFactory instance = ApiFactory.getInstance(getActivity());
        GetDepartmentADParam param = new GetDepartmentADParam();
        // The sequence read from the arguments is the only request input, so each page loads only
        // its own department's ads.
        param.DEPARTMENT_SEQ = mDepartment_seq;
        ApiClient apiClient = instance.getApiClient("api_AppBack_GetDepartmentAD");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(GetDepartmentADData[].class, new ApiCallback<ApiResponse.ApiResult, GetDepartmentADData[]>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetDepartmentADData[] datas) {
                // Dismissed before the result check, so failures also close the dialog.
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    mData = new ArrayList<>();
                    // A null or empty array leaves the adapter's previous contents in place;
                    // unlike the notice list, no placeholder row is added.
                    if (datas != null && datas.length > 0) {
                        mData = Arrays.asList(datas);
                        mStoreInfoAdapter.setDataList(mData);
                    }

                }
            }
        });
        apiClient.execute();
    }

    private void setListener() {

    }

}
