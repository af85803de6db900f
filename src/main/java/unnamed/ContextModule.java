/*
 * Hilt module installed in the singleton component that supplies the Context it was constructed
 * with as the application context. It derives the Application from that same Context each time one
 * is requested.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
public final class ContextModule {

    private final Context applicationContext;

    public ContextModule(Context appContext) {
        this.applicationContext = appContext;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return applicationContext;
    }

    @Provides
    Application provideApplication() {
        return Contexts.getApplication(applicationContext);
    }
}
