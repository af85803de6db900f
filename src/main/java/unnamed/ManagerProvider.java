/*
 * Dagger factory for ConferenceComponentHolder. Each get() builds a new holder and hands it the
 * Provider itself rather than a ready ConferenceComponentBuilder.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

@DaggerGenerated
public final class ManagerProvider implements Factory<ConferenceComponentHolder> {
  private final Provider<ConferenceComponentBuilder> provider;

  public ManagerProvider(Provider<ConferenceComponentBuilder>provider) {
    this.provider = provider;
  }

  @Override
  public ConferenceComponentHolder get() {
    // A new holder on every call; no instance is cached here.
    return newInstance(provider);
  }

  public static ManagerProvider create(Provider<ConferenceComponentBuilder> provider) {
    return new ManagerProvider(provider);
  }

  public static ConferenceComponentHolder newInstance(Provider<ConferenceComponentBuilder> provider) {
    return new ConferenceComponentHolder(provider);
  }
}
