/*
 * Dagger module; with no scope, every ConfigValue request gets a new instance.
 */
package unnamed;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class ApiModule {
    @Provides
    static ConfigValue provideConfigValue() {
        return new ConfigValue();
    }
}
