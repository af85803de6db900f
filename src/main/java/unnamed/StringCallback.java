/*
 * Single-method callback that receives a String message.
 */
package unnamed;

public interface StringCallback {
  void onMessage(String message);
}
