package unnamed;

import android.content.Context;

/**
 * The application context that the segmentation runs with. {@link SessionContextInitProvider}
 * sets it when the app starts on a device; a host that installs no providers leaves it null, which
 * the segmentation stand-ins here never read.
 */
public final class SessionContext {
    private static final SessionContext INSTANCE = new SessionContext();

    private volatile Context context;

    private SessionContext() {
    }

    static void initialize(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static SessionContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
