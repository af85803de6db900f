package unnamed;

/**
 * get() calls StringModule on every call. The holder creates the single instance on the first
 * getInstance call.
 */
@FactoryScope
public final class StringProvider implements InternalFactory<String> {
  public static String provide() {
    return NullChecks.checkProvided(StringModule.INSTANCE.provideString());
  }

  @Override
  public String get() {
    return provide();
  }

  private static final class SingletonHolder {
    private static final StringProvider INSTANCE = new StringProvider();
  }

public static StringProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
}
