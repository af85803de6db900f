/*
 * Each request for a ServiceConfig builds a new one from the injected ConfigValue.
 */
package unnamed;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class ThreadModule {
    @Provides
    static ServiceConfig provide(ConfigValue clock) {
        return new ServiceConfig(clock);
    }
}
