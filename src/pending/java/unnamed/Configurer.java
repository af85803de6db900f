package unnamed;

/**
 * Applies this configurer's setup to the given registry.
 */
public interface Configurer<T, C> {
    void configure(Registry<T, C> registry);
}
