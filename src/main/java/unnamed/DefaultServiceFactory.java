package unnamed;

/**
 * The factory that {@link ServiceLocator} starts with.
 */
final class DefaultServiceFactory extends ServiceFactory {
}
