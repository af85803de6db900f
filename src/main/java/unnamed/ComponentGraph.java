package unnamed;

/**
 * The event store that {@link ServiceModule} hands to the work scheduler.
 */
public interface ComponentGraph {
}
