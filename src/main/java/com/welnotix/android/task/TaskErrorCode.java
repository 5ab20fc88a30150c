/*
 * Pairs a result code string with its message for result handlers.
 */
package com.welnotix.android.task;

public interface TaskErrorCode {
  String code();
  String msg();
}
