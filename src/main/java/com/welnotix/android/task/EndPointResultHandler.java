package com.welnotix.android.task;

/**
 * Marker interface to indicate the result flow
 * should end on this handler.
 */
public interface EndPointResultHandler<V> extends BaseResultHandler<V> {
}
