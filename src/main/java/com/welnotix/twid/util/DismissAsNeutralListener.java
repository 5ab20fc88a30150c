/*
 * Reports a dialog dismissal to a click listener as a BUTTON_NEUTRAL click, so callers can treat
 * closing the dialog like pressing a third button.
 */
package com.welnotix.twid.util;

import android.content.DialogInterface;

/**
 * 在 dismiss callback 中觸發 click callback，回覆 -3
 */
public final class DismissAsNeutralListener implements DialogInterface.OnDismissListener {

    public final OnceFlag flag;
    public final DialogInterface.OnClickListener listener;

    public DismissAsNeutralListener(OnceFlag flag,
                                    DialogInterface.OnClickListener listener) {
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // When the flag is shared with ClickOnceListener, a dismissal that follows a button click
        // reports nothing more.
        if (!flag.done) {
            flag.done = true;
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
        }
    }

}
