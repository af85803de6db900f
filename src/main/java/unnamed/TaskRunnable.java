/*
 * Runnable base class whose run calls the subclass's execute and sends any Exception into an
 * optional TaskCompletionSource, so a failing job fails its Task instead of throwing to the
 * executor. Without a source, the exception is dropped.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {
    @Nullable
    private final TaskCompletionSource mTaskCompletionSource;

    TaskRunnable() {
        this.mTaskCompletionSource = null;
    }

    public TaskRunnable(@Nullable TaskCompletionSource taskSource) {
        this.mTaskCompletionSource = taskSource;
    }

    @Nullable
    final TaskCompletionSource getTaskSource() {
        return this.mTaskCompletionSource;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            reportException(e);
        }
    }

    public final void reportException(Exception exception) {
        TaskCompletionSource taskCompletionSource = this.mTaskCompletionSource;
        if (taskCompletionSource != null) {
            // trySetException does nothing if the task is already complete, so a job that set a
            // result before throwing keeps that result.
            taskCompletionSource.trySetException(exception);
        }
    }
}
