/*
 * Completes a service connection. It stores the binder's interface on the manager, marks the
 * manager connected, ends the connecting state, and then runs the queued tasks in list order on
 * this thread.
 */
package unnamed;

import android.os.IBinder;

import java.util.List;

final class BinderDispatchTask extends TaskRunnable {
    final ServiceConnectionImpl outer;
    final IBinder binder;

    @Override
    public final void execute() {
        RemoteServiceManager.setService(this.outer.manager, AppUpdateServiceStub.asInterface(binder));
        RemoteServiceManager.markConnected(this.outer.manager);
        RemoteServiceManager.setConnecting(this.outer.manager, false);
        List<Runnable> list = RemoteServiceManager.getPendingTasks(this.outer.manager);
        for (Runnable runnable: list) {
            runnable.run();
        }
        // The queue is emptied only after every task has run, so a later dispatch does not run the
        // same tasks again.
        List<Runnable> list2 = RemoteServiceManager.getPendingTasks(this.outer.manager);
        list2.clear();
    }

    BinderDispatchTask(ServiceConnectionImpl outer, IBinder binder) {
        super();
        this.outer = outer;
        this.binder = binder;
    }
}
