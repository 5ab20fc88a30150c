/*
 * Shows the account-deletion terms in a centred dialog. The terms are an HTML string resource
 * shown in a WebView with JavaScript turned off. The positive button closes the dialog and calls
 * OnConfirmClick, which the caller uses to open the deletion confirmation; the negative button
 * only closes it.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.app.Activity;
import android.view.Gravity;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogDelAccountPolicyBinding;

/**
 * 刪除帳號前的條文，確定後才進入刪除確認
 */
public class DelAccountPolicyDialog extends BaseDialog {

    private DialogDelAccountPolicyBinding binding = DialogDelAccountPolicyBinding.inflate(getLayoutInflater());

    private OnClick mOnClick;

    public DelAccountPolicyDialog(Activity activity, OnClick onClick) {
        super(activity);
        setDialogView(binding.getRoot(), Gravity.CENTER);

        mOnClick = onClick;
        init(activity);
    }

    public void init(Activity activity) {
        binding.tvDialogTitle.setText(activity.getString(R.string.del_account_policy_title));
        // The terms are static HTML, so script is turned off before the content loads.
        binding.wbDialogContent.getSettings().setJavaScriptEnabled(false);
        // A null base URL and a null history URL render the resource string as text/html in UTF-8,
        // with nothing to resolve relative links against.
        binding.wbDialogContent.loadDataWithBaseURL(null, activity.getString(R.string.del_account_policy_content),
                "text/html", "utf-8", null);
        binding.tvDialogBtnPositive.setOnClickListener(v -> {
            // Dismissed first, so the next dialog opens over the account page.
            dismiss();
            // With no listener, confirming only closes the dialog.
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
