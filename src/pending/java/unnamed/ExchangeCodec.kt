package unnamed

import java.io.IOException

interface ExchangeCodec {

    /** Returns a sink for the request body. */
    @Throws(IOException::class)
    fun createRequestBody(request: ClientRequest, contentLength: Long): DataSink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: ClientRequest)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * Returns a builder for the response headers, or null.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): ServerResponse.Builder?

    @Throws(IOException::class)
    fun reportedContentLength(response: ServerResponse): Long

    /** Returns a source that reads the response body.  */
    @Throws(IOException::class)
    fun openResponseBody(response: ServerResponse): ResponseSource

    /**
     * Returns the trailers after the HTTP response.
     */
    @Throws(IOException::class)
    fun trailers(): HeaderBlock

    fun cancel()

    val connection: Connection

    companion object {
        const val MAX_FOLLOW_UPS = 100
    }
}
