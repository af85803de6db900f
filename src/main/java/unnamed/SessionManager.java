package unnamed;

/**
 * The uploader part of the runtime built by {@link ScopeProviderFactory}.
 */
public final class SessionManager {
}
