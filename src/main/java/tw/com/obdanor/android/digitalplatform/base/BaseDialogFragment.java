/*
 * Gives dialog fragments the hosting activity, the App, the AppInfo singleton and the user
 * profile, captured in onCreate through initMembers and cleared again in onDetach. The helper
 * methods at the end forward to the host BaseActivity, so they work only between those two
 * callbacks.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;

/**
 * Fragment基類
 */

public abstract class BaseDialogFragment extends DialogFragment {
    protected App mApp;
    public BaseActivity mActivity;
    protected AppInfo mAppInfo;
    protected UserProfileDP mUserProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //基本變數初始化
        initMembers();
    }

    /**
     * 基本成員初始化
     */
    protected void initMembers() {
        // Both casts require the host to be a BaseActivity whose application is App; any other
        // host makes onCreate throw ClassCastException.
        mApp = (App)getActivity().getApplication();
        mActivity = (BaseActivity)getActivity();
        mAppInfo = AppInfo.getInstance();
        // The profile reference is read once here, and getUserProfile returns this stored
        // reference rather than asking the App again.
        mUserProfile = mApp.getUserProfile();
    }

    public App getObdanorApp() {
        return mApp;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public UserProfileDP getUserProfile() {
        return mUserProfile;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the references after detach lets the activity be released; from here on the
        // forwarding helpers have no activity to call.
        mApp = null;
        mActivity = null;
        mAppInfo = null;
        mUserProfile = null;
    }

    public boolean checkAPIResultInfo(ApiResponse.ApiResult apiResult) {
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
