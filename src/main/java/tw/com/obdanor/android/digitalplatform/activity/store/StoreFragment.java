/*
 * Provides the same department store pager as the activity version, but as a fragment placed
 * inside another screen. onCreateView colors the header, wires the service button and requests the
 * department list. setData then fills three parallel lists, builds a StorePagerAdapter and ties
 * the TabLayout to the ViewPager. Screen views are recorded on resume and when the fragment is
 * shown again, and each page switch is logged with the department title through
 * recordPageScreenView.
 */
package tw.com.obdanor.android.digitalplatform.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.store.adapter.StorePagerAdapter;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartment.GetDepartmentData;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentStoreBinding;

/**
 * 汽車百貨
 */
public class StoreFragment extends BaseFragment {
    private FragmentStoreBinding binding;
    private StorePagerAdapter mStorePagerAdapter;
    private List<String> mTitles;
    private List<String> mSeq;
    private List<Fragment> mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentStoreBinding.inflate(getLayoutInflater());

        //文字上色
        SpannableStringBuilder ssb = new SpannableStringBuilder(binding.tvTitle.getText().toString());
        // Colors characters 5 through 8 of the header; setSpan throws if the title is shorter than
        // nine characters.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_pink, null)),
                5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTitle.setText(ssb);
        setListener();

        // The request starts before the root view is returned; its callback uses binding, which is
        // already set by then.
        callApi_api_AppBack_GetDepartment();
        return binding.getRoot();
    }

    public void onResume() {
        super.onResume();
        recordScreenView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions skip onResume, so the view is recorded again when the fragment
        // becomes visible.
        if (!hidden) {
            recordScreenView();
        }
    }

    /**
     * Index i in mTitles, mSeq and mFragments always describes datas[i]; recordPageScreenView
     * reads titles and fragments by the same page index.
     */
    private void setData(GetDepartmentData[] datas) {
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mSeq = new ArrayList<>();

        for (int i = 0; i < datas.length; i++) {
            String title = datas[i].getDEPARTMENT_TITLE();
            mTitles.add(title);
            mFragments.add(new StoreInfoFragment());
            mSeq.add(datas[i].getDEPARTMENT_SEQ());
            binding.tabStore.addTab(binding.tabStore.newTab().setText(title));
        }

        // The pages are managed by this fragment's child FragmentManager, not the host activity's
        // manager.
        mStorePagerAdapter = new StorePagerAdapter(getChildFragmentManager(), mTitles, mFragments, mSeq);
        binding.vpStore.setAdapter(mStorePagerAdapter);
        binding.vpStore.setOffscreenPageLimit(0);
        binding.vpStore.setCurrentItem(0);
        // For example, three departments give fixed tabs of equal width, while four or more keep
        // the layout's own tab mode.
        if (datas.length < 4) {
            binding.tabStore.setTabMode(TabLayout.MODE_FIXED);
        }
        binding.tabStore.setTabGravity(TabLayout.GRAVITY_FILL);
        // Links tab taps to page swipes and repopulates the tabs from the pager adapter.
        binding.tabStore.setupWithViewPager(binding.vpStore);
        binding.vpStore.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // 滑動頁面監聽事件
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                recordPageScreenView(position);
            }

        });

    }

    /**
     * Firebase log page view event
     */
    public void recordPageScreenView(int page) {
        // For example, the title "Oil" gives the screen name "OilStoreInfoFragment" with the class
        // name "StoreInfoFragment".
        String title = mTitles.get(page);
        String clsName = mFragments.get(page).getClass().getSimpleName();
        String tabTitle = title + clsName;
        mFirebaseLogUtil.setCurrentScreen(mActivity, tabTitle, clsName);
    }

    private void setListener() {
        //客服按鈕
        binding.imgService.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ServiceActivity.class);
            intent.putExtra("SERVICE_TYPE", Constant.SERVICE_TYPE_ZERO);
            startActivity(intent);
            // The slide animation is applied to the host activity, so this assumes the fragment is
            // still attached when the button is tapped.
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
        });

    }

    /**
     * 取得網站的部門分類
     */
    private void callApi_api_AppBack_GetDepartment() {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getActivity()).getApiClient("api_AppBack_GetDepartment");
        apiClient.setApiCallback(GetDepartmentData[].class, new ApiCallback<ApiResponse.ApiResult, GetDepartmentData[]>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetDepartmentData[] datas) {
                // The dialog is dismissed before the result check, so it also closes on failure. A
                // null array leaves the pager without pages.
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (datas != null) {
                        setData(datas);
                    }
                }
            }
        });
        apiClient.execute();
    }
}
