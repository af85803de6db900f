package unnamed;

public final class ModuleProvidesFactory implements Factory<ProvidedValue> {
  private final Provider<ConfigValue> dependencyProvider;

  public ModuleProvidesFactory(Provider<ConfigValue> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ProvidedValue get() {
    // Each get call reads the dependency from its provider again.
    return provideValue(dependencyProvider.get());
  }

  public static ProvidedValue provideValue(ConfigValue dependency) {
    // A null from ThreadModule.provide fails here with NullPointerException instead of reaching
    // consumers.
    return DaggerPreconditions.checkNotNull(ThreadModule.provide(dependency), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleProvidesFactory create(Provider<ConfigValue> dependencyProvider) {
    return new ModuleProvidesFactory(dependencyProvider);
  }
}
