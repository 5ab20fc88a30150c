/*
 * Bottom sheet for choosing a contact time slot. Each of the four slot options and the cancel text
 * closes the sheet and then calls its own method on the listener, so the caller hears of every
 * button that closes it.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.content.Context;
import android.view.Gravity;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogTimeSelecterBinding;

/**
 * 選擇方便聯絡的時段，自畫面底部出現；每個選項回報後關閉
 */
public class TimeSelecterDialog extends BaseDialog {

    private DialogTimeSelecterBinding binding = DialogTimeSelecterBinding.inflate(getLayoutInflater());

    private OnClick mOnClick;

    public TimeSelecterDialog(Context context, OnClick onClick) {
        super(context);
        setDialogView(binding.getRoot(), Gravity.BOTTOM);
        // The style gives the sheet its enter and exit animations.
        getWindow().getAttributes().windowAnimations = R.style.alert_dialog_animation;

        // Every button calls this listener without a null check, so callers pass one.
        mOnClick = onClick;
        init();
    }

    public void init() {
        binding.tvTimeselecter912.setOnClickListener(v -> {
            // The dialog closes before the callback runs, for every option.
            dismiss();
            mOnClick.On9_12Click();
        });
        binding.tvTimeselecter131730.setOnClickListener(v -> {
            dismiss();
            mOnClick.On13_1730Click();
        });
        binding.tvTimeselecter173021.setOnClickListener(v -> {
            dismiss();
            mOnClick.On1730_21Click();
        });
        binding.tvTimeselecterAnytime.setOnClickListener(v -> {
            dismiss();
            mOnClick.OnAnyTimeClick();
        });
        // Cancel is reported too, through OnCancelClick, and not just closed.
        binding.tvTimeselecterCancel.setOnClickListener(v -> {
            dismiss();
            mOnClick.OnCancelClick();
        });
    }

    public interface OnClick {
        void On9_12Click();

        void On13_1730Click();

        void On1730_21Click();

        void OnAnyTimeClick();

        void OnCancelClick();
    }
}
