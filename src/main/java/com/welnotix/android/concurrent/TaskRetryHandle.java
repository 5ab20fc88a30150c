/*
 * Lets an error handler resume a paused task by retrying, skipping or aborting it.
 */
package com.welnotix.android.concurrent;

public interface TaskRetryHandle {
    void retry();
    void abort();
    void skip();
}
