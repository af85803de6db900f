package unnamed


import okhttp3.WebSocketListener
import okhttp3.Request
import okio.ByteString

/**
 * There are two ways to shut down: close enqueues a close frame and reports through its result,
 * while cancel drops queued data at once.
 */
interface WebSocket {
    /**
     * Returns the request that initiated this web socket.
     */
    fun request(): Request

    /**
     * Returns the number of bytes of message payload data that have been enqueued but not yet
     * transmitted.
     */
    fun queueSize(): Long

    /**
     * Attempts to enqueue `text` to be sent as a text frame.
     *
     * Returns true if the message was enqueued.
     */
    fun sendText(text: String): Boolean

    /**
     * Attempts to enqueue `bytes` to be sent as a binary frame. See [sendText].
     */
    fun sendBinary(bytes: ByteString): Boolean

    /**
     * Attempts to initiate a graceful shutdown of this web socket.
     *
     * Returns true if the close frame was enqueued.
     *
     * @param code Status code of the close frame.
     * @param reason Reason for shutting down or `null`.
     */
    fun close(code: Int, reason: String?): Boolean

    /**
     * Immediately releases resources held by this web socket, discarding any enqueued data.
     */
    fun cancel()

    /** A factory used to create new [WebSocket] instances.  */
    interface Factory {
        /**
         * Creates a new web socket for [request]; [listener] receives its events.
         */
        fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket
    }
}
