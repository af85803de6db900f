/*
 * Declares callbacks keyed by an int stream id, built on OkHttp's HTTP/2 Header and ErrorCode
 * types and an okio source: request headers, response headers, data and a reset. The first three
 * return a Boolean to their caller; onReset returns nothing.
 */
package unnamed


import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

interface PushObserver {
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    fun onReset(streamId: Int, errorCode: ErrorCode)

    companion object {
        /** Default instance: answers true to every call and skips any data it is handed. */
        @JvmField
        val NONE: PushObserver = object : PushObserver {
            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // okio's skip consumes exactly byteCount bytes, so later reads of the source start
                // after them; it throws an EOFException if the source ends first.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
