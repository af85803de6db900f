package unnamed

/**
 * Failure outcome of ApiCallResult; errMessage may be null.
 */
data class OnFail(val errCode: Int, val errMessage: String?) : ApiCallResult()
