package unnamed;

/**
 * Allows a retry while the attempt count is below the limit (1 by default).
 */

public class RetryPredicate implements RetryPolicy {
  private final int retryCount;

  public RetryPredicate() {
    this(1);
  }

  public RetryPredicate(int retryCount) {
    this.retryCount = retryCount;
  }

  /**
   * Returns true for counts 0 to limit-1. The default limit of 1 allows exactly one retry.
   */
  @Override public boolean shouldRetry(int retryCount, Throwable t) {
    return retryCount < this.retryCount;
  }
}
