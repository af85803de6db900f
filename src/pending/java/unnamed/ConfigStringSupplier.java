package unnamed;

@GeneratedCode
public final class ConfigStringSupplier implements DaggerFactory<String> {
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
    return ProvisionChecks.requireProvided(ConfigModule.INSTANCE.provideValue());
  }
}
