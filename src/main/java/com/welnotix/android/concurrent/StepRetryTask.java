/*
 * Runs a list of steps in order against a holder object, tracking the current step index so a
 * paused task can resume where it stopped. runRemainingSteps drives the loop: startSync calls it
 * directly, while start hands the task to a TaskExecutor that calls it and then finishes the task.
 * A RETRYABLE result can be retried automatically up to a limit, or handed to the error handler.
 * That handler receives this task as a TaskRetryHandle and later calls retry, skip or abort, with
 * the holder parked in mHolder meanwhile. completeTask marks the task done and notifies the
 * complete handler.
 */
package com.welnotix.android.concurrent;

import java.util.ArrayList;
import java.util.List;

public class StepRetryTask<THolder> implements TaskRetryHandle {
    List<StepWithAttribute<THolder>> mStepList;
    TaskProgressHandler mProgressHandler;
    TaskCompleteHandler<THolder> mCompleteHandler;
    TaskErrorHandler<THolder> mErrorHandler;
    TaskExecutor mAsyncExecutor;
    boolean mIsAutoRetry;
    int mAutoRetryLimit;
    /**
     * Index of the next step to run; it advances only after a step succeeds or is skipped, so a
     * retry reruns the same step.
     */
    int mCurrentStep;
    /**
     * Count of consecutive automatic retries; reset when the limit is reached or the error handler
     * is notified.
     */
    int mRetryCount;
    /**
     * Starts as SUCCESS, so an empty step list completes successfully; ERROR blocks any further
     * run.
     */
    StepResult mLastResult;
    THolder mHolder;//Holder be placed while paused/retry
    /**
     * Remembers whether the task was started synchronously, so retry and skip resume in the same
     * mode.
     */
    boolean mIsSync;
    boolean mIsCompleted;

    private StepRetryTask() {
        mStepList = new ArrayList<StepWithAttribute<THolder>>();
        mIsAutoRetry = false;
        mCurrentStep = 0;
        mRetryCount = 0;
        mLastResult = StepResult.SUCCESS;
        mIsSync = false;
        mIsCompleted = false;
    }

    public void setOnCompleteHandler(TaskCompleteHandler<THolder> handler) {
        mCompleteHandler = handler;
    }

    public void setOnErrorHandler(TaskErrorHandler<THolder> handler) {
        mErrorHandler = handler;
    }

    public void setOnProgressHandler(TaskProgressHandler handler) {
        mProgressHandler = handler;
    }


    /**
     * Start Task on async using the given executor.
     *
     * @param holder
     * @param executor the async executor
     */
    public void start(THolder holder, TaskExecutor executor) {
        mAsyncExecutor=executor;
        start(holder);
    }

    public void start(THolder holder, TaskCompleteHandler<THolder> completeHandler) {
        mCompleteHandler = completeHandler;
        start(holder);
    }

    public void start(THolder holder) {
        // An async start needs an executor, given either by usingExecutor or by start(holder,
        // executor).
        if(mAsyncExecutor==null){
            throw new IllegalStateException("async executor is not set");
        }
        mIsSync = false;
        mAsyncExecutor.execute(this,holder);
    }

    public void startSync(THolder holder, TaskCompleteHandler<THolder> completeHandler) {
        mCompleteHandler = completeHandler;
        startSync(holder);
    }

    public void startSync(THolder holder) {
        if (isCompleted()) {
            return;
        }
        mIsSync = true;

        if (isContinuable()) {
            //Continuous Call until done;
            try {
                runRemainingSteps(holder);
            } catch (Exception e) {
                completeTask(false, holder, e);
                return;
            }

            // A RETRYABLE result taken by the error handler leaves the task paused, not completed;
            // otherwise it becomes a failure.
            if (mLastResult == StepResult.RETRYABLE) {
                if (notifyRetryable(holder)) {
                    return;
                }
                mLastResult = StepResult.ERROR;
            }
        }

        // Also reached when the task was not continuable, for example with no steps left after a
        // skip.
        if (mLastResult == StepResult.SUCCESS) {
            completeTask(true, holder, null);
        } else {
            completeTask(false, holder, null);
        }
    }

