/*
 * Dagger factory for ScopeProvider. It keeps five providers and, on each get, pulls one value from
 * each and passes them in constructor order to newInstance, so every call builds a new
 * ScopeProvider. create is a static equivalent of the constructor.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScopeProviderFactory implements Factory<ScopeProvider> {
    private final Provider<ConfigValue> primaryProvider;
    private final Provider<ConfigValue> secondaryProvider;
    private final Provider<ControllerBinding> networkProvider;
    private final Provider<SessionManager> sessionProvider;
    private final Provider<SettingsRepository> settingsProvider;

    /**
     * The two ConfigValue providers share a type, so swapping them still compiles; argument order
     * alone decides which one becomes primary.
     */
    public ScopeProviderFactory(Provider<ConfigValue> provider1, Provider<ConfigValue> provider2, Provider<ControllerBinding> provider3, Provider<SessionManager> provider4, Provider<SettingsRepository> provider5) {
        primaryProvider = provider1;
        secondaryProvider = provider2;
        networkProvider = provider3;
        sessionProvider = provider4;
        settingsProvider = provider5;
    }

    public static ScopeProviderFactory create(
            Provider<ConfigValue> primaryProvider,
            Provider<ConfigValue> secondaryProvider,
            Provider<ControllerBinding> networkProvider,
            Provider<SessionManager> sessionProvider,
            Provider<SettingsRepository> settingsProvider) {
        return new ScopeProviderFactory(
                primaryProvider,
                secondaryProvider,
                networkProvider,
                sessionProvider,
                settingsProvider
        );
    }

    /**
     * Builds from ready values without going through any provider; the argument order must match
     * the ScopeProvider constructor.
     */
    public static ScopeProvider newInstance(
            ConfigValue primary,
            ConfigValue secondary,
            ControllerBinding network,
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
        // Each provider's get() runs on every call; nothing is cached in this factory.
        return newInstance(
                primaryProvider.get(),
                secondaryProvider.get(),
                networkProvider.get(),
                sessionProvider.get(),
                settingsProvider.get()
        );
    }
}
