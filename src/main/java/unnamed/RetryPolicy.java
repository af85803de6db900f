/*
 * Decides from the request number and the failure whether another attempt should be made.
 */
package unnamed;

public interface RetryPolicy {
  boolean shouldRetry(int requestNumber, Throwable throwable);
}
