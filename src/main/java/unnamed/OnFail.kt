package unnamed

/**
 * Failure outcome of ApiResult2: the server's return code (or the HTTP status) and its message;
 * errorMessage may be null.
 */
data class OnFail(val errorCode: Int, val errorMessage: String?) : ApiResult2()
