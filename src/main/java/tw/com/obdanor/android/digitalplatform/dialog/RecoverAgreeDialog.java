/*
 * Asks the user to tick an agreement checkbox before confirming, in a cancelable, centered dialog.
 * The constructor stores the context and callback, then init sets the title and body from string
 * resources and wires the views. The checkbox keeps isChecked in sync, the positive button
 * proceeds only when it is set, and the two policy links each open a WebContentDialog with a fixed
 * page and title.
 */
package tw.com.obdanor.android.digitalplatform.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.WebContentDialog;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogRecoverAgreeBinding;

public class RecoverAgreeDialog extends BaseDialog {

    /**
     * Mirrors the checkbox state. It starts false, so confirming without touching the checkbox
     * shows the error toast.
     */
    private boolean isChecked = false;

    /**
     * Inflated in a field initializer, which runs after the superclass constructor returns.
     */
    private DialogRecoverAgreeBinding binding =
            DialogRecoverAgreeBinding.inflate(getLayoutInflater());

    private Context mContext;
    private OnClick mOnClick;

    public RecoverAgreeDialog(Context context, OnClick onClick) {
        super(context);
        setContentView(binding.getRoot());
        setCancelable(true);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = context;
        mOnClick = onClick;

        init();
    }

    public void init() {
        binding.tvDialogTitle.setText(mContext.getString(R.string.recover_agree_account));
        binding.tvDialogContent.setText(mContext.getString(R.string.recover_agree_content));
        binding.cbAgreePolicy.setOnCheckedChangeListener(
                (btn, ischeck) -> isChecked = ischeck
        );
        binding.tvDialogBtnPositive.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When checked, the dialog dismisses first and then calls OnConfirmClick.
                        // When unchecked it stays open and only a short toast is shown.
                        if (isChecked){
                            dismiss();
                            if (mOnClick != null) {
                                mOnClick.OnConfirmClick();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.error_read_and_agree_recover, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        binding.tvDialogBtnNegative.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses, and no callback reports it.
                        dismiss();
                    }
                }
        );
        binding.tvPolicy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap creates and shows a new WebContentDialog on top of this one,
                        // which stays open.
                        new WebContentDialog(mContext, "https://api.lender.example/file/service.html", "服務條款") .show();
                    }
                }
        );
        binding.tvPrivate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new WebContentDialog(mContext, "https://api.lender.example/file/private.html", "隱私權政策").show();
                    }
                }
        );
    }

    public interface OnClick {
        void OnConfirmClick();
    }
}
