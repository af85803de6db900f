package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * The meeting screen's network checks: whether a network is up (PositionResolver's type) and
 * whether the system restricts this app's background data (Data Saver).
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return PositionResolver.INSTANCE.resolve(context) != -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isRestricted(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && Build.VERSION.SDK_INT >= 24
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
