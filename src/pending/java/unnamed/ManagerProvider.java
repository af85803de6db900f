package unnamed;

@py0
public final class ManagerProvider implements DaggerFactory<ConferenceComponentHolder> {
  private final Provider2<Dependency> provider;

  public ManagerProvider(Provider2<Dependency>provider) {
    this.provider = provider;
  }

  @Override
  public ConferenceComponentHolder get() {
    // Builds a new holder on every call and caches nothing.
    return newInstance(provider);
  }

  public static ManagerProvider create(Provider2<Dependency> provider) {
    return new ManagerProvider(provider);
  }

  public static ConferenceComponentHolder newInstance(Provider2<Dependency> provider) {
    // Passes the provider itself, not a resolved Dependency, so the holder decides when to resolve
    // it.
    return new ConferenceComponentHolder(provider);
  }
}
