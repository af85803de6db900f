package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class TaskExecutor {

    public abstract void postToBackground(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();

    /**
     * Runs the {@code runnable} right away when {@link #isMainThread()} is true, otherwise hands it to
     * {@link #postToBackground(Runnable)}.
     *
     * @param runnable The operation that will be executed.
     */
    public void executeSafely(@NonNull Runnable runnable) {
        // Off the main thread the runnable runs later, so callers cannot assume it has finished
        // when this returns.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToBackground(runnable);
        }
    }
}
