package unnamed;

/**
 * Delay before a retry; {@link RetryState} asks it with its zero-based attempt count.
 */
public interface BackoffPolicy {
    long getDelayMillis(int attempt);
}
