/*
 * Full-screen dialog that hosts one step of an account-binding flow in flPlatform. The PROCESS
 * argument picks SetPwFragment for SET_PW and OtpFragment for any other value, with the value
 * passed on as the OTP platform. The listener set through setOnLoginFragmentInteractionListener
 * goes to that child, which reports its events to it.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import tw.com.obdanor.android.digitalplatform.activity.login.OtpFragment;
import tw.com.obdanor.android.digitalplatform.activity.login.SetPwFragment;
import tw.com.obdanor.android.digitalplatform.base.BaseDialogFragment;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.DialogPlatformBinding;

/**
 * 會員中心的綁定流程：依參數 PROCESS 在 flPlatform 放入 OTP 驗證 (BIND_FB、BIND_GOOGLE、BIND_PW)
 * 或設定密碼 (SET_PW)。按鈕事件交給 setOnLoginFragmentInteractionListener 設定的監聽。
 */
public class PlatformDialog extends BaseDialogFragment {

    private DialogPlatformBinding binding;
    /**
     * The child reads this listener only when onCreateView builds it, so it must be set before the
     * dialog's view is created.
     */
    private OnLoginFragmentInteractionListener mListener;

    public void setOnLoginFragmentInteractionListener(OnLoginFragmentInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPlatformBinding.inflate(inflater, container, false);

        // A missing bundle or a missing PROCESS key gives "", which goes to the OTP branch with an
        // empty platform.
        String process = getArguments() == null ? "" : getArguments().getString("PROCESS", "");
        Fragment content;
        // Only SET_PW selects the password step; BIND_FB, BIND_GOOGLE, BIND_PW and any other value
        // get OtpFragment.
        if (Constant.SET_PW.equals(process)) {
            SetPwFragment setPwFragment = new SetPwFragment();
            setPwFragment.setProcess(SetPwFragment.PROCESS_SET_PW);
            setPwFragment.setInteractionListener(mListener);
            content = setPwFragment;
        } else {
            OtpFragment otpFragment = new OtpFragment();
            otpFragment.setPlatform(process);
            otpFragment.setInteractionListener(mListener);
            content = otpFragment;
        }
        // Uses replace, not add, so a child restored along with the dialog is swapped for the new
        // one instead of stacked under it.
        getChildFragmentManager().beginTransaction()
                .replace(binding.flPlatform.getId(), content)
                .commit();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the full-screen size is applied here; the checks skip
        // it when the fragment has no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
