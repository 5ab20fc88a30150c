/*
 * Runs App.prepareResource on a background thread, forwards progress updates, then reports true,
 * or false when no App was passed, to the inherited listener with the task id.
 */
package tw.com.obdanor.android.digitalplatform.asynctask;

import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.base.BasicTask;

public class PrepareResourceTask extends BasicTask<App, Integer, Boolean> {

    public PrepareResourceTask(String taskId, TaskListener listener) {
        super(taskId, listener);
    }

    @Override
    protected Boolean doInBackground(App... params) {
        // Returns false without doing any work when no App is supplied.
        if(params == null || params.length == 0) {
            return false;
        }

        App app = params[0];
        app.prepareResource();

        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if(taskListener != null) {
            taskListener.onUpdateProgress(values);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if(taskListener != null) {
            taskListener.onTaskFinish(taskId, aBoolean);
        }
    }
}
