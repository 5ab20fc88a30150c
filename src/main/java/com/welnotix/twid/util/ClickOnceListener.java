/*
 * Wraps a dialog click listener so that only the first click, among all listeners sharing the same
 * OnceFlag, dismisses the dialog and is forwarded.
 */
package com.welnotix.twid.util;

import android.content.DialogInterface;

/**
 * 確保第二次以後的 callback 被忽略
 */
public final class ClickOnceListener implements DialogInterface.OnClickListener {

    public final OnceFlag flag;
    public final DialogInterface.OnClickListener listener;

    public ClickOnceListener(OnceFlag flag,
                             DialogInterface.OnClickListener listener) {
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!flag.done) {
            // Set before dismiss() so that a dismiss listener sharing this flag sees it as done
            // and stays silent.
            flag.done = true;
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }
    }

}
