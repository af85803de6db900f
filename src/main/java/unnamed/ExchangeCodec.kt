package unnamed


import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okio.Source
import java.io.IOException

interface ExchangeCodec {

    /** Returns a sink for the request body. */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): DataSink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * Returns a builder for the response headers, or null.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    /** Returns a source that reads the response body.  */
    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source

    /**
     * Returns the trailers after the HTTP response.
     */
    @Throws(IOException::class)
    fun trailers(): Headers

    fun cancel()

    val connection: Connection

    companion object {
        const val MAX_FOLLOW_UPS = 100
    }
}
