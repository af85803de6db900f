/*
 * Keeps no logic of its own beyond two rules: clearing the service also clears connected, and
 * debug text is formatted only when the tag logs at DEBUG. Other classes change the fields through
 * the static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the connection to the app-update service: the bound interface, the connecting state and the
 * tasks that wait for the connection. {@link ServiceConnectionImpl} and its tasks update it on the
 * handler's thread.
 */
final class RemoteServiceManager {
    private final Logger logger;
    /**
     * Bound to the main looper, so anything posted through getHandler runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private IAppUpdateService service;
    private boolean connecting;
    private boolean connected;

    RemoteServiceManager(String tag) {
        this.logger = new Logger(tag);
    }

    Handler getHandler() {
        return handler;
    }

    static Logger getLogger(RemoteServiceManager manager) {
        return manager.logger;
    }

    /**
     * A non-null service leaves connected alone; only markConnected sets it to true.
     */
    static void setService(RemoteServiceManager manager, IAppUpdateService service) {
        manager.service = service;
        if (service == null) {
            manager.connected = false;
        }
    }

    static void markConnected(RemoteServiceManager manager) {
        manager.connected = true;
    }

    static void setConnecting(RemoteServiceManager manager, boolean connecting) {
        manager.connecting = connecting;
    }

    /**
     * Returns the live list, not a copy, so callers add to it and drain it in place.
     */
    static List<Runnable> getPendingTasks(RemoteServiceManager manager) {
        return manager.pendingTasks;
    }

    static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        void debug(String format, Object... args) {
            // Checking first skips String.format when DEBUG is off for this tag.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format(format, args));
            }
        }
    }
}
