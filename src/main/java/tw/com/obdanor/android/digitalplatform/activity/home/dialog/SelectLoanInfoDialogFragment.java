/*
 * Shows a two-option dialog that reports PERSON or PROXY to its OnClick callback. The caller
 * decides through the constructor which of the two radio buttons is enabled, and initContent
 * applies those flags along with the window styling. Send maps the checked radio button to a
 * LoanContract value, calls the callback and then dismisses. With nothing checked, it shows an
 * info dialog and stays open.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialogFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentSelectLoanInfoDialogBinding;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class SelectLoanInfoDialogFragment extends BaseDialogFragment {

    private FragmentSelectLoanInfoDialogBinding binding;

    private OnClick mOnClick;
    /**
     * Enable flags for the personal and proxy radio buttons, fixed at construction; the
     * no-argument constructor leaves both false.
     */
    private boolean isPersonalEnable;
    private boolean isProxyEnable;

    public SelectLoanInfoDialogFragment() {
    }

    public SelectLoanInfoDialogFragment(boolean isPersonalEnable, boolean isProxyEnable, OnClick onClick) {
        mOnClick = onClick;
        this.isPersonalEnable = isPersonalEnable;
        this.isProxyEnable = isProxyEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSelectLoanInfoDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When recreated by the system the callback and options are not restored, so close.
        if (savedInstanceState != null && null == mOnClick) {
            dismiss();
            return;
        }
        initContent();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    private void initContent() {

        setCancelable(true);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.alert_dialog_animation;

        // A disabled radio button cannot be picked by the user, so these flags limit which
        // contract the user can choose.
        binding.rbPersonal.setEnabled(isPersonalEnable);
        binding.rbProxy.setEnabled(isProxyEnable);

        binding.tvLoaninfoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, send does nothing at all, not even close the dialog.
                if (null != mOnClick) {
                    // getCheckedRadioButtonId returns -1 when nothing in the group is checked,
                    // which falls to the default branch.
                    switch (binding.rgLoanInfo.getCheckedRadioButtonId()) {
                        case R.id.rb_personal:
                            mOnClick.OnConfirmClick(LoanContract.PERSON);
                            dismiss();
                            break;
                        case R.id.rb_proxy:
                            mOnClick.OnConfirmClick(LoanContract.PROXY);
                            dismiss();
                            break;
                        default:
                            // Nothing chosen: an info dialog asks for at least one option, and
                            // this dialog stays open for another try.
                            DialogUtil.showInfoDialog(getContext(), "提示", "請至少選擇一個選項", getString(R.string.dialog_confirm), null);
                            break;
                    }
                }
            }
        });
        binding.tvLoaninfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the dialog without calling the callback.
                dismiss();
            }
        });

    }

    /**
     * @param condition 條件 比對結果，3 以上時不允許選擇代繳人
     */
    private void setSelection(int condition) {

        binding.rbProxy.setEnabled(condition < 3);
        binding.rbPersonal.setEnabled(!mApp.getUserProfile().getCustId().isEmpty());
    }


    public interface OnClick {
        /**
         * Called with the contract matching the checked radio button, before the dialog is
         * dismissed.
         */
        void OnConfirmClick(LoanContract loanContract);
    }


    /**
     * PERSON comes from the personal radio button, PROXY from the proxy one.
     */
    public enum LoanContract {
        PERSON, PROXY
    }
}
