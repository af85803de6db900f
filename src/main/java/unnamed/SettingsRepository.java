package unnamed;

/**
 * The work initializer part of the runtime built by {@link ProviderFactory3}.
 */
public final class SettingsRepository {
}
