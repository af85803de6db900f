/*
 * Builds a new ContextPresenter on each get, from the context of the supplier it wraps.
 */
package unnamed;

import android.content.Context;

public final class ContextPresenterFactory implements ContextSupplier {
    private final ContextSupplier delegate;

    @Override public final Object get() {
        // The wrapped supplier must be a ContextHolder, or this cast throws ClassCastException.
        ContextHolder contextHolder = (ContextHolder) delegate;
        Context context = contextHolder.getContext();
        return new ContextPresenter(context);
    }

    public ContextPresenterFactory(ContextSupplier contextSupplier) {
        this.delegate = contextSupplier;
    }
}
