/*
 * Static provision helpers that the generated component calls for ContextModule's Context and
 * Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

/**
 * The provisions of ContextModule, called by the generated component.
 */
public final class ApplicationFactory {
    private ApplicationFactory() {
    }

    public static Context provideContext(ContextModule module) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, because
        // these bindings are non-nullable.
        return Preconditions.checkNotNullFromProvides(module.provideContext());
    }

    public static Application provideApplication(ContextModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideApplication());
    }
}
