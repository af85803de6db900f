/*
 * Dagger factory for ServiceConfig. get takes a ConfigValue from its provider and passes it to
 * ThreadModule.provide, with no caching here, so each call runs provide again.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModuleProvidesFactory implements Factory<ServiceConfig> {
  private final Provider<ConfigValue> dependencyProvider;

  public ModuleProvidesFactory(Provider<ConfigValue> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ServiceConfig get() {
    return provideValue(dependencyProvider.get());
  }

  public static ServiceConfig provideValue(ConfigValue dependency) {
    // If provide returns null, this throws NullPointerException with this message instead of
    // passing null on to the injection site.
    return Preconditions.checkNotNull(ThreadModule.provide(dependency), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleProvidesFactory create(Provider<ConfigValue> dependencyProvider) {
    return new ModuleProvidesFactory(dependencyProvider);
  }
}
