/*
 * Forwards writes, flushes and close to the delegate sink until one of them throws an IOException.
 * That exception goes to onException instead of the caller. From then on, writes discard their
 * bytes and flush and close do nothing.
 */
package unnamed


import okio.Buffer
import okio.ForwardingSink
import java.io.IOException

open class ExceptionSwallowingSink(
    delegate: DataSink,
    val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {
    private var failed = false

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // The bytes are still consumed from source, so the caller sees a completed write.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (ex: IOException) {
            failed = true
            onException(ex)
        }
    }

    override fun close() {
        if (failed) {
            return
        }
        try {
            super.close()
        } catch (ex: IOException) {
            failed = true
            onException(ex)
        }
    }

    override fun flush() {
        if (failed) {
            return
        }
        try {
            super.flush()
        } catch (ex: IOException) {
            failed = true
            onException(ex)
        }
    }
}
