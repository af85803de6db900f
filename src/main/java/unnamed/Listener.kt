/*
 * Callback contract that reports either a string result or an error message.
 */
package unnamed

interface Listener {
    fun onSuccess(value: String)
    fun onError(message: String)
}
