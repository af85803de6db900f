/*
 * Wraps one long, the wait in milliseconds before the next request, as an immutable value that
 * compares equal to any LogResponse with the same number.
 */
package unnamed;

/**
 * Value class of {@link LogResponse}, as AutoValue generates it.
 */
final class AutoValue_LogResponse extends LogResponse {
    private final long nextRequestWaitMillis;

    AutoValue_LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof LogResponse
                && nextRequestWaitMillis == ((LogResponse) o).getNextRequestWaitMillis();
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, which keeps it consistent with
        // the == test in equals.
        return Long.hashCode(nextRequestWaitMillis);
    }
}
