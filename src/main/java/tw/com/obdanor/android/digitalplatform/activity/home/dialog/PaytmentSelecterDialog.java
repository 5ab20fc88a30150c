/*
 * Shows a cancelable dialog at the bottom of the screen offering two payment choices and a cancel
 * option. It inflates dialog_payment_selecter directly instead of using a binding. The constructor
 * inflates the layout and hands the view to init. init finds the three text views and sets their
 * listeners. Each choice dismisses the dialog, then calls OnCVSClick or OnATMClick if a callback
 * was given. Cancel only dismisses.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import tw.com.obdanor.android.digitalplatform.R;

public class PaytmentSelecterDialog extends Dialog {

    private PaytmentSelecterDialog.OnClick mOnClick;
    private TextView tv_paymentselecter_cvs;
    private TextView tv_paymentselecter_atm;
    private TextView tv_paymentselecter_cancel;

    public PaytmentSelecterDialog(Context context, OnClick onClick) {
        super(context);

        // A null parent means attributes on the layout root that need a parent are not applied;
        // the window's own layout decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment_selecter, null, false);
        setContentView(view);
        setCancelable(true);
        Window window = getWindow();
        // With BOTTOM gravity and a transparent background, only the inflated content shows, at
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOnClick = onClick;
        init(view);
    }

    /**
     * init expects view to be this layout. If any of the three ids is missing, findViewById
     * returns null and setOnClickListener throws NullPointerException.
     */
    public void init(View view) {
        tv_paymentselecter_cvs = view.findViewById(R.id.tv_paymentselecter_cvs);
        tv_paymentselecter_atm = view.findViewById(R.id.tv_paymentselecter_atm);
        tv_paymentselecter_cancel = view.findViewById(R.id.tv_paymentselecter_cancel);
        tv_paymentselecter_cvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first and always. With no callback, the tap only closes the dialog.
                dismiss();
                if (mOnClick != null) {
                    mOnClick.OnCVSClick();
                }
            }
        });
        tv_paymentselecter_atm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClick != null) {
                    mOnClick.OnATMClick();
                }
            }
        });
        // Cancel does not notify the callback, so callers cannot tell it apart from a back press
        // or an outside tap.
        tv_paymentselecter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnClick {
        public void OnATMClick();
        public void OnCVSClick();
    }
}
