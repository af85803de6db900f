package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the default network for the meeting screen: the listener runs on the main looper when
 * the network is lost and when it comes back after a loss. The watch pauses while a phone call
 * holds the line (release) and starts again with resume.
 */
public final class ConnectivityWatcher {
    private final ConnectivityManager connectivityManager;
    private final Runnable listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean disconnected;
    private boolean registered;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            if (disconnected) {
                disconnected = false;
                mainHandler.post(listener);
            }
        }

        @Override
        public void onLost(Network network) {
            disconnected = true;
            mainHandler.post(listener);
        }
    };

    private ConnectivityWatcher(Context context, Runnable listener) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.listener = listener;
    }

    public static ConnectivityWatcher create(Context context, Runnable listener) {
        ConnectivityWatcher watcher = new ConnectivityWatcher(context, listener);
        watcher.resume();
        return watcher;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public void resume() {
        if (!registered && connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(callback);
            registered = true;
        }
    }

    public void release() {
        if (registered) {
            connectivityManager.unregisterNetworkCallback(callback);
            registered = false;
        }
    }
}
