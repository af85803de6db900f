package unnamed;

/**
 * Single-method callback that receives one result status.
 */
public interface ResultCallback {
  void onResult(ResultStatus status);
}
