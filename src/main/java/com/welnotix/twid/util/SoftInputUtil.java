/*
 * Hides the on-screen keyboard for whichever view under rootView currently holds focus.
 */
package com.welnotix.twid.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SoftInputUtil {

    public static final Logger LOGGER = LoggerFactory.getLogger(SoftInputUtil.class);

    public static void clearSoftInput(Context context, View rootView) {
        LOGGER.trace("clearSoftInput, root view: {}", rootView);
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // findFocus searches rootView and its descendants and returns null when none is focused;
        // the call then does nothing, as it also does when the input method service is
        // unavailable.
        View currentFocus = rootView.findFocus();
        LOGGER.trace("clearSoftInput, current focus: {}", currentFocus);
        if (imm != null && currentFocus != null) {
            // The focused view's window token tells the input method which window's keyboard to
            // hide.
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

}
