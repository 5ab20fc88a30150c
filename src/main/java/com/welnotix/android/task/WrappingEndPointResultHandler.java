/*
 * Turns any handler into an end point, so postResult stops piped delivery on reaching it, then
 * passes each result through unchanged.
 */
package com.welnotix.android.task;

public class WrappingEndPointResultHandler<V> implements EndPointResultHandler<V> {

  BaseResultHandler<V> forwardToHandler;

  public WrappingEndPointResultHandler(BaseResultHandler<V> forwardTo) {
    this.forwardToHandler = forwardTo;
  }

  @Override
  public void onResult(String code, String msg, V data) {
    forwardToHandler.onResult(code, msg, data);
  }
}
