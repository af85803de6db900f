package unnamed;

/**
 * The three clocks read at app start; {@link StartupTimeValue} is its value class.
 */
public abstract class StartupTimestamps {
    public abstract long epochMillis();

    public abstract long elapsedRealtime();

    public abstract long uptimeMillis();
}
