package unnamed;

/**
 * Marks the package-private constructor of {@link ServiceConnectionImpl}; it carries no data.
 */
final class ConnectionParams {
    private ConnectionParams() {
    }
}
