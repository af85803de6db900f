package unnamed;

/**
 * The runtime that {@link ScopeProviderFactory} builds: two clocks, the scheduler, the uploader and the
 * work initializer.
 */
public class ScopeProvider {
    private final ConfigValue primary;
    private final ConfigValue secondary;
    private final ControllerBinding scheduler;
    private final SessionManager uploader;
    private final SettingsRepository initializer;

    ScopeProvider(ConfigValue primary, ConfigValue secondary, ControllerBinding scheduler,
            SessionManager uploader, SettingsRepository initializer) {
        this.primary = primary;
        this.secondary = secondary;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
