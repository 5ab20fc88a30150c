/*
 * Runs a StepRetryTask's remaining steps for a holder, then finishes the task.
 */
package com.welnotix.android.concurrent;

public interface TaskExecutor {
    void execute(StepRetryTask taskEntry,Object holder);
}
