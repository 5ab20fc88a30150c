/*
 * Gives dialogs a shared way to place a content view on a transparent, cancelable window, plus one
 * lazily created progress dialog that the show and dismiss calls reuse.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import tw.com.obdanor.android.digitalplatform.widget.AllCapTransformationMethod;
import tw.com.obdanor.android.digitalplatform.widget.CustomProgressDialog;

/**
 * Dialog基類，提供讀取中提示
 */
public abstract class BaseDialog extends Dialog {
    protected CustomProgressDialog mProgressDialog;

    /**
     * 輸入的小寫字母顯示為大寫 (身分證字號)
     */
    public static class InputLowerToUpper extends AllCapTransformationMethod {
    }

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * 內容 view 以 gravity 位置顯示、背景透明，可按返回或點外部關閉
     */
    protected void setDialogView(View view, int gravity) {
        setContentView(view);
        setCancelable(true);

        Window window = getWindow();
        window.setGravity(gravity);
        // Replacing the window background means only the content view's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void startActivityProgressDialog() {
        // Created on first use and then kept, so repeated calls reuse one progress dialog; the
        // isShowing check keeps show from being called on a dialog already shown.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(getContext());
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the progress dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
