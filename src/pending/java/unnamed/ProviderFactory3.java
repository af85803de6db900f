package unnamed;

/**
 * Builds a ScopeProvider from five providers. get() asks each provider again, so every call yields
 * a new ScopeProvider.
 */
public final class ProviderFactory3 implements er1<ScopeProvider> {
    private final lr4<ConfigValue> primaryProvider;
    private final lr4<ConfigValue> secondaryProvider;
    private final lr4<NetworkManager> networkProvider;
    private final lr4<SessionManager> sessionProvider;
    private final lr4<SettingsRepository> settingsProvider;

    /**
     * The first two arguments are both ConfigValue providers, so swapping them still compiles.
     * Only their order decides which one is primary.
     */
    public ProviderFactory3(lr4<ConfigValue> provider1, lr4<ConfigValue> provider2, lr4<NetworkManager> provider3, lr4<SessionManager> provider4, lr4<SettingsRepository> provider5) {
        primaryProvider = provider1;
        secondaryProvider = provider2;
        networkProvider = provider3;
        sessionProvider = provider4;
        settingsProvider = provider5;
    }

    public static ProviderFactory3 create(
            lr4<ConfigValue> primaryProvider,
            lr4<ConfigValue> secondaryProvider,
            lr4<NetworkManager> networkProvider,
            lr4<SessionManager> sessionProvider,
            lr4<SettingsRepository> settingsProvider) {
        return new ProviderFactory3(
                primaryProvider,
                secondaryProvider,
                networkProvider,
                sessionProvider,
                settingsProvider
        );
    }

    /**
     * Builds directly from ready values and bypasses the providers.
     */
    public static ScopeProvider newInstance(
            ConfigValue primary,
            ConfigValue secondary,
            NetworkManager network,
            SessionManager session,
            SettingsRepository settings) {
        return new ScopeProvider(
                primary,
                secondary,
                network,
                session,
                settings
        );
    }

    @Override
    public ScopeProvider get() {
        return newInstance(
                primaryProvider.get(),
                secondaryProvider.get(),
                networkProvider.get(),
                sessionProvider.get(),
                settingsProvider.get()
        );
    }
}
