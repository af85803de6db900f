package unnamed

/**
 * The outcome of a web API call (RemoteMeetingApi): ApiFailure (OnSuccess) on success with the
 * reply's returnData, OnFail for an error answer, ErrorResult when the request itself failed,
 * OnUpdateRequest when the server asks for an update.
 */
abstract class ApiResult2

/**
 * A successful answer: the returnCode and the returnData.
 */
open class ApiFailure(val returnCode: Int, open val data: Any?) : ApiResult2()

class OnSuccess<out T>(returnCode: Int, override val data: T) : ApiFailure(returnCode, data)

/**
 * The request could not be made or its answer not read; message tells why.
 */
data class ErrorResult(val message: String) : ApiResult2()
