package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Buffer helpers of the libyuv frames: direct buffers in native order, their bytes, and slices.
 */
object NativeBuffers {
    fun allocate(size: Int): ByteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())

    /** A new array with the buffer's bytes from 0 to its limit. */
    fun toByteArray(buffer: ByteBuffer): ByteArray = ByteArray(buffer.limit()).also { copyTo(buffer, it) }

    /** Copies the buffer's bytes from 0 into dst; the buffer's position is left unchanged. */
    fun copyTo(buffer: ByteBuffer, dst: ByteArray) {
        buffer.duplicate().apply { position(0) }.get(dst, 0, minOf(dst.size, buffer.limit()))
    }

    /** A view of capacity bytes from offset, sharing the buffer's content. */
    fun slice(byteBuffer: ByteBuffer, offset: Int, capacity: Int): ByteBuffer {
        val view = byteBuffer.duplicate()
        view.position(offset)
        view.limit(offset + capacity)
        return view.slice().order(byteBuffer.order())
    }

    /** Consecutive views of the given sizes, from the start of the buffer. */
    fun split(buffer: ByteBuffer, vararg sizes: Int): Array<ByteBuffer> {
        var offset = 0
        return Array(sizes.size) { i -> slice(buffer, offset, sizes[i]).also { offset += sizes[i] } }
    }
}
