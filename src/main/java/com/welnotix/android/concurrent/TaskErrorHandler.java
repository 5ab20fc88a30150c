package com.welnotix.android.concurrent;

/**
 * Catch and Handle Error from each step.
 */
public interface TaskErrorHandler<THolder> {
    /**
     * The task stays paused until retry, skip or abort is called on exceptionHandle.
     */
    void onRetryableError(TaskRetryHandle exceptionHandle, String currentStepName, THolder holder);
}
