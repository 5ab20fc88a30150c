/*
 * Runs the system device-credential screen from a headless fragment, so the result comes back to
 * onActivityResult and is mapped to an ErrorCode for the callback. attach sets activity and
 * callback, replaces any earlier instance under the same tag and commits at once, which drives
 * onCreate to launch the screen. The saved-state flag and the retained instance keep a recreated
 * activity from launching it twice.
 */
package com.welnotix.mid.lock;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.Function;
import com.welnotix.mid.core.MidLog;
import com.welnotix.twid.core.R;

/**
 *  使用 fragment 的好處是可以接住結果
 * */
public final class KeyguardFragment extends Fragment implements UnlockLauncher {
    private static final String INSTANCE = "ILIKETOMOVEITMOVEIT";
    private static final int ENV_Keyguard_CallbackID = 54321;

    public Activity activity;
    public Function callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps activity and callback set across configuration changes,
        // since they live only in fields.
        setRetainInstance(true);
        // The flag written in onSaveInstanceState means the screen was already launched before
        // recreation, so it is not started again.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("midUnlockScreenCreated", false)) {
            KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                Intent chooseLockIntent = km.createConfirmDeviceCredentialIntent(activity.getString(R.string.devicelock_title), activity.getString(R.string.digitslock_msg));
                // A null intent starts nothing, and the callback is not called from this method.
                if (chooseLockIntent != null) {
                    startActivityForResult(chooseLockIntent, ENV_Keyguard_CallbackID);
                }
            } else {
                MidLog.error("cannot get keyguard service");
                callback.apply(ErrorCode.combineError(ErrorCode.ENV_KEYGUARD_SERVICE_ERR));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("midUnlockScreenCreated", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // requestCode is not checked: RESULT_OK maps to SUCCESS, and any other result, such as
            // backing out, maps to MID_CANCEL_INTERVENTION_ERR.
            if (resultCode == Activity.RESULT_OK)
                callback.apply(ErrorCode.SUCCESS);
            else
                callback.apply(ErrorCode.MID_CANCEL_INTERVENTION_ERR);
        } catch (Exception e) {
            MidLog.error("sth wrong: " + e.toString());
            // A failing callback is logged and shown as a long toast prefixed with the keyguard
            // error code.
            Toast.makeText(getActivity(), new String(ErrorCode.ENV_KEYGUARD_SERVICE_ERR.code).concat(": 裝置確認失敗，請再重試一次。"), Toast.LENGTH_LONG).show();
        }
    }

    // 呼叫螢幕鎖定
    @Override
    public void attach(final Activity activity, final Function callback) {
        this.activity = activity;

        FragmentManager mFragMan = activity.getFragmentManager();
        FragmentTransaction mTransact = mFragMan.beginTransaction();

        KeyguardFragment mFrag1 = (KeyguardFragment) mFragMan.findFragmentByTag(INSTANCE);
        if (mFrag1 != null) {
            mTransact.remove(mFrag1);
        }

        // Both fields must be set before commitNow, which runs the transaction immediately and can
        // reach onCreate, where they are used.
        this.callback = callback;
        mTransact.add(this, INSTANCE).commitNow();
    }
}
