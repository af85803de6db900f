/*
 * Supplies a String for dependency injection by calling ConfigModule.INSTANCE.provideValue();
 * create() hands out one shared factory, and get() delegates to the static fetchValue().
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ConfigStringSupplier implements Factory<String> {
  /**
   * The holder class defers creating the single shared instance until create() first runs.
   */
  private static final class InstanceHolder {
    private static final ConfigStringSupplier INSTANCE = new ConfigStringSupplier();
  }

  @Override
  public String get() {
    return fetchValue();
  }

  public static ConfigStringSupplier create() {
    return InstanceHolder.INSTANCE;
  }

  public static String fetchValue() {
    // provideValue() is called on every request, and a null result throws here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideValue());
  }
}
