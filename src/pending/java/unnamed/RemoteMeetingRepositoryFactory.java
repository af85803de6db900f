package unnamed;

import android.content.Context;

/**
 * Every get() builds a new RemoteMeetingRepository. Nothing is cached here.
 */
@FactoryScope
public final class RemoteMeetingRepositoryFactory implements DaggerFactory<RemoteMeetingRepository> {
  private final Provider2<RemoteMeetingApi> sourceProvider;

  private final Provider2<Context> contextProvider;

  public RemoteMeetingRepositoryFactory(Provider2<RemoteMeetingApi> sourceProvider,
      Provider2<Context> contextProvider) {
    this.sourceProvider = sourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteMeetingRepository get() {
    return newInstance(sourceProvider.get(), contextProvider.get());
  }

  public static RemoteMeetingRepositoryFactory create(Provider2<RemoteMeetingApi> sourceProvider,
      Provider2<Context> contextProvider) {
    return new RemoteMeetingRepositoryFactory(sourceProvider, contextProvider);
  }

  /**
   * Builds the repository straight from values already at hand, without going through the
   * providers.
   */
  public static RemoteMeetingRepository newInstance(RemoteMeetingApi source, Context context) {
    return new RemoteMeetingRepository(source, context);
  }
}
