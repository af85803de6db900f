package unnamed

/**
 * Failure outcome of ApiResult2; errMessage may be null.
 */
data class OnFail(val errCode: Int, val errMessage: String?) : ApiResult2()
