package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ComponentProviderFactory implements Factory<TwoFactorAuthService> {
  private final TwoFactorAuthModule module;

  private final Provider<MeetingApi> inputProvider;

  public ComponentProviderFactory(
      TwoFactorAuthModule module, Provider<MeetingApi> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Resolves inputProvider on every call and asks the module for a service again. Nothing is
   * cached here.
   */
  @Override
  public TwoFactorAuthService get() {
    return provide(module, inputProvider.get());
  }

  public static ComponentProviderFactory create(
      TwoFactorAuthModule module, Provider<MeetingApi> inputProvider) {
    return new ComponentProviderFactory(module, inputProvider);
  }

  public static TwoFactorAuthService provide(TwoFactorAuthModule module, MeetingApi input) {
    return Preconditions.checkNotNullFromProvides(module.provideService(input));
  }
}
