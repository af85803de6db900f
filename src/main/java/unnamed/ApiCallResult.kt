package unnamed

/**
 * Outcome of one web API call: OnSuccess (the server's success code and returnData), OnFail (an HTTP
 * error or the server's error code with its message), ErrorResult (the call threw), OnUpdateRequest
 * (the response headers ask for an app update).
 */
sealed class ApiCallResult
