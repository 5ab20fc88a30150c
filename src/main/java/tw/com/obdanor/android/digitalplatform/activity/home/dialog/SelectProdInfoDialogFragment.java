/*
 * Shows a three-option dialog that reports CAR, MOTO or PHONE to its OnClick callback. The caller
 * decides through the constructor which radio buttons are enabled, and initContent applies those
 * flags along with the window styling. Send maps the checked radio button to a ProdContract value,
 * calls the callback and then dismisses. With nothing checked, it shows an info dialog and stays
 * open.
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
import tw.com.obdanor.android.digitalplatform.databinding.FragmentSelectProdInfoDialogBinding;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class SelectProdInfoDialogFragment extends BaseDialogFragment {

    private FragmentSelectProdInfoDialogBinding binding;

    private OnClick mOnClick;
    /**
     * Enable flags for the car, motorcycle and phone radio buttons, fixed at construction; the
     * no-argument constructor leaves all three false.
     */
    private boolean isCarEnable;
    private boolean isMotoEnable;
    private boolean isPhoneEnable;

    public SelectProdInfoDialogFragment() {
    }

    public SelectProdInfoDialogFragment(boolean isCarEnable, boolean isMotoEnable, boolean isPhoneEnable, OnClick onClick) {
        mOnClick = onClick;
        this.isCarEnable = isCarEnable;
        this.isMotoEnable = isMotoEnable;
        this.isPhoneEnable = isPhoneEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectProdInfoDialogBinding.inflate(getLayoutInflater());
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

        // A disabled radio button cannot be picked by the user, so these flags limit which product
        // the user can choose.
        binding.rbCar.setEnabled(isCarEnable);
        binding.rbMoto.setEnabled(isMotoEnable);
        binding.rbPhone.setEnabled(isPhoneEnable);

        binding.tvLoaninfoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, send does nothing at all, not even close the dialog.
                if (null != mOnClick) {
                    // getCheckedRadioButtonId returns -1 when nothing in the group is checked,
                    // which falls to the default branch.
                    switch (binding.rgProdInfo.getCheckedRadioButtonId()) {
                        case R.id.rb_car:
                            mOnClick.OnConfirmClick(ProdContract.CAR);
                            dismiss();
                            break;
                        case R.id.rb_moto:
                            mOnClick.OnConfirmClick(ProdContract.MOTO);
                            dismiss();
                            break;
                        case R.id.rb_phone:
                            mOnClick.OnConfirmClick(ProdContract.PHONE);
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

    public interface OnClick {
        /**
         * Called with the product matching the checked radio button, before the dialog is
         * dismissed.
         */
        void OnConfirmClick(ProdContract prodContract);
    }


    public enum ProdContract{
        /**
         * CAR, MOTO and PHONE come from rb_car, rb_moto and rb_phone in that order.
         */
        CAR, MOTO, PHONE
    }
}
