/*
 * Receives a parameter and later delivers its result through a ValueCallback.
 */
package com.welnotix.android.task;

public interface Invokable<P, R> {
  void onInvoke(P param, ValueCallback<R> callback);
}
