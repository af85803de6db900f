package unnamed;

import android.content.Context;

/**
 * Stand-in for the upload work scheduler of Google's data transport runtime, whose upload service
 * can't be reached here: it schedules no work.
 */
final class ServiceImpl implements Service {
    private final Context context;
    private final ComponentGraph eventStore;
    private final ServiceConfig config;

    ServiceImpl(Context context, ComponentGraph eventStore, ServiceConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
