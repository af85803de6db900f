/*
 * Dagger factory that builds a TwoFactorAuthRepository by handing the module a RemoteMeetingApi
 * taken from its provider. Each get() call pulls a fresh input from the provider and calls the
 * module again, so any caching depends on the provider and module. create and provide are static
 * entry points for generated component code.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ComponentProviderFactory implements Factory<TwoFactorAuthRepository> {
  private final TwoFactorAuthModule module;

  private final Provider<RemoteMeetingApi> inputProvider;

  public ComponentProviderFactory(
      TwoFactorAuthModule module, Provider<RemoteMeetingApi> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public TwoFactorAuthRepository get() {
    return provide(module, inputProvider.get());
  }

  public static ComponentProviderFactory create(
      TwoFactorAuthModule module, Provider<RemoteMeetingApi> inputProvider) {
    return new ComponentProviderFactory(module, inputProvider);
  }

  public static TwoFactorAuthRepository provide(TwoFactorAuthModule module, RemoteMeetingApi input) {
    // Throws NullPointerException if the module method returns null, because a non-nullable
    // provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(module.provideTwoFactorAuthRepository(input));
  }
}
