/*
 * Dagger module that builds a fresh ProvidedDependency for every injection request.
 */
package unnamed;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class EventStoreModule {
    @Provides
    static ProvidedDependency provideDependency() {
        return new ProvidedDependency();
    }
}
