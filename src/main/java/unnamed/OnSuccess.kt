package unnamed

/**
 * Success outcome of ApiCallResult: the server's returnCode and its returnData, as the response type
 * of the call converted it.
 */
data class OnSuccess(val returnCode: Int, val data: Any?) : ApiCallResult()

/** The name several callers give OnSuccess. */
typealias ApiFailure = OnSuccess
