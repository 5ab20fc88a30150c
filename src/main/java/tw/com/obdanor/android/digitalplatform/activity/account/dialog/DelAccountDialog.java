/*
 * Centred last confirmation before the account is deleted, with its title and text from string
 * resources. The positive button closes the dialog and then calls OnConfirmClick; the negative
 * button only closes it.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.app.Activity;
import android.view.Gravity;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogDelAccountBinding;

/**
 * 刪除帳號的最後確認
 */
public class DelAccountDialog extends BaseDialog {

    private DialogDelAccountBinding binding = DialogDelAccountBinding.inflate(getLayoutInflater());

    private OnClick mOnClick;

    public DelAccountDialog(Activity activity, OnClick onClick) {
        super(activity);
        setDialogView(binding.getRoot(), Gravity.CENTER);

        // The listener may be null, in which case the positive button just closes the dialog.
        mOnClick = onClick;
        init(activity);
    }

    public void init(Activity activity) {
        binding.tvDialogTitle.setText(activity.getString(R.string.del_account_title));
        binding.tvDialogContent.setText(activity.getString(R.string.del_account_content));
        binding.tvDialogBtnPositive.setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so whatever the callback opens is not
            // under this dialog.
            dismiss();
            if (mOnClick != null) {
                mOnClick.OnConfirmClick();
            }
        });
        binding.tvDialogBtnNegative.setOnClickListener(v -> dismiss());
    }

    public interface OnClick {
        void OnConfirmClick();
    }
}
