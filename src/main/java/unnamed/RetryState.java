/*
 * Immutable retry state holding an attempt count (starting at 0), a backoff policy and a listener.
 * nextAttempt and resetAttempts return new instances and leave this one unchanged. For example,
 * attempt 2 gives a new state with attempt 3, and getDelayMillis asks the backoff policy for the
 * delay of the current attempt number.
 */
package unnamed;

public class RetryState {

    private final RetryPolicy listener;
    private final int attempt;
    private final BackoffPolicy backoffPolicy;

    public RetryState(BackoffPolicy backoffPolicy, RetryPolicy listener) {
        this(0, backoffPolicy, listener);
    }

    public RetryState(int attempt, BackoffPolicy backoffPolicy, RetryPolicy listener) {
        this.attempt = attempt;
        this.backoffPolicy = backoffPolicy;
        this.listener = listener;
    }

    public BackoffPolicy getBackoffPolicy() {
        return backoffPolicy;
    }

    public int getAttempt() {
        return attempt;
    }

    public long getDelayMillis() {
        return backoffPolicy.getDelayMillis(attempt);
    }

    public RetryPolicy getListener() {
        return listener;
    }

    public RetryState resetAttempts() {
        return new RetryState(backoffPolicy, listener);
    }

    public RetryState nextAttempt() {
        return new RetryState(attempt + 1, backoffPolicy, listener);
    }
}
