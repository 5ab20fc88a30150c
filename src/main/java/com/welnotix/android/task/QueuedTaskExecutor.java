/*
 * Runs submitted Runnables one at a time, in submission order, on a dedicated HandlerThread, and
 * routes their results back to the submitter. A caller thread with a Looper submits an async task:
 * the worker runs it, and postResult posts results to the caller's Looper. A caller without a
 * Looper submits a sync task: the worker signals it, then blocks while the caller runs the
 * Runnable on its own thread and gets results directly. Submissions from the worker or the current
 * sync runner run inline as piped tasks. invokeOnMainThread lets a task block on work done on the
 * main thread.
 */
package com.welnotix.android.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.welnotix.android.util.Threads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * a task executor which guarantees
 * the tasks invoking order and execution order are the same.
 *
 * - having error code be passed in constructor
 *
 */
public class QueuedTaskExecutor<E extends TaskErrorCode> {

  private static final Logger logger = LoggerFactory.getLogger(QueuedTaskExecutor.class);
  /**
   * Shared by all instances, so each worker thread gets a distinct name suffix.
   */
  private static final AtomicInteger threadNumber = new AtomicInteger(1);

  /**
   * Codes handed to handlers: success from result(), error after an exception or a throwing
   * invocation, and cancel for a null value or a timeout.
   */
  final E successCode;
  final E errorCode;
  final E cancelCode;

  private final HandlerThread handlerThread;
  private final Handler handler;
  private volatile boolean shutdown;
  /**
   * Task the worker took last; postResult reads it to choose between direct and posted delivery.
   */
  private Task currentTask;
  /**
   * Depth of inline runs in progress; while above zero, postResult calls handlers directly instead
   * of routing through currentTask.
   */
  private int pipedTaskCount;
  /**
   * Sync tasks whose callers are still waiting for the worker to reach them.
   */
  private final Set<Task> syncTasks = Collections.synchronizedSet(new HashSet<Task>());
  /**
   * The thread currently running a sync task while the worker waits for it.
   */
  private volatile Thread syncRunner;

  public QueuedTaskExecutor(E successCode, E errorCode, E cancelCode) {
    this.successCode = successCode;
    this.errorCode = errorCode;
    this.cancelCode = cancelCode;
    String hint = "Thread-queue-" + threadNumber.getAndIncrement();
    this.handlerThread = new HandlerThread(hint, 5);
    this.handlerThread.start();
    this.shutdown = false;
    // getLooper blocks until the started thread has its Looper ready, so the Handler can bind to
    // it.
    this.handler = new TaskHandler(this.handlerThread.getLooper());
  }

  public void shutdown() {
    if (!shutdown) {
      handlerThread.quitSafely();
      shutdown = true;
    }
  }

  public void shutdownNow() {
    if (!shutdown) {
      // quit drops all pending messages, so sync callers waiting on those tasks are cancelled
      // below to release their await.
      handlerThread.quit();
      shutdown = true;
      // Iterating a synchronizedSet requires holding its lock.
      synchronized (syncTasks) {
        for (Task task : syncTasks) {
          task.cancel();
        }
      }
    }
  }

  public boolean isShutdown() {
    return shutdown;
  }

  public boolean isRunningOn() {
    return Thread.currentThread() == this.handlerThread;
  }

  public boolean addTask(Runnable runnable) {
    if (this.shutdown) {
      return false;
    }
    // Runs right away instead of queueing; for the sync runner, a queued sync task would wait on a
    // worker that is itself blocked waiting for that runner.
    if (isRunningOn() || Thread.currentThread() == syncRunner) {
      pipedTaskCount++;
      runnable.run();
      // postResult may already have zeroed the count at an end point; for example, 1 reset to 0
      // stays 0 instead of becoming -1.
      if (pipedTaskCount > 0) {
        pipedTaskCount--;
      }
      return true;
    } else {
      // myLooper is null on a thread without a Looper, which makes the task sync.
      Task task = new Task(runnable, Looper.myLooper());
      Message msg = this.handler.obtainMessage(0, task);
      if (task.isSync()) {
        // Registered before sending, so shutdownNow can cancel it even if the worker never reaches
        // it.
        syncTasks.add(task);
      }
      if (!this.handler.sendMessage(msg)) {
        syncTasks.remove(task);
        return false;
      } else {
        if (task.isSync()) {
          try {
            // Blocks until the worker dequeues this task or shutdownNow cancels it.
            task.await();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            syncTasks.remove(task);
            // Releases the worker in case it already signalled ready and is blocked in awaitDone.
            task.signalDone();
            return false;
          }
          syncTasks.remove(task);
          if (task.cancelled) {
            task.signalDone();
            return false;
          }
          // Marks this thread so nested addTask calls from the runnable run inline.
          syncRunner = Thread.currentThread();
          try {
            task.runnable.run();
          } finally {
            syncRunner = null;
            // Runs even if the runnable throws, so the worker moves on to the next message.
            task.signalDone();
          }
        }
        return true;
      }
    }
  }

