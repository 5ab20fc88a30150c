/*
 * Collects a phone number, ID number, password and confirmation for password-based registration
 * and validates them locally. Valid input is stored in the activity-scoped LoginViewModel, which
 * is then asked to query the mobile number. When the reply arrives in onApiBack under
 * "Mobile_QryMobile", control passes to the host listener with the register button as the source.
 * Each time the fragment is created or shown again, the view model's platform is set to "PW" and
 * the form is partly cleared.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.AboutDialog;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentRegisterBinding;
import tw.com.obdanor.android.digitalplatform.utility.Password;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class RegisterFragment extends BaseFragment implements OnApiBackListener {

    private FragmentRegisterBinding binding;
    private OnLoginFragmentInteractionListener mListener;
    private LoginViewModel mViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        } else {
            // The host must implement the listener; attaching to any other context fails at once.
            throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRegisterBinding.inflate(this.getLayoutInflater());

        initContent();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(mActivity).get(LoginViewModel.class);

        // Runs after mViewModel is assigned, because setViewModelOnShow writes to it.
        setViewModelOnShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setViewModelOnShow();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    protected void initContent() {
        binding.tvPolicyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Stores consent as "Y" or "N"; unchecking the box in setViewModelOnShow sends "N" through
        // here when it was checked.
        binding.cbAgreePolicy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String declarChk = isChecked ? "Y" : "N";
            mViewModel.setDeclarChk(declarChk);
        });

        binding.tvRegisterBack.setOnClickListener(v -> {
            // A single click logs both events before handing the back action to the host.
            mFirebaseLogUtil.logEvent("註冊會員_註冊_返回_Click");
            mFirebaseLogUtil.logEvent("註冊會員_註冊_收OTP返回_Click");
            mListener.onLoginFuncClick(binding.tvRegisterBack);
        });

        binding.tvRegisterRegister.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("註冊會員_註冊_Click");
            mFirebaseLogUtil.logEvent("註冊會員_註冊_收OTP_Click");
            // Field data is validated before consent, so the user sees only one dialog per click,
            // starting with the first data problem.
            if (!isRegisterDataReady() || !isReadAndAgreePolicy()) {
                return;
            }
            String phone = binding.etRegisterAccount.getText().toString().trim();
            String regNo = binding.etIdno.getText().toString().trim();
            String password = binding.etPassword.getText().toString().trim();
            String passwordConfirm = binding.etPasswordConfirm.getText().toString().trim();

            // Values are stored before the query so that the step the host opens next can read
            // them from the shared view model.
            mViewModel.setPhone(phone);
            mViewModel.setIdNo(regNo);
            mViewModel.setPw(password);
            mViewModel.setRePw(passwordConfirm);
            mViewModel.callMobile_QryMobile(mActivity, this, binding.etRegisterAccount.getText().toString().trim());
        });

        binding.tvPolicyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AboutDialog(getActivity(), false).show();
            }
        });

        // setFilters replaces any existing filters on the field with this single AllCaps filter,
        // which uppercases letters as they are entered.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.AllCaps();
        binding.etIdno.setFilters(filterArray);
    }

    /**
     * The ID field is not cleared here, so its value survives a re-show, while the phone, both
     * passwords and consent are reset.
     */
    private void setViewModelOnShow() {
        mViewModel.setPlatform("PW");
        binding.etRegisterAccount.setText("");
        binding.etPassword.setText("");
        binding.etPasswordConfirm.setText("");
        binding.cbAgreePolicy.setChecked(false);
    }

    /**
     * Shows the hint dialog and returns false when the box is unticked.
     */
    protected boolean isReadAndAgreePolicy() {
        boolean agreePrivacy = binding.cbAgreePolicy.isChecked();
        if (!agreePrivacy) {
            DialogUtil.showInfoDialog(getContext(), "提示", getString(R.string.error_read_and_agree), getString(R.string.dialog_confirm));
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one dialog: the four
     * emptiness checks, then phone format, ID format, password strength and finally the match.
     * Example: valid phone and ID with passwords "abc" and "abd" reports the strength message if
     * strength fails; the mismatch is reported only once strength passes.
     */
    protected boolean isRegisterDataReady() {
        String phone = binding.etRegisterAccount.getText().toString().trim();
        String idno = binding.etIdno.getText().toString().trim();
        String pw = binding.etPassword.getText().toString().trim();
        String rePw = binding.etPasswordConfirm.getText().toString().trim();
        if (phone.isEmpty()) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入手機號碼", getString(R.string.dialog_confirm));
            return false;
        }
        if (idno.isEmpty()) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入身分證字號", getString(R.string.dialog_confirm));
            return false;
        }
        if (pw.isEmpty()) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入密碼", getString(R.string.dialog_confirm));
            return false;
        }
        if (rePw.isEmpty()) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請確認密碼以完成註冊", getString(R.string.dialog_confirm));
            return false;
        }
        if (!Verification.isTwMobile(phone)) {
            DialogUtil.showInfoDialog(getContext(), "提示", getString(R.string.alert_wrong_phone), getString(R.string.dialog_confirm));
            return false;
        }
        if (!Verification.isTwId(idno)) {
            DialogUtil.showInfoDialog(getContext(), "提示", getString(R.string.alert_wrong_idno), getString(R.string.dialog_confirm));
            return false;
        }
        if (!Password.isStrongEnough(pw)) {
            DialogUtil.showInfoDialog(getContext(), "提示", getString(R.string.alert_pw_strength_not_enough), getString(R.string.dialog_confirm));
            return false;
        }
        // Both values were trimmed, so they are compared without surrounding spaces.
        if (!pw.equals(rePw)) {
            DialogUtil.showInfoDialog(getContext(), "提示", getString(R.string.alert_pw_not_same), getString(R.string.dialog_confirm));
            return false;
        }
        return true;
    }

    @Override
    public void onApiBack(String tag, ApiResponse.ApiResult result, Object response) {
        switch (tag) {
            case "Mobile_QryMobile":
                // The query reply is passed on with the register button as the source view.
                mListener.onLoginFuncClick(binding.tvRegisterRegister);
                break;
        }
    }
}
