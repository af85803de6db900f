package unnamed

/** The call threw before a response came back; message is the exception's message. */
data class ErrorResult(val message: String) : ApiCallResult()
