package unnamed;

/**
 * The colour attributes' source for {@link ResourceOptions}: the theme overlay that it applies
 * instead of the default, 0 where it keeps the default.
 */
public final class SourceConfig {
    private final int overrideValue;

    private SourceConfig(int overrideValue) {
        this.overrideValue = overrideValue;
    }

    public static SourceConfig createDefault() {
        return new SourceConfig(0);
    }

    public int getOverrideValue() {
        return overrideValue;
    }
}
