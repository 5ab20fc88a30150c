/*
 * Unlock checks implement attach: start the check, report its ErrorCode via callback.
 */
package com.welnotix.mid.lock;

import android.app.Activity;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.Function;

public interface UnlockLauncher {
    //  呼叫螢幕鎖定元件
    void attach(Activity context, Function<ErrorCode, Void> go);
}
