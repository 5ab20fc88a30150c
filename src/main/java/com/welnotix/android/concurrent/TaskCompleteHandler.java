/*
 * Receives a task's outcome, its holder and any caught exception, which may be null.
 */
package com.welnotix.android.concurrent;

public interface TaskCompleteHandler<THolder> {
    void onComplete(boolean success, THolder holder, Throwable exception);
}
