package unnamed;

@FactoryScope
public final class ComponentProviderFactory implements InternalFactory<TwoFactorAuthService> {
  private final TwoFactorAuthModule module;

  private final Provider2<MeetingApi> inputProvider;

  public ComponentProviderFactory(
      TwoFactorAuthModule module, Provider2<MeetingApi> inputProvider) {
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
      TwoFactorAuthModule module, Provider2<MeetingApi> inputProvider) {
    return new ComponentProviderFactory(module, inputProvider);
  }

  public static TwoFactorAuthService provide(TwoFactorAuthModule module, MeetingApi input) {
    return NullChecks.checkProvided(module.provideService(input));
  }
}
