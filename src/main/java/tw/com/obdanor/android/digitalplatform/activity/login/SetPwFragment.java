/*
 * Hosts one password form that serves three flows, chosen by the process string passed to
 * setProcess before the fragment starts. Each time the fragment starts or becomes visible again,
 * showViewByProcess clears the three inputs and sets the title and button text. It shows the
 * original-password row only for the change flow and binds the finish button to resetPw or
 * changePw. Both submit paths first run isFieldReady, then copy the trimmed inputs into the
 * activity-scoped LoginViewModel and start the API call with this fragment as callback. onApiBack
 * then shows a completion dialog whose button reports tvResetPwFinish to the login listener.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentSetPwBinding;
import tw.com.obdanor.android.digitalplatform.utility.Password;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class SetPwFragment extends BaseFragment implements OnApiBackListener {
    /**
     * Values accepted by setProcess. process must be set before onStart, because showViewByProcess
     * switches on it and a switch on a null String throws.
     */
    public static final String PROCESS_SET_PW = "PROCESS_SET_PW"; // 設定密碼
    public static final String PROCESS_FORGET_PW = "PROCESS_FORGET_PW"; // 忘記密碼
    public static final String PROCESS_CHANGE_PW = "PROCESS_CHANGE_PW"; // 修改密碼
    private String process;
    private LoginViewModel mViewModel;
    private FragmentSetPwBinding binding;
    private OnLoginFragmentInteractionListener mListener;

    public void setProcess(String process) {
        this.process = process;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the listener only when it implements the interface; otherwise
        // setInteractionListener must supply one, since the back and dialog handlers call it
        // without a null check.
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        }
    }

    public void setInteractionListener(OnLoginFragmentInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initContent needs the binding, so it runs only after inflation.
        binding = FragmentSetPwBinding.inflate(getLayoutInflater());
        initContent();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is fetched from mActivity, so the passwords stored in it are shared with
        // other fragments of that activity that ask for LoginViewModel the same way.
        mViewModel = ViewModelProviders.of(mActivity).get(LoginViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reconfigures the form on every start, which also wipes any typed passwords.
        showViewByProcess();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched by hide and show do not restart, so the form is also reset and
        // reconfigured here when it becomes visible.
        if (!hidden) showViewByProcess();
    }

    protected void initContent() {
        // Passes the back view itself, so the listener can tell this action apart from the
        // finish-button view passed in onApiBack.
        binding.tvResetPwBack.setOnClickListener(v -> mListener.onLoginFuncClick(binding.tvResetPwBack));
    }

    protected void showViewByProcess() {
        binding.etOriginPw.setText("");
        binding.etNewPw.setText("");
        binding.etNewPwConfirm.setText("");

        // A process matching no case changes no text and leaves the finish button with whatever
        // listener it had before.
        switch (process) {
            // The set and forget flows share resetPw and differ only in title and button text.
            case PROCESS_SET_PW:
                binding.tvPwTitle.setText(getString(R.string.title_otp_set_pw));
                binding.tvResetPwFinish.setText(getString(R.string.btn_set_pw));
                binding.layoutOriginPw.setVisibility(View.GONE);
                binding.tvResetPwFinish.setOnClickListener(v -> resetPw());
                break;
            case PROCESS_FORGET_PW:
                binding.tvPwTitle.setText(getString(R.string.title_otp_forget_pw));
                binding.tvResetPwFinish.setText(getString(R.string.btn_reset_pw));
                binding.layoutOriginPw.setVisibility(View.GONE);
                binding.tvResetPwFinish.setOnClickListener(v -> resetPw());
                break;
            case PROCESS_CHANGE_PW:
                binding.tvPwTitle.setText(getString(R.string.title_otp_change_pw));
                binding.tvResetPwFinish.setText(getString(R.string.btn_reset_pw));
                binding.layoutOriginPw.setVisibility(View.VISIBLE);
                binding.tvResetPwFinish.setOnClickListener(v -> changePw());
                break;
        }
    }

    /**
     * Used by both the set and forget flows. It sends no original password and starts the view
     * model's forget-password call, whose result comes back through onApiBack.
     */
    protected void resetPw() {
        if (!isFieldReady()) return;

        String newPw = binding.etNewPw.getText().toString().trim();
        String rePw = binding.etNewPwConfirm.getText().toString().trim();

        mViewModel.setPw(newPw);
        mViewModel.setRePw(rePw);
        mViewModel.callLogin_ForgetPwd(mActivity, this);
    }

    /**
     * Only the change flow sends the original password. All three fields are stored in the view
     * model before the call starts, because the call reads them from there.
     */
    protected void changePw() {
        if (!isFieldReady()) return;

        String oldPw = binding.etOriginPw.getText().toString().trim();
        String newPw = binding.etNewPw.getText().toString().trim();
        String rePw = binding.etNewPwConfirm.getText().toString().trim();

        mViewModel.setOrgPw(oldPw);
        mViewModel.setPw(newPw);
        mViewModel.setRePw(rePw);
        mViewModel.callLogin_ChgPwd(mActivity, this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each failure showing one info
     * dialog. The order is: original password (change flow only), empty fields (forget flow only),
     * strength, then match. Inputs are trimmed, so " abc1 " and "abc1" count as equal. For
     * example, new "Abcd1234" with confirmation "Abcd1235" passes the checks above, then fails on
     * mismatch if it is strong enough.
     */
    protected boolean isFieldReady() {
        String newPw = binding.etNewPw.getText().toString().trim();
        String rePw = binding.etNewPwConfirm.getText().toString().trim();

        if (process.equals(PROCESS_CHANGE_PW)) {
            String oldPw = binding.etOriginPw.getText().toString().trim();

            if (oldPw.length() == 0) {
                DialogUtil.showInfoDialog(mActivity, "提示", "請輸入原密碼", getString(R.string.dialog_confirm));
                return false;
            }
        }

        if (process.equals(PROCESS_FORGET_PW)) {
            if (newPw.length() == 0) {
                DialogUtil.showInfoDialog(mActivity, "提示", "請輸入密碼", getString(R.string.dialog_confirm));
                return false;
            } else if (rePw.length() == 0) {
                DialogUtil.showInfoDialog(mActivity, "提示", "請確認密碼以完成密碼重設", getString(R.string.dialog_confirm));
                return false;
            }
        }

        // In the set and change flows an empty new password is not caught earlier, so this
        // strength check is what rejects it.
        if (!Password.isStrongEnough(newPw)) {
            DialogUtil.showInfoDialog(mActivity, "提示", getString(R.string.alert_pw_strength_not_enough), getString(R.string.dialog_confirm));
            return false;
        }

        if (!newPw.equals(rePw)) {
            DialogUtil.showInfoDialog(mActivity, "提示", getString(R.string.alert_pw_not_same), getString(R.string.dialog_confirm));
            return false;
        }

        return true;
    }

    @Override
    public void onApiBack(String apiName, ApiResponse.ApiResult apiResult, Object data) {
        // Any other API name is ignored and no dialog appears.
        switch (apiName) {
            case "Login_ChgPwd":
                DialogUtil.showInfoDialog(getActivity(), "提示", "密碼變更已完成", getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View v) {
                        // Runs after the user confirms the dialog. binding and mListener are read
                        // at that moment, so both must still be set.
                        mListener.onLoginFuncClick(binding.tvResetPwFinish);
                    }
                });
                break;
            case "Login_ForgetPwd":
                DialogUtil.showInfoDialog(getActivity(), "密碼重設完成", "密碼已重設，請重新輸入密碼登入帳號", getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void OnButtonClick(Dialog dialog, View v) {
                        mListener.onLoginFuncClick(binding.tvResetPwFinish);
                    }
                });
                break;
            default:
                break;
        }
    }
}
