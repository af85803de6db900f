// okio's own code, copied: it reaches okio's internal segment pool, as okio does inside.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package unnamed


import okio.SegmentPool
import okio.checkOffsetAndCount
import okio.Buffer
import okio.Timeout
import java.io.OutputStream

private class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout,
) : DataSink {
    override fun timeout(): Timeout = timeout

    override fun write(source: Buffer, byteCount: Long) {
        // Throws if byteCount is negative or greater than the bytes held in source.
        checkOffsetAndCount(source.size, 0, byteCount)

        var remaining = byteCount
        while (remaining > 0) {
            // The deadline is checked before each segment is written, not during a blocking
            // out.write.
            timeout.throwIfReached()

            val head = source.head!!
            // At most one segment's unread bytes are copied per pass, e.g. 10000 remaining with
            // 8192 readable copies 8192 first.
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy

            // A fully read segment is unlinked and recycled into the pool, while a partly read one
            // stays at the head.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()

    override fun toString() = "sink($out)"
}
