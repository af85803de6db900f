/*
 * Dagger factory for ConfigValue from ApiModule.provideConfigValue; a null result throws
 * NullPointerException with the given message.
 */
package unnamed;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ModuleProvider implements Factory<ConfigValue> {
  @Override
  public ConfigValue get() {
    return provideInstance();
  }

  public static ConfigValue provideInstance() {
    return Preconditions.checkNotNull(ApiModule.provideConfigValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The factory is created when the holder class is first initialized, on the first getInstance
   * call.
   */
  private static final class InstanceHolder {
    private static final ModuleProvider INSTANCE = new ModuleProvider();
  }
}
