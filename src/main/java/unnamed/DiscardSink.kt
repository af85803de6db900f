/*
 * Sink that drops every byte written to it; flushing and closing do nothing, and it never times
 * out.
 */
package unnamed


import okio.Buffer
import okio.Timeout
import java.io.EOFException

/**
 * A sink that discards everything written to it.
 */
internal class DiscardSink : DataSink {
    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from source, so the caller sees them as written; okio throws
        // EOFException if source holds fewer than byteCount.
        source.skip(byteCount)
    }

    override fun flush() {}

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {}
}
