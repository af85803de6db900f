package unnamed;

/**
 * Decides from the request number and the error whether to retry.
 */
public interface ErrorFilter {
  boolean shouldRetry(int requestNumber, Throwable throwable);
}
