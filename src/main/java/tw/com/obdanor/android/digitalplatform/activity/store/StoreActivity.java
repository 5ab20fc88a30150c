/*
 * Hosts the car-goods store as a tabbed pager with one page per department returned by the
 * GetDepartment API. onCreate styles the app bar and header, wires the service button and starts
 * the request. On success, setData builds three parallel lists (titles, department sequence
 * numbers and page fragments), passes them to StorePagerAdapter and links the TabLayout to the
 * ViewPager. Page switches are logged to Firebase through recordPageScreenView, and the activity
 * itself is reported as the current screen on resume and on pause.
 */
package tw.com.obdanor.android.digitalplatform.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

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
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentStoreBinding;
import tw.com.obdanor.android.digitalplatform.utility.FireBaseloggerUtil;

/**
 * 汽車百貨 Activity
 */
public class StoreActivity extends BaseActivity {

    private FragmentStoreBinding binding;
    private StorePagerAdapter mStorePagerAdapter;
    private List<String> mTitles;
    private List<String> mSeq;
    private List<Fragment> mFragments;
    private FireBaseloggerUtil mFirebaseLogUtil;//firebase

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentStoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarTransparent(true);
        setEnableCustAppBar(true);
        setStatusBarTransparent(true);
        setAppBarBackgroundColor(R.color.white);
        setAppBarTitle("汽車百貨", R.color.text_title_gray);
        setBackBtnEnable(true);

        //文字上色
        SpannableStringBuilder ssb = new SpannableStringBuilder(binding.tvTitle.getText().toString());
        // Colors characters 5 through 8 of the header text; setSpan throws if the title is shorter
        // than nine characters.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_pink, null)),
                5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTitle.setText(ssb);
        // Set before the department request starts, because recordPageScreenView uses it without a
        // null check.
        mFirebaseLogUtil = FireBaseloggerUtil.getInstance(this);
        setListener();

        callApi_api_AppBack_GetDepartment();
    }

    @Override
    public void onResume() {
        super.onResume();
        String mClassName = this.getClass().getSimpleName();
        if (mFirebaseLogUtil != null) {
            mFirebaseLogUtil.setCurrentScreen(this, mClassName, mClassName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String mClassName = this.getClass().getSimpleName();
        if (mFirebaseLogUtil != null) {
            mFirebaseLogUtil.setCurrentScreen(this, mClassName, mClassName);
        }
    }

    /**
     * Rebuilds all three lists so that index i in mTitles, mSeq and mFragments always refers to
     * datas[i]; recordPageScreenView depends on this alignment. Each department gets its own new
     * StoreInfoFragment.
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

        mStorePagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), mTitles, mFragments, mSeq);
        binding.vpStore.setAdapter(mStorePagerAdapter);
        binding.vpStore.setOffscreenPageLimit(0);
        binding.vpStore.setCurrentItem(0);
        // With fewer than four departments the tabs are fixed and share the width; with four or
        // more, the layout's own tab mode is kept.
        if (datas.length < 4) {
            binding.tabStore.setTabMode(TabLayout.MODE_FIXED);
        }
        binding.tabStore.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager rebuilds the tab strip from the pager adapter and keeps tab taps and
        // page swipes in step.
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
        // Builds the screen name from the department title and the page class. For example, the
        // title "Tires" gives "TiresStoreInfoFragment". page must be below mTitles.size(), which
        // holds for the positions the pager reports.
        String title = mTitles.get(page);
        String clsName = mFragments.get(page).getClass().getSimpleName();
        String tabTitle = title + clsName;
        mFirebaseLogUtil.setCurrentScreen(StoreActivity.this, tabTitle, clsName);
    }

    private void setListener() {
        //客服按鈕
        binding.imgService.setOnClickListener(v -> {
            // Opens the service screen with service type zero and slides it in from the bottom.
            Intent intent = new Intent(StoreActivity.this, ServiceActivity.class);
            intent.putExtra("SERVICE_TYPE", Constant.SERVICE_TYPE_ZERO);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
        });

    }

    /**
     * 取得網站的部門分類
     */
    private void callApi_api_AppBack_GetDepartment() {
        // The dialog is dismissed at the start of the callback, before the result is checked, so
        // it also closes on failure.
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("api_AppBack_GetDepartment");
        apiClient.setApiCallback(GetDepartmentData[].class, new ApiCallback<ApiResponse.ApiResult, GetDepartmentData[]>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetDepartmentData[] datas) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    // A null array leaves the pager without an adapter, while an empty array
                    // builds an adapter with no pages.
                    if (datas != null) {
                        setData(datas);
                    }
                }
            }
        });
        apiClient.execute();
    }
}
