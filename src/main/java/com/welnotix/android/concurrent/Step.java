package com.welnotix.android.concurrent;

/**
 * One unit of work; a RETRYABLE result or a thrown exception is handled by StepRetryTask.
 */
public interface Step<THolder> {
    /**
     * Run Step
     * @param holder Runtime Object
     * @throws RuntimeException throw Any exception occurred
     * @return Step Result
     */
    StepResult run(THolder holder);
}
