/*
 * Builds RemoteMeetingRepository instances from a RemoteMeetingApi and an Android Context supplied
 * by providers. get() reads both providers on every call and constructs a fresh repository through
 * newInstance. newInstance can also be called directly when the two values are already at hand.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

@DaggerGenerated
public final class RemoteMeetingRepositoryFactory implements Factory<RemoteMeetingRepository> {
  private final Provider<RemoteMeetingApi> sourceProvider;

  private final Provider<Context> contextProvider;

  public RemoteMeetingRepositoryFactory(Provider<RemoteMeetingApi> sourceProvider,
      Provider<Context> contextProvider) {
    this.sourceProvider = sourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteMeetingRepository get() {
    return newInstance(sourceProvider.get(), contextProvider.get());
  }

  public static RemoteMeetingRepositoryFactory create(Provider<RemoteMeetingApi> sourceProvider,
      Provider<Context> contextProvider) {
    // Only stores the providers; nothing is fetched until get() runs.
    return new RemoteMeetingRepositoryFactory(sourceProvider, contextProvider);
  }

  public static RemoteMeetingRepository newInstance(RemoteMeetingApi source, Context context) {
    return new RemoteMeetingRepository(source, context);
  }
}
