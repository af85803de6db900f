/*
 * Sealed states of an API call: idle, loading, or one of several error kinds, two of which carry a
 * message.
 */
package unnamed

sealed class ApiResult {
    object Idle : ApiResult()
    object Loading : ApiResult()

    sealed class Error : ApiResult() {
        object UnknownError : Error()
        object ServerError : Error()
        object ClientError : Error()
        data class NetworkError(val message: String) : Error()
        data class SendLimitError(val message: String) : Error()
    }
}
