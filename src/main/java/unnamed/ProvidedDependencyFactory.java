/*
 * Dagger-style provider whose one shared factory is created on first use through the holder class.
 * Each get calls EventStoreModule.provideDependency again, so every call may return a new object.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidedDependencyFactory implements Provider<ProvidedDependency> {
  /**
   * The nested holder class is loaded only when getInstance first runs, which makes creation lazy
   * without any locking.
   */
  private static final class InstanceHolder {
    private static final ProvidedDependencyFactory INSTANCE = new ProvidedDependencyFactory();
  }

  public static ProvidedDependencyFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ProvidedDependency provide() {
    // A null from EventStoreModule is rejected with this message.
    return Preconditions.checkNotNull(EventStoreModule.provideDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedDependency get() {
    return provide();
  }
}
