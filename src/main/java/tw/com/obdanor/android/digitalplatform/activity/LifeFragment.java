/*
 * Shows the life-services screen. On creation it loads a LIFE_INFO reference list of name/value
 * pairs from the AppBack GetRef API and wires up each tile. Map tiles open MapActivity with a
 * category title, while the traffic, fine and report tiles look up a URL by their title in that
 * list and open it in an external viewer. The rescue tile opens its URL in WebViewActivity
 * instead. Until the API answers, mData is null and every lookup yields "".
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.store.StoreActivity;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRef.GetRefData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRef.GetRefParam;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentLifeBinding;

public class LifeFragment extends BaseFragment {

    private FragmentLifeBinding binding;
    /**
     * Name/value pairs from GetRef; null until the first successful response, and replaced on each
     * later one.
     */
    List<GetRefData> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The API call starts here on each view creation, before the listeners are set, so taps
        // made before it returns find no URLs.
        binding = FragmentLifeBinding.inflate(getLayoutInflater());
        init();
        setListener();
        setupClickListeners(); // Initialize click listeners
        return binding.getRoot();
    }

    private void init() {
        callApi_api_AppBack_GetRef();
    }

    private void setListener() {
        binding.rlLife.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), StoreActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });
    }

    private void setupClickListeners() {
        // The Chinese title is passed as SELECT_TITLE for MapActivity.
        binding.rlLifeParking.setOnClickListener(v -> openMap("停車場"));
        binding.rlLifeGas.setOnClickListener(v -> openMap("加油站"));
        binding.rlLifeCharging.setOnClickListener(v -> openMap("充電站"));
        binding.rlLifeTraffic.setOnClickListener(v -> openWebUrl("即時路況"));
        binding.rlLifePayfine.setOnClickListener(v -> openWebUrl("繳交罰鍰"));
        binding.rlLifeNotification.setOnClickListener(v -> openWebUrl("違規通報"));
        binding.rlLifeRescue.setOnClickListener(v -> openRescueWebView("道路救援"));
    }

    private void openMap(String title) {
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("SELECT_TITLE", title);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    /**
     * An empty lookup result, from missing data or no match, makes the tap do nothing.
     */
    private void openWebUrl(String name) {
        String url = getUrl(name);
        if (url == null || url.isEmpty()) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    private void openRescueWebView(String name) {
        // Unlike openWebUrl, an empty lookup result is still passed on as the URL extra.
        String url = getUrl(name);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    public void callApi_api_AppBack_GetRef() {
        startActivityProgressDialog();

        ApiFactory factory = ApiFactory.getInstance(getActivity());
        GetRefParam param = new GetRefParam();
        // Sends an empty ID with REF_TYPE LIFE_INFO, and the response is parsed as a GetRefData
        // array.
        param.setID("");
        param.setREF_TYPE("LIFE_INFO");

        final ApiClient apiClient = factory.getApiClient("api_AppBack_GetRef");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(GetRefData[].class, new ApiCallback<ApiResponse.ApiResult, GetRefData[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, GetRefData[] objResponse) {
                // The dialog is closed before the result check, so a failed call also clears it.
                // On failure or a null response, mData keeps its previous value.
                dismissProgressDialog();
                if (!checkAPIResultInfo(apiResult)) {
                    return;
                }
                if (objResponse != null) {
                    mData = new ArrayList<>();
                    Collections.addAll(mData, objResponse);
                }
            }
        });
        apiClient.execute();
    }

    /**
     * Searches linearly and returns the VALUE of the first entry whose NME equals name exactly,
     * e.g. "即時路況". Returns "" when nothing is loaded or nothing matches.
     */
    public String getUrl(String name) {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getNME().equals(name)) {
                    return mData.get(i).getVALUE();
                }
            }
        }
        return "";
    }
}
