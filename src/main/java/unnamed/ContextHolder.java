package unnamed;

import android.content.Context;

/**
 * A supplier that also holds the application context.
 */
public interface ContextHolder extends ContextSupplier {
    Context getContext();
}
