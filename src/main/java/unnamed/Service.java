package unnamed;

/**
 * Schedules the upload work; {@link ServiceModule} provides it.
 */
public interface Service {
}
