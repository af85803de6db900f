/*
 * Holds an error's code, message, correlation ID, detail and file path, plus a request ID and
 * timestamp that are private and reached through accessor methods. toString prints all seven
 * fields.
 */
package unnamed

open class ErrorInfo {
    private var timestamp: Long = 0
    /**
     * Stays -1 until setRequestId runs; getId returns it.
     */
    private var requestId: Long = -1

    var errorCode: String = ""
    var errorMessage: String = ""
    var correlationId: String = ""
    var errorDetail: String = ""
    var filePath: String = ""

    constructor()

    constructor(code: String, message: String) {
        this.errorCode = code
        this.errorMessage = message
    }

    override fun toString(): String {
        return "id=$requestId, errorCode=$errorCode, errorMessage=$errorMessage, timestamp=$timestamp, correlationId=$correlationId, errorDetail=$errorDetail, filePath=$filePath"
    }

    fun getId(): Long = requestId

    fun setRequestId(requestId: Long) {
        this.requestId = requestId
    }

    fun getTimestamp(): Long = timestamp

    fun setTimestampValue(timestamp: Long) {
        this.timestamp = timestamp
    }
}
