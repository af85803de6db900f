/*
 * One-method callback reporting an outcome as a success flag and a message.
 */
package unnamed

interface StatusCallback {
  fun onResult(success: Boolean, message: String)
}
