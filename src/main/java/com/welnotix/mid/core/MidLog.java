/*
 * Sends log messages to logcat when debugEnabled is set and records every kept message,
 * timestamped and tagged with its severity, in the shared logBuffer. Each method compares the
 * constant logLevel with its own level, so at the value set here no message is dropped.
 */
package com.welnotix.mid.core;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public abstract class MidLog {

    public static boolean debugEnabled;

    /**
     * Every kept message is appended here. Nothing in this class removes entries, and ArrayList
     * does no synchronizing of its own.
     */
    public static final ArrayList<String> logBuffer = new ArrayList<>();

    /**
     * Log.VERBOSE (2), so every level check in this class passes.
     */
    public static final int logLevel = Log.VERBOSE;

    public static void debug(String msg) {
        if (logLevel <= Log.DEBUG) {
            if (debugEnabled)
                Log.d("b", msg);

            appendLog("[debug]", msg);
        }
    }

    public static void error(String msg) {
        if (logLevel <= Log.ERROR) {
            if (debugEnabled)
                Log.e("b", msg);

            appendLog("[error]", msg);
        }
    }

    public static void warn(String msg) {
        if (logLevel <= Log.WARN) {
            if (debugEnabled) {
                Log.w("b", msg);
            }
            appendLog("[warn]", msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            if (debugEnabled)
                Log.d(tag, msg);

            appendLog("[debug]", msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            if (debugEnabled)
                Log.e(tag, msg);

            appendLog("[error]", msg);
        }
    }

    /**
     * Each entry is the local time in yyyy/MM/dd HH:mm:ss, a colon, the severity, a space, the
     * message and a newline. A new SimpleDateFormat is built on each call.
     */
    public static void appendLog(String severity, String message) {
        String timestamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        String logEntry = timestamp + ": " + severity + " " + message + "\n";

        logBuffer.add(logEntry);
    }
}
