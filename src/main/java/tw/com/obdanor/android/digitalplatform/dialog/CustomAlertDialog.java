/*
 * Builds a non-cancelable alert dialog with a title, a message, confirm and cancel views and an
 * optional hint row. Either constructor inflates the layout, centers the window on a transparent
 * background and wires both buttons to dismiss. The second constructor also reports which button
 * was pressed through OnActionClick, after dismissing. The setters then adjust texts and
 * visibility of the views held by the binding.
 */
package tw.com.obdanor.android.digitalplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tw.com.obdanor.android.digitalplatform.databinding.DialogCustomAlertBinding;

public class CustomAlertDialog extends Dialog {
    public CustomAlertDialog(@NonNull Context context) {
        super(context);
        mContext = (Activity) context;
        if (mContext == null) {
            mContext = getOwnerActivity();
        }
        if (mContext == null) {
            mContext = (Activity) getContext();
        }
        binding = DialogCustomAlertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // In this constructor both buttons only dismiss, and no callback tells the caller which
        // one was pressed.
        binding.tvAlertConfirm.setOnClickListener(view -> dismiss());

        binding.tvAlertCancel.setOnClickListener(view -> dismiss());

    }

    private DialogCustomAlertBinding binding;

    private Activity mContext;

    public interface OnActionClick {
        void OnConfirmClick(CustomAlertDialog dialog);

        void OnCancelClick(CustomAlertDialog dialog);
    }

    public CustomAlertDialog(@NonNull Context context, OnActionClick onActionClick) {
        super(context);

        binding = DialogCustomAlertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // dismiss runs before the callback, so the listener sees this dialog already closing.
        // Passing the dialog in lets one listener serve several dialogs.
        binding.tvAlertConfirm.setOnClickListener(view -> {
            dismiss();
            if (onActionClick != null) {
                onActionClick.OnConfirmClick(this);
            }
        });

        binding.tvAlertCancel.setOnClickListener(view -> {
            dismiss();
            if (onActionClick != null) {
                onActionClick.OnCancelClick(this);
            }
        });
    }

    public void setTitle(String str) {
        // A null or empty title hides the view but keeps its space (INVISIBLE rather than GONE),
        // and the text is still set afterwards.
        if (str == null || str.equals("")) {
            binding.tvAlertTitle.setVisibility(View.INVISIBLE);
        }
        binding.tvAlertTitle.setText(str);
    }

    public TextView getTitle() {
        return binding.tvAlertTitle;
    }

    public void setMsg(String str) {
        // Connection-check messages are shown in their own view
        if(str.contains("1. 使用網路：")){
            binding.tvAlertMsg.setVisibility(View.GONE);
            binding.tvCheckConnMsg.setVisibility(View.VISIBLE);
            binding.tvCheckConnMsg.setText(str);
        } else {
            binding.tvAlertMsg.setVisibility(View.VISIBLE);
            binding.tvCheckConnMsg.setVisibility(View.GONE);
            binding.tvAlertMsg.setText(str);
        }
    }

    public TextView getMsg() {
        return binding.tvAlertMsg;
    }

    public void setConfirmTxt(String string){
        binding.tvAlertConfirm.setText(string);
    }

    public void setCancelTxt(String string){
        binding.tvAlertCancel.setText(string);
    }
    /**
     * Only tvAlertMsg is realigned; text routed to tvCheckConnMsg keeps its own gravity.
     */
    public void isMsgCenter(boolean isCenter) {
        if (isCenter) {
            binding.tvAlertMsg.setGravity(Gravity.CENTER);
        } else {
            binding.tvAlertMsg.setGravity(Gravity.TOP | Gravity.LEFT);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden cancel view takes no space.
     */
    public void setHasCancel(boolean isCancel) {
        if (isCancel) {
            binding.tvAlertCancel.setVisibility(View.VISIBLE);
        } else {
            binding.tvAlertCancel.setVisibility(View.GONE);
        }
    }

    public void showHintText(boolean isShow) {
        if(isShow){
            binding.llHintText.setVisibility(View.VISIBLE);
        } else {
            binding.llHintText.setVisibility(View.GONE);
        }
    }

    public void setHintText(String hintText) {
        // Null or empty input leaves the previous hint text in place; whether the hint row shows
        // is controlled separately by showHintText.
        if (hintText != null && !hintText.isEmpty()) {
            binding.tvHintText.setText(hintText);
        }
    }

}
