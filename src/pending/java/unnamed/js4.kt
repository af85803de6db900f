package unnamed

import java.io.IOException

interface js4 {
    fun b(streamId: Int, requestHeaders: List<yj2>): Boolean

    fun c(streamId: Int, responseHeaders: List<yj2>, last: Boolean): Boolean

    @Throws(IOException::class)
    fun d(streamId: Int, source: ku, byteCount: Int, last: Boolean): Boolean

    fun a(streamId: Int, errorCode: el1)

    companion object {
        /** Default instance: answers true to every call and skips any data it is handed. */
        @JvmField
        val NONE: js4 = object : js4 {
            override fun b(streamId: Int, requestHeaders: List<yj2>): Boolean {
                return true
            }

            override fun c(streamId: Int, responseHeaders: List<yj2>, last: Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun d(streamId: Int, source: ku, byteCount: Int, last: Boolean): Boolean {
                // The Int count is widened to Long before skipping.
                source.skip(byteCount.toLong())
                return true
            }

            // Ignores every error code for every stream.
            override fun a(streamId: Int, errorCode: el1) {
            }
        }
    }
}
