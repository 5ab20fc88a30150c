/*
 * Turns a dialog button click into a Boolean answer: it hides the soft keyboard for the clicked
 * view, then reports TRUE for the positive button.
 */
package com.welnotix.twid.client;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welnotix.android.task.ValueCallback;
import com.welnotix.twid.util.SoftInputUtil;
import com.welnotix.twid.util.ViewClickListener;

public final class ConfirmDialogListener extends ViewClickListener {

    public final Context context;

    public final ValueCallback<Boolean> callback;

    public ConfirmDialogListener(Context context, ValueCallback<Boolean> callback) {

        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void handleClick(int code, View source) {

        SoftInputUtil.clearSoftInput(context, source);

        // Any other button, negative or neutral, is reported as null rather than FALSE, so callers
        // must treat null as a decline.
        if (code == DialogInterface.BUTTON_POSITIVE) {

            callback.onReceiveValue(Boolean.TRUE);
        } else {

            callback.onReceiveValue(null);
        }
    }
}