  /**
   * Inside a piped run, the handler is called at once unless it is an EndPointResultHandler, which
   * zeroes the count and falls through to normal delivery. Normal delivery calls a sync task's
   * handler on the current thread, which is the submitter, and posts an async task's result to the
   * submitter's Looper. A null resultHandler is skipped.
   */
  public <V> void postResult(final BaseResultHandler<V> resultHandler, final E error, final V data) {
    if (pipedTaskCount > 0) {
      if (resultHandler instanceof EndPointResultHandler) {
        pipedTaskCount = 0;
      } else {
        if (resultHandler != null) {
          resultHandler.onResult(error.code(), error.msg(), data);
        }
        return;
      }
    }
    if (resultHandler != null) {
      if (currentTask.isSync()) {
        resultHandler.onResult(error.code(), error.msg(), data);
      } else {
        currentTask.handler.post(new Runnable() {
          @Override
          public void run() {
            resultHandler.onResult(error.code(), error.msg(), data);
          }
        });
      }
    }
  }

  /**
   * Passes zero, which waits with no timeout.
   */
  public <P, R> ValueResult<R, E> invokeOnMainThread(final P param, final Invokable<P, R> invocation)
      throws InterruptedException, IllegalThreadStateException {
    return invokeOnMainThread(param, invocation, 0);
  }

  /**
   * Blocks the caller until the callback fires or timeoutSeconds pass; zero or less waits forever.
   * A non-null value becomes value, null maps to cancelCode, a throw to errorCode, and a timeout
   * to a fresh result holding cancelCode. Refuses the main thread, which would wait on itself.
   */
  public <P, R> ValueResult<R, E> invokeOnMainThread(final P param, final Invokable<P, R> invokable, int timeoutSeconds)
      throws InterruptedException, IllegalThreadStateException {
    if (Threads.isOnMainThread()) {
      throw new IllegalThreadStateException("caller should not be running on main thread");
    }
    final ValueResult<R, E> result = new ValueResult<R, E>();
    // Counted down once, by either the callback or the catch block.
    final CountDownLatch latch = new CountDownLatch(1);
    Threads.postOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          invokable.onInvoke(param, new ValueCallback<R>() {
            @Override
            public void onReceiveValue(R value) {
              if (value != null) {
                result.value = value;
              } else {
                result.error = cancelCode;
              }
              latch.countDown();
            }
          });
        } catch (Throwable e) {
          QueuedTaskExecutor.logger.error("invoke error", e);
          result.error = errorCode;
          latch.countDown();
        }
      }
    });
    if (timeoutSeconds > 0) {
      if (!latch.await(timeoutSeconds, TimeUnit.SECONDS)) {
        // A fresh result is returned because a late callback may still write the shared one.
        return new ValueResult<R, E>(cancelCode);
      }
    } else {
      latch.await();
    }
    return result;
  }

  /**
   * One submission: async tasks carry a Handler on the submitter's Looper; sync tasks carry latch,
   * through which the worker tells the caller to start, and done, through which the caller tells
   * the worker it finished.
   */
  private static class Task {
    Runnable runnable;
    Handler handler;
    CountDownLatch latch;
    CountDownLatch done;
    volatile boolean cancelled;

    Task(Runnable runnable, Looper looper) {
      this.runnable = runnable;
      if (looper != null) {
        this.handler = new Handler(looper);
      } else {
        this.latch = new CountDownLatch(1);
        this.done = new CountDownLatch(1);
      }
    }

    boolean isSync() {
      return this.handler == null;
    }

    /**
     * Latch methods do nothing for async tasks, whose latches are null.
     */
    void await() throws InterruptedException {
      if (this.latch != null) {
        this.latch.await();
      }
    }

    void signalReady() {
      if (this.latch != null) {
        this.latch.countDown();
      }
    }

    void awaitDone() throws InterruptedException {
      if (this.done != null) {
        this.done.await();
      }
    }

    void signalDone() {
      if (this.done != null) {
        this.done.countDown();
      }
    }

    /**
     * Wakes the waiting caller with cancelled set, so addTask returns false without running the
     * runnable.
     */
    void cancel() {
      this.cancelled = true;
      signalReady();
    }
  }

  /**
   * For each message, the worker records currentTask, then either hands control to the sync caller
   * and waits for done, or runs the async runnable here, logging exceptions so the loop continues.
   */
  private class TaskHandler extends Handler {
    private TaskHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      currentTask = (Task) msg.obj;
      if (currentTask.isSync()) {
        currentTask.signalReady();
        try {
          currentTask.awaitDone();
        } catch (InterruptedException e) {
          // Restores the interrupt flag and goes on to the next message.
          Thread.currentThread().interrupt();
        }
      } else {
        try {
          currentTask.runnable.run();
        } catch (Exception e) {
          QueuedTaskExecutor.logger.error("task execution error: ", e);
        }
      }
    }
  }
}
