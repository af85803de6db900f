package unnamed;

/**
 * The work initializer part of the runtime built by {@link ScopeProviderFactory}.
 */
public final class SettingsRepository {
}
