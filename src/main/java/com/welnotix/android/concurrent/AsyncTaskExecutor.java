/*
 * Runs a StepRetryTask's remaining steps on an Android AsyncTask. Steps execute in the background,
 * progress is relayed to the UI thread, and completion or the retry notification happens in
 * onPostExecute. An executor set through setExecutor or executeOnExecutor is used if present;
 * otherwise AsyncTask's default execute is used. The executor field is kept across calls, so one
 * executor serves every later task.
 */
package com.welnotix.android.concurrent;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Use AsyncTask as Task Executor
 */
public class AsyncTaskExecutor implements TaskExecutor{
    Executor mExecutor;
    public void setExecutor(Executor executor) {
        mExecutor = executor;
    }
    public void executeOnExecutor(Executor exec, StepRetryTask taskEntry, Object holder) {
        mExecutor = exec;
        execute(taskEntry, holder);
    }

    @Override
    public void execute(final StepRetryTask taskEntry, final Object holder) {
        // A completed task is ignored, so each task reaches its complete handler at most once.
        if (taskEntry.isCompleted()) {
            return;
        }
        if(taskEntry.isContinuable()) {
            AsyncTask<Void, String, StepResult> asyncTask=new AsyncTask<Void, String, StepResult>() {
                Throwable error;
                TaskProgressHandler taskProgressHandler;

                @Override
                protected StepResult doInBackground(Void... values) {
                    error = null;
                    try {
                        // The task's progress handler is swapped for one that calls
                        // publishProgress, so progress raised on the background thread reaches the
                        // original handler on the UI thread through onProgressUpdate;
                        // onPostExecute puts the original back.
                        if (taskEntry.mProgressHandler != null) {
                            taskProgressHandler = taskEntry.mProgressHandler;
                            taskEntry.mProgressHandler = new TaskProgressHandler() {
                                @Override
                                public void onProgress(String currentStepName) {
                                    String[] prog = {currentStepName};
                                    publishProgress(prog);
                                }
                            };
                        }
                        return taskEntry.runRemainingSteps(holder);
                    }catch (Exception e){
                        // The exception is kept so onPostExecute can pass it to the complete
                        // handler.
                        error=e;
                        return StepResult.ERROR;
                    }
                }

                @Override
                protected void onProgressUpdate(String... progress){
                    // forward progress to the original handler on the UI thread
                    if (taskProgressHandler != null) {
                        taskProgressHandler.onProgress(progress[0]);
                    }
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void onPostExecute(StepResult result) {
                    // runs on the UI thread; restore the original progress handler
                    if (taskProgressHandler != null) {
                        taskEntry.mProgressHandler = taskProgressHandler;
                    }
                    // A retryable result hands the task to the error handler, which takes over
                    // through retry, skip or abort; without a handler it becomes a failure.
                    if (result == StepResult.RETRYABLE) {
                        if (taskEntry.notifyRetryable(holder)) {
                            return;
                        }
                        result = StepResult.ERROR;
                    }
                    if (result == StepResult.SUCCESS) {
                        taskEntry.completeTask(true, holder, null);
                    } else {
                        taskEntry.completeTask(false, holder, error);
                    }
                }
            };

            // With no executor set, AsyncTask.execute is used instead.
            if(mExecutor!=null){
                asyncTask.executeOnExecutor(mExecutor,(Void) null);
            }else {
                asyncTask.execute((Void) null);
            }
        } else {
            // No step left to run: complete as startSync does.
            taskEntry.completeTask(taskEntry.mLastResult == StepResult.SUCCESS, holder, null);
        }
    }
}
