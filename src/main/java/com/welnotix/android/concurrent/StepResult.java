package com.welnotix.android.concurrent;

/**
 * Step Function Return value
 */
public enum StepResult {
    SUCCESS,
    ERROR,
    /**
     * Leads to auto-retry or the error handler before the task gives up.
     */
    RETRYABLE
}
