/*
 * Holds either a value or an error code, as returned by invokeOnMainThread.
 */
package com.welnotix.android.task;

public class ValueResult<T, E extends TaskErrorCode> {
  public T value;
  public E error;

  ValueResult() {}

  public ValueResult(E error) {
    this.error = error;
  }

  public ValueResult(T value) {
    this.value = value;
  }
}
