/*
 * Shows a non-cancelable, centered dialog with a message and a close control. The constructor sets
 * up the window and stores the message and callback, then init fills the text and wires the close
 * view to the callback. Nothing in this class dismisses the dialog, so closing it is left to
 * whatever OnCloseAppClick does.
 */
package tw.com.obdanor.android.digitalplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import tw.com.obdanor.android.digitalplatform.databinding.DialogAnnouncementBinding;

public class AnnouncementDialog extends Dialog {

    /**
     * Field initializers run after the Dialog constructor, so getLayoutInflater already has the
     * dialog's context when this inflates.
     */
    private DialogAnnouncementBinding binding = DialogAnnouncementBinding.inflate(getLayoutInflater());

    String Msg;

    OnClick mOnClick;

    public AnnouncementDialog(@NonNull Context context, String msg, OnClick onClick) {
        super(context);
        setContentView(binding.getRoot());
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Msg = msg;
        mOnClick = onClick;
        init();
    }

    public void init(){
        binding.tvAnnouncementDialogMsg.setText(Msg);
        binding.tvAnnouncementDialogClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnClick != null) {
                            mOnClick.OnCloseAppClick();
                        }
                    }
                }
        );
    }

    public interface OnClick {
        void OnCloseAppClick();
    }
}
