/*
 * Callback that receives a CallbackResult on success or a possibly null exception on failure.
 */
package unnamed

interface ResultCallback2 {
    fun onSuccess(result: CallbackResult)
    fun onFailure(exception: Exception?)
}
