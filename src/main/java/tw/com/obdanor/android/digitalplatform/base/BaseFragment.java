/*
 * Gives fragments shared members taken from the host in onAttach, and forwards progress, keyboard
 * and API-result handling to that host. initMembers has to run before any other method here, since
 * each one dereferences mActivity, mApp or mFirebaseLogUtil, and these stay null until attachment.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.utility.FireBaseloggerUtil;
import tw.com.obdanor.android.digitalplatform.widget.AllCapTransformationMethod;

/**
 * Fragment基類，宿主須為 BaseActivity
 */
public abstract class BaseFragment extends Fragment {
    protected App mApp;
    public BaseActivity mActivity;
    protected AppInfo mAppInfo;
    protected FireBaseloggerUtil mFirebaseLogUtil;

    /**
     * 輸入的小寫字母顯示為大寫 (帳號、身分證字號)
     */
    public static class InputLowerToUpper extends AllCapTransformationMethod {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //基本變數初始化
        initMembers();
    }

    /**
     * 基本成員初始化
     */
    protected void initMembers() {
        // getActivity is non-null once the fragment is attached; the cast throws
        // ClassCastException when the host is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
        mApp = (App) mActivity.getApplication();
        mAppInfo = AppInfo.getInstance();
        mFirebaseLogUtil = FireBaseloggerUtil.getInstance(mActivity);
    }

    /**
     * The profile is read from App on each call, so it follows login and logout.
     */
    public UserProfileDP getUserProfile() {
        return mApp.getUserProfile();
    }

    /**
     * Firebase log screen view event
     */
    public void recordScreenView() {
        // The runtime class's simple name serves as both screen name and screen class, so each
        // subclass reports its own name.
        String screenName = this.getClass().getSimpleName();
        mFirebaseLogUtil.setCurrentScreen(mActivity, screenName, screenName);
    }

    public boolean checkAPIResultInfo(ApiResponse.ApiResult apiResult) {
        // The result comes entirely from the host activity's own check.
        return mActivity.checkAPIResultInfo(apiResult);
    }

    public void startActivityProgressDialog() {
        mActivity.startActivityProgressDialog();
    }

    public void dismissProgressDialog() {
        mActivity.dismissProgressDialog();
    }

    public void hideKeyboard() {
        mActivity.hideKeyboard();
    }
}