    @Override
    public void abort() {
        // The parked holder is cleared before the task completes, so a later retry or abort gets
        // null.
        THolder holder = mHolder;
        mHolder = null;
        mLastResult = StepResult.ERROR;
        completeTask(false, holder, null);
    }

    @Override
    public void retry() {
        THolder holder = mHolder;
        mHolder = null;
        if (mIsSync) {
            startSync(holder);
        } else {
            start(holder);
        }
    }

    @Override
    public void skip(){
        // Only an optional step may be skipped; trying to skip a required step aborts the whole
        // task.
        if(mStepList.get(mCurrentStep).optional){
            //skip error handling or unhandled exception
            THolder holder = mHolder;
            mHolder = null;
            // Marking SUCCESS lets the restart pass isContinuable and the error check in
            // runRemainingSteps.
            mLastResult = StepResult.SUCCESS;
            notifyProgress();//current
            //start from next step
            ++mCurrentStep;
            if (mIsSync) {
                startSync(holder);
            } else {
                start(holder);
            }
        }else{
            abort();
        }
    }

    boolean isContinuable(){
        // True when no error is recorded and steps remain. With 3 steps and mCurrentStep at 3 it
        // is false, so the task completes with the last result.
        return !(mLastResult==StepResult.ERROR) && (mCurrentStep < mStepList.size());
    }

    boolean isCompleted(){
        return mIsCompleted;
    }

    /**
     * Runs steps from mCurrentStep until all are done or one stops the loop, and returns the last
     * result. An exception from a step propagates with mCurrentStep still pointing at that step.
     * The method throws if called after completion or after an error.
     */
    StepResult runRemainingSteps(THolder holder) {
        //Continuous Call until done or stopped;
        if (mIsCompleted || mLastResult == StepResult.ERROR) {
            throw new IllegalStateException("Unable to continue task after error");
        }
        while (mCurrentStep < mStepList.size()) {
            StepWithAttribute<THolder> step = mStepList.get(mCurrentStep);
            //may throw exception
            mLastResult=step.step.run(holder);
            // On success, progress is reported with the current step's name before the index
            // advances.
            if (mLastResult==StepResult.SUCCESS) {
                notifyProgress();//current
                ++mCurrentStep;
            }
            else if (mLastResult==StepResult.RETRYABLE && shouldAutoRetry()) {
                //retry current step, automatically.
                //keep mCurrentStep
                continue;
            }
            else if(!step.optional){
                //required step did not succeed; stop here
                return mLastResult;
            }
            else if((mErrorHandler!=null)&&(mLastResult!=StepResult.ERROR)){
                //(allow user skip manually)
                return mLastResult;
            }else{
                //skip this step and continue
                mLastResult=StepResult.SUCCESS;
                // A failed optional step that cannot go to the error handler (no handler, or an
                // ERROR result) is recorded as SUCCESS, reported as progress and skipped.
                notifyProgress();//current
                ++mCurrentStep;
            }
        }
        //return last result if no step left.
        return mLastResult;
    }

    private boolean shouldAutoRetry() {
        // With withAutoRetry(2), a step returning RETRYABLE each time runs three times: the count
        // goes 0→1 and 1→2 (both retried), then 2<2 fails, so the count resets to 0 and the result
        // falls through.
        if (mIsAutoRetry && (mRetryCount < mAutoRetryLimit)) {
            ++mRetryCount;
            return true;
        }
        mRetryCount = 0;
        return false;
    }

    boolean notifyRetryable(THolder holder) {
        // The count is reset so a resumed run starts with a fresh auto-retry budget.
        mRetryCount = 0;
        // notify handler if retryable and set as retry state
        if (mErrorHandler != null) {
            String currentStepName=mStepList.get(mCurrentStep).name;
            // The holder is parked so that retry, skip or abort can resume with it.
            mHolder = holder;
            mErrorHandler.onRetryableError(this, currentStepName, holder);
            return true;
        } else {
            mLastResult = StepResult.ERROR;
            return false;
        }
    }

