/*
 * Notified with a step's name after that step succeeds or is skipped.
 */
package com.welnotix.android.concurrent;

public interface TaskProgressHandler {
    void onProgress(String currentStepName);
}
