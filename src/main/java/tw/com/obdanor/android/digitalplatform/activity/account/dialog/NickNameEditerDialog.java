/*
 * Centred dialog to edit the nickname. The text field starts with the current name, and confirming
 * trims the text; an empty result shows an error and keeps the dialog open. A valid name closes
 * the dialog before it goes to OnConfirmClick.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.app.Activity;
import android.view.Gravity;

import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogNicknameEditerBinding;

/**
 * 修改暱稱：預填目前暱稱，確定時交回修改後的暱稱 (前後空白去除；空白不送出)
 */
public class NickNameEditerDialog extends BaseDialog {

    private DialogNicknameEditerBinding binding = DialogNicknameEditerBinding.inflate(getLayoutInflater());

    private OnClick mOnClick;

    public NickNameEditerDialog(Activity activity, OnClick onClick, String nickName) {
        super(activity);
        setDialogView(binding.getRoot(), Gravity.CENTER);

        mOnClick = onClick;
        binding.edtNicknameEditer.setText(nickName);
        // Puts the cursor at the end of the filled-in name.
        binding.edtNicknameEditer.setSelection(binding.edtNicknameEditer.length());
        init();
    }

    public void init() {
        binding.tvNicknameEditerConfirm.setOnClickListener(v -> {
            // For example, "  Amy " becomes "Amy", and input of only spaces becomes "", which the
            // next check rejects.
            String nickName = binding.edtNicknameEditer.getText().toString().trim();
            if (nickName.isEmpty()) {
                binding.edtNicknameEditer.setError("請輸入暱稱");
                return;
            }
            // The dialog closes first, then the trimmed name goes to the listener, if one is set.
            dismiss();
            if (mOnClick != null) {
                mOnClick.OnConfirmClick(nickName);
            }
        });
        binding.tvNicknameEditerBack.setOnClickListener(v -> dismiss());
    }

    public interface OnClick {
        void OnConfirmClick(String nickName);
    }
}
