package unnamed;

import android.content.Context;

/**
 * Wraps the context that {@link ContextPresenterFactory} reads from its holder.
 */
public final class ContextPresenter {
    private final Context context;

    public ContextPresenter(Context context) {
        this.context = context;
    }
}
