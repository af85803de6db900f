package unnamed;

/**
 * Scheduling settings that {@link ThreadModule} makes from a clock.
 */
public final class ServiceConfig {
    private final ConfigValue clock;

    ServiceConfig(ConfigValue clock) {
        this.clock = clock;
    }
}
