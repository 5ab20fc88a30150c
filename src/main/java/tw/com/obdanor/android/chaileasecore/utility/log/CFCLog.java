/*
 * Wraps android.util.Log behind a global switch and an app id tag. Each debug or error call does
 * nothing unless setLoggable(true) has run. Otherwise it writes "method: msg" under TAG_APP_ID, or
 * under TAG_APP_ID + "_" + tag. Both settings are static, so they are shared by the whole process
 * and the last setter call wins.
 */
package tw.com.obdanor.android.chaileasecore.utility.log;

import android.util.Log;

/**
 * App 共用的 Log 工具，LOGGABLE 為 false 時不輸出任何訊息
 */
public class CFCLog {

    /**
     * Empty until setTagAppId runs, and a null app id is stored as "".
     */
    private static String TAG_APP_ID = "";
    /**
     * False by default, so nothing is logged until logging is switched on.
     */
    private static boolean LOGGABLE = false;

    public static void setTagAppId(String appId) {
        TAG_APP_ID = (appId == null) ? "" : appId;
    }

    public static void setLoggable(boolean loggable) {
        LOGGABLE = loggable;
    }

    public static void debug(String method, String msg) {
        if (LOGGABLE) Log.d(TAG_APP_ID, method + ": " + msg);
    }

    public static void debug(String tag, String method, String msg) {
        // An app id "APP" with tag "Core" writes under the tag "APP_Core".
        if (LOGGABLE) Log.d(TAG_APP_ID + "_" + tag, method + ": " + msg);
    }

    public static void debug(String tag, String method, String msg, Throwable tr) {
        if (LOGGABLE) Log.d(TAG_APP_ID + "_" + tag, method + ": " + msg, tr);
    }

    public static void error(String method, String msg) {
        if (LOGGABLE) Log.e(TAG_APP_ID, method + ": " + msg);
    }

    public static void error(String method, String msg, Throwable tr) {
        if (LOGGABLE) Log.e(TAG_APP_ID, method + ": " + msg, tr);
    }

    /**
     * Three strings pick this tagged form, while two strings plus a Throwable pick the untagged
     * form above.
     */
    public static void error(String tag, String method, String msg) {
        if (LOGGABLE) Log.e(TAG_APP_ID + "_" + tag, method + ": " + msg);
    }

    public static void error(String tag, String method, String msg, Throwable tr) {
        if (LOGGABLE) Log.e(TAG_APP_ID + "_" + tag, method + ": " + msg, tr);
    }
}
