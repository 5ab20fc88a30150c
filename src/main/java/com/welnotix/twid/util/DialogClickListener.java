/*
 * Dialog click handler that acts only while its OnceFlag is not yet done, so only the first click
 * among listeners sharing that flag dismisses the dialog.
 */
package com.welnotix.twid.util;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on the first click only and then notifies the dismiss listener.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final OnceFlag owner;

    public final DialogInterface.OnDismissListener dismissListener;

    public DialogClickListener(OnceFlag owner, DialogInterface.OnDismissListener dismissListener) {
        this.owner = owner;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Later clicks return here, and because the flag can be shared, one listener's click also
        // blocks the others.
        if (this.owner.done) {
            return;
        }

        this.owner.done = true;

        // The dismiss listener is then called directly with the same dialog, after dismiss.
        dialog.dismiss();

        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }
}
