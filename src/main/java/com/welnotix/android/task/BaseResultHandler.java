/*
 * Callback that receives a task's result code, message and data.
 */
package com.welnotix.android.task;

public interface BaseResultHandler<V> {
  void onResult(String code, String msg, V data);
}
