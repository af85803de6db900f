package unnamed;

/**
 * The uploader part of the runtime built by {@link ProviderFactory3}.
 */
public final class SessionManager {
}
