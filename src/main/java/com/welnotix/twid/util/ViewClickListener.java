/*
 * Adapts a dialog click into handleClick, passing the button code together with whatever view was
 * put in the public field beforehand, or null if none was.
 */
package com.welnotix.twid.util;

import android.content.DialogInterface;
import android.view.View;

public abstract class ViewClickListener implements DialogInterface.OnClickListener {

    public View view;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handleClick(which, view);
    }

    public abstract void handleClick(int which, View view);

}
