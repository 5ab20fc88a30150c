package com.welnotix.android.task;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * - 提供 task 執行結果的傳遞
 *
 */
public abstract class AbstractTaskRunnable<V, E extends TaskErrorCode> implements Runnable {

  /**
   * Exceptions from runTask are logged here and reported to the handler as the executor's errorCode.
   */
  private static final Logger logger = LoggerFactory.getLogger(AbstractTaskRunnable.class);
  private QueuedTaskExecutor<E> executor;

  protected BaseResultHandler<V> handler;

  public AbstractTaskRunnable(QueuedTaskExecutor<E> executor, BaseResultHandler<V> handler) {
    this.executor = executor;
    this.handler = handler;
  }

  /**
   * The task body; it should call result or error itself so the handler hears the outcome.
   */
  public abstract void runTask() throws Exception;

  /**
   * Hook for subclasses to wrap runTask; exceptions it throws are handled by run.
   */
  protected void runInternal() throws Exception {
    runTask();
  }

  /**
   * Final so every task gets the same catch-and-report path.
   */
  @Override
  public final void run() {
    try {
      runInternal();
    } catch (Exception e) {
      logger.error("error: ", e);
      this.error(executor.errorCode);
    }
  }

  public void error(E error) {
    this.executor.postResult(this.handler, error, null);
  }

  public void result(V value) {
    this.executor.postResult(this.handler, executor.successCode, value);
  }

  public void result() {
    this.executor.postResult(this.handler, executor.successCode, null);
  }
}
