// okio's own code, copied: it reaches okio's internal segment pool, as okio does inside.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package unnamed

import okio.SegmentPool
import okio.checkOffsetAndCount
import okio.Buffer
import okio.BufferedSink
import okio.Timeout
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement
import java.io.IOException
import java.util.zip.Deflater

/**
 * A sink that uses DEFLATE to compress written data.
 */
class DeflaterSink(private val sink: BufferedSink, private val deflater: Deflater) : DataSink {
    private var closed: Boolean = false

    constructor(sink: DataSink, deflater: Deflater) : this(sink.buffer(), deflater)

    /**
     * @param syncFlush whether to deflate with [Deflater.SYNC_FLUSH].
     */
    @IgnoreJRERequirement @Throws(IOException::class) private fun drainDeflater(syncFlush: Boolean) {
        val buffer = sink.buffer()
        while (true) {
            // The tail segment is guaranteed at least one free byte. 8192 - limit is the room left
            // in it.
            val c = buffer.writableSegment(1)

            // The four-argument deflate() is only used for a sync flush.
            val deflated: Int = if (syncFlush) {
                deflater.deflate(c.data, c.limit, 8192 - c.limit, Deflater.SYNC_FLUSH)
            } else {
                deflater.deflate(c.data, c.limit, 8192 - c.limit)
            }
            // The loop ends only when nothing was produced and the deflater needs input. A zero
            // result with input still pending loops again.
            if (deflated > 0) {
                c.limit += deflated
                buffer.size += deflated.toLong()
                sink.emit()
            } else if (deflater.needsInput()) {
                // An untouched tail segment is returned to the pool so the buffer never keeps an
                // empty segment.
                if (c.pos == c.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = c.pop()
                    SegmentPool.recycle(c)
                }
                return
            }
        }
    }

    @Throws(IOException::class) override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            val toDeflate = head.limit - head.pos
            // Input is capped at the head segment's readable bytes, so each pass consumes at most
            // one segment.
            val inBytes = Math.min(remaining, toDeflate.toLong()).toInt()
            deflater.setInput(head.data, head.pos, inBytes)

            // Deflate those bytes into sink.
            drainDeflater(false)

            // Mark those bytes as read.
            source.size -= inBytes.toLong()
            head.pos += inBytes
            // A fully consumed head segment is unlinked and recycled.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            remaining -= inBytes.toLong()
        }
    }

    @Throws(IOException::class) fun finishDeflater() {
        deflater.finish()
        // Finishing first makes the drain also emit the end of the stream.
        drainDeflater(false)
    }

    @Throws(IOException::class) override fun close() {
        // Repeated close calls do nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this doesn't work, still close the others.
        var thrown: Throwable? = null
        try {
            finishDeflater()
        } catch (e: Throwable) {
            thrown = e
        }

        // The deflater is ended and the sink closed even if finishing failed. Only the first error
        // is rethrown.
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        closed = true
        if (thrown != null) throw thrown
    }

    @Throws(IOException::class) override fun flush() {
        // SYNC_FLUSH pushes out all input given so far, so a reader can decode it before more data
        // arrives.
        drainDeflater(true)
        sink.flush()
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
