package unnamed;

/**
 * Event store settings that {@link EventStoreModule} provides.
 */
public final class ProvidedDependency {
}
