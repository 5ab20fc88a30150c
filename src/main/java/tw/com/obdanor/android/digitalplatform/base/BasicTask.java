/*
 * Base for AsyncTask work that carries a caller-chosen id and a TaskListener, so one listener can
 * tell several tasks apart by id when results and progress are reported.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.os.AsyncTask;

/**
 * 基本工作
 * @param <Params> Params
 * @param <Progress> Progress
 * @param <Result> Result
 */

public abstract class BasicTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public interface TaskListener<T> {
        void onTaskFinish(String taskId, T result);
        void onUpdateProgress(Object percent);
    }
    public String taskId;
    public TaskListener taskListener;

    public BasicTask(String taskId, TaskListener taskListener) {
        this.taskId = taskId;
        this.taskListener = taskListener;
    }

    public String getTaskId() {
        // A null id comes back as an empty string, so callers never receive null here.
        return taskId==null?"":taskId;
    }
}
