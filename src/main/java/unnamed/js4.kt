package unnamed


import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

interface js4 {
    fun b(streamId: Int, requestHeaders: List<Header>): Boolean

    fun c(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    @Throws(IOException::class)
    fun d(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    fun a(streamId: Int, errorCode: ErrorCode)

    companion object {
        /** Default instance: answers true to every call and skips any data it is handed. */
        @JvmField
        val NONE: js4 = object : js4 {
            override fun b(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun c(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun d(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // The Int count is widened to Long before skipping.
                source.skip(byteCount.toLong())
                return true
            }

            // Ignores every error code for every stream.
            override fun a(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
