package unnamed;

/**
 * Base type of the providers that {@link ItemSetProvider} extends.
 */
public interface BaseProvider {
}
