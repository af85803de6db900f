/*
 * Receives Android service binding callbacks, logs each one through the manager's logger, and
 * posts a task to the manager's handler. Connect and disconnect work therefore runs later on that
 * handler's thread, not inside the callback itself.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {

    final RemoteServiceManager manager;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        RemoteServiceManager.getLogger(this.manager).debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        RemoteServiceManager serviceManager = this.manager;
        // The task captures both this connection and the delivered binder, so the handler can use
        // the service once the task runs.
        BinderDispatchTask task = new BinderDispatchTask(this, service);
        serviceManager.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        RemoteServiceManager.getLogger(this.manager).debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        RemoteServiceManager serviceManager = this.manager;
        DisconnectedTask task = new DisconnectedTask(this);
        serviceManager.getHandler().post(task);
    }

    ServiceConnectionImpl(RemoteServiceManager manager, ConnectionParams params) {
        this.manager = manager;
    }
}
