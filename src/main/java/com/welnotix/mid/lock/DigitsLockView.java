/*
 * Shows a dialog with a random four-digit code in red above a numeric field, and reports through
 * the callback whether the user typed the code back. attach must run first: it stores the activity
 * in ctx, builds layout, codeView and input, draws the first code, then calls showDialog.
 * onConfirm compares the input with code. On a match it sets verified and closes the dialog;
 * otherwise it draws a fresh code. The dismiss listener turns verified into the reported
 * ErrorCode.
 */
package com.welnotix.mid.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.Function;
import com.welnotix.twid.core.R;

import java.security.SecureRandom;
import java.util.Formatter;

public final class DigitsLockView implements UnlockLauncher {
    public String code;
    public Context ctx;
    public LinearLayout layout;
    public AlertDialog dialog;
    public TextView codeView;
    public EditText input;
    /**
     * Read only when the dialog is dismissed; stays false unless a typed code matched.
     */
    public boolean verified = false;

    public void onConfirm(Context ctx, View v) {
        String ret = input.getText().toString();
        if (ret.equals(code)) {
            verified = true;
            dialog.dismiss();
        } else {
            SecureRandom sr = new SecureRandom();
            byte[] seed = sr.generateSeed(8);
            sr.nextBytes(seed);
            Formatter fmt = new Formatter();
            fmt.format("%04d", Math.abs(sr.nextInt()));
            // The code is the first four characters of the formatted number: 42 pads to 0042,
            // while 1234567 prints in full and is cut to 1234.
            code = fmt.toString().substring(0, 4);
            codeView.setText(code);
            // A wrong attempt clears the field, and the next attempt is checked against the new
            // code.
            input.setText("");
            Toast.makeText(ctx, this.ctx.getString(R.string.digitslock_error), Toast.LENGTH_SHORT).show();
        }
    }


    public void showDialog(final Context ctx, final Function callback) {
        String title = this.ctx.getString(R.string.digitslock_title);
        String msg = this.ctx.getString(R.string.digitslock_msg);

        // The positive button gets no listener here because a builder listener would dismiss the
        // dialog after every click, wrong code included; the real handler is set in the show
        // listener.
        dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setView(layout)
                .setPositiveButton(this.ctx.getString(R.string.twid_btn_confirm), null)
                .setNegativeButton(this.ctx.getString(R.string.twid_btn_cancel), (theDialog, whichButton) -> {
                    String content = input.getText().toString();
                    verified = false;
                    theDialog.dismiss();
                }).create();

        dialog.setOnShowListener(dialog -> {
            // getButton only returns the button once the dialog is shown, hence the lookup inside
            // this listener.
            Button b = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(view -> onConfirm(ctx, view));
        });

        dialog.setOnDismissListener(dialog -> {
            // Every way the dialog closes ends here, so cancel, back press and a match each report
            // once, with SUCCESS only when verified is true.
            callback.apply(verified ? ErrorCode.SUCCESS : ErrorCode.MID_CANCEL_INTERVENTION_ERR);
        });

        dialog.show();
    }

    @Override
    public void attach(final Activity context, final Function callback) {
        ctx = context;
        layout = new LinearLayout(ctx);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(16, 16, 16, 16);

        codeView = new TextView(ctx);
        codeView.setTextSize(36);
        SecureRandom sr = new SecureRandom();
        byte[] seed = sr.generateSeed(8);
        sr.nextBytes(seed);
        Formatter fmt = new Formatter();
        fmt.format("%04d", Math.abs(sr.nextInt()));
        code = fmt.toString().substring(0, 4);
        codeView.setText(code);
        codeView.setTextColor(Color.RED);
        codeView.setGravity(Gravity.CENTER);
        // Fixed 180-pixel height for the code row.
        codeView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, 180));

        input = new EditText(ctx);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setSingleLine();
        input.setTextSize(32);
        input.setMinWidth(180);
        input.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(codeView);
        layout.addView(input);

        showDialog(ctx, callback);
    }
}
