package com.welnotix.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers for the task executor and the tasks that show UI.
 */
public final class Threads {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Threads() {}

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
