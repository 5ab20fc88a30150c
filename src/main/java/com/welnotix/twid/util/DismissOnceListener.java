/*
 * Forwards a dialog's dismissal to the wrapped listener at most once per shared OnceFlag; once any
 * listener holding the same flag has set it, later dismissals are ignored.
 */
package com.welnotix.twid.util;

import android.content.DialogInterface;

/**
 * 確保第二次以後的 callback 被忽略
 */
public final class DismissOnceListener implements DialogInterface.OnDismissListener {

    public final OnceFlag flag;
    public final DialogInterface.OnDismissListener listener;

    public DismissOnceListener(OnceFlag flag,
                               DialogInterface.OnDismissListener listener) {
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!flag.done) {
            flag.done = true;
            // A null listener still uses up the flag.
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

}
