/*
 * Counts what the wrapped body writes and reports the running total as each chunk is passed on to
 * the given sink.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps an upload body and reports to the listener how many bytes were written so far.
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val listener: UploadProgressListener?
) : RequestBody() {

    fun interface UploadProgressListener {
        fun onProgress(total: Long, current: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // An unknown length is -1 in OkHttp and goes to the listener as is.
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener?.onProgress(total, written)
            }
        }.buffer()
        delegate.writeTo(counting)
        // Without this flush the buffered wrapper would keep its last bytes and the final progress
        // call would not happen.
        counting.flush()
    }
}
