package unnamed;

/**
 * The clock value that {@link ApiModule} provides to the runtime's modules.
 */
public final class ConfigValue {
}