    void notifyProgress() {
        if (mProgressHandler != null) {
            // The name is null for steps added without one.
            String currentStepName=mStepList.get(mCurrentStep).name;
            mProgressHandler.onProgress(currentStepName);
        }
    }

    void completeTask(boolean success, THolder holder, Throwable exception) {
        // Set before the handler runs; startSync and the executor ignore a task once it is
        // completed.
        mIsCompleted = true;
        if (mCompleteHandler != null) {
            mCompleteHandler.onComplete(success, holder, exception);
        }
    }

    /**
     * The class argument only fixes the generic type and is otherwise unused.
     */
    public static <THolder> Builder<THolder> builder(Class<THolder> clsTag) {
        return new Builder<THolder>();
    }

    public static class Builder<THolder> {
        StepRetryTask<THolder> mTask;

        public Builder() {
            mTask = new StepRetryTask<THolder>();
        }

        public StepRetryTask<THolder> build() {
            return mTask;
        }

        public Builder<THolder> addStep(Step<THolder> step) {
            // Steps added without a name report null to the progress and error handlers.
            mTask.mStepList.add(new StepWithAttribute<THolder>(step,null,false));
            return this;
        }
        public Builder<THolder> addStep(Step<THolder> step, String stepName) {
            mTask.mStepList.add(new StepWithAttribute<THolder>(step,stepName,false));
            return this;
        }

        public Builder<THolder> addOptionalStep(Step<THolder> step) {
            mTask.mStepList.add(new StepWithAttribute<THolder>(step,null,true));
            return this;
        }

        public Builder<THolder> addOptionalStep(Step<THolder> step, String stepName) {
            mTask.mStepList.add(new StepWithAttribute<THolder>(step,stepName,true));
            return this;
        }

        public Builder<THolder> insertStep(int index, Step<THolder> step) {
            // Insertion follows List.add(index, element), so an index beyond the current size
            // throws IndexOutOfBoundsException.
            mTask.mStepList.add(index,new StepWithAttribute<THolder>(step,null,false));
            return this;
        }

        public Builder<THolder> insertStep(int index, Step<THolder> step, String stepName) {
            mTask.mStepList.add(index,new StepWithAttribute<THolder>(step,stepName,false));
            return this;
        }

        public Builder<THolder> insertOptionalStep(int index, Step<THolder> step) {
            mTask.mStepList.add(index,new StepWithAttribute<THolder>(step,null,true));
            return this;
        }

        public Builder<THolder> insertOptionalStep(int index, Step<THolder> step, String stepName) {
            mTask.mStepList.add(index,new StepWithAttribute<THolder>(step,stepName,true));
            return this;
        }

        public Builder<THolder> setOnProgressHandler(TaskProgressHandler progressHandler) {
            mTask.mProgressHandler = progressHandler;
            return this;
        }

        public Builder<THolder> setOnCompleteHandler(TaskCompleteHandler<THolder> completeHandler) {
            mTask.mCompleteHandler = completeHandler;
            return this;
        }

        public Builder<THolder> setOnErrorHandler(TaskErrorHandler<THolder> errorHandler) {
            mTask.mErrorHandler = errorHandler;
            return this;
        }

        public Builder<THolder> withAutoRetry(int count) {
            mTask.mIsAutoRetry = true;
            mTask.mAutoRetryLimit = count;
            return this;
        }

        public Builder<THolder> withoutAutoRetry() {
            mTask.mIsAutoRetry = false;
            mTask.mAutoRetryLimit = 0;
            return this;
        }

        public Builder<THolder> usingExecutor(TaskExecutor executor){
            mTask.mAsyncExecutor=executor;
            return this;
        }
    }

    /**
     * Pairs a step with its display name and with whether a failure of that step may be skipped.
     */
    static class StepWithAttribute<THolder>{
        StepWithAttribute(Step<THolder> step,String name,boolean optional){
            this.step=step;
            this.name=name;
            this.optional=optional;
        }
        Step<THolder> step;
        String name;
        boolean optional;
    }


}
