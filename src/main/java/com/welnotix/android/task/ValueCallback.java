package com.welnotix.android.task;

/**
 * Callback mechanism for Asynchronous situations.
 * To pass data from the invocation method.
 */
public interface ValueCallback<T> {
  /**
   * Invoked when the value represented by this ValueCallback is received.
   * @param value The value.
   */
  void onReceiveValue(T value);
}
