/*
 * Callback that receives a task's id and its result object.
 */
package tw.com.obdanor.android.digitalplatform.asynctask;

public interface TaskFinshedListener<T> {
    void onTaskFinish(String taskId, T resultObj);
}
