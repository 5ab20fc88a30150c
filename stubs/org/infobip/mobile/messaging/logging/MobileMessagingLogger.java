// Stand-in for org.infobip.mobile.messaging.logging.MobileMessagingLogger (the Infobip SDK is not
// served): writes to the Android log.
package org.infobip.mobile.messaging.logging;

import android.util.Log;

public class MobileMessagingLogger {
    private static final String TAG = "MobileMessaging";

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
