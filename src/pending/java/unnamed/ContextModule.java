package unnamed;

import android.app.Application;
import android.content.Context;

@Module
@InstallIn(SingletonComponent.class)
public final class ContextModule {

    private final Context applicationContext;

    public ContextModule(Context appContext) {
        this.applicationContext = appContext;
    }

    /**
     * Every request for this qualified Context in the singleton component gets the constructor's
     * context.
     */
    @Provides
    @Qualifier
    Context provideContext() {
        return applicationContext;
    }

    @Provides
    Application provideApplication() {
        return Contexts.getApplication(applicationContext);
    }
}
