package unnamed;

import android.content.Context;

/**
 * The application context that the segmentation runs with; {@link SessionContextInitProvider}
 * sets it when the app starts.
 */
public final class SessionContext {
    private static volatile SessionContext instance;

    private final Context context;

    private SessionContext(Context context) {
        this.context = context;
    }

    static void initialize(Context context) {
        if (instance == null) {
            instance = new SessionContext(context.getApplicationContext());
        }
    }

    public static SessionContext getInstance() {
        SessionContext current = instance;
        if (current == null) {
            throw new IllegalStateException("SessionContext has not been initialized");
        }
        return current;
    }

    public Context getContext() {
        return context;
    }
}
