package unnamed

import java.io.Closeable
import java.nio.ByteBuffer

/**
 * An NV21 frame: the Y plane, then one V, U pair for each 2x2 block of pixels.
 */
class Nv21Frame private constructor(
    internal val buffer: ByteBuffer,
    val width: Int,
    val height: Int,
) : Closeable {

    fun toByteArray(): ByteArray = NativeBuffers.toByteArray(buffer)

    /** The buffer is a direct one that the garbage collector frees. */
    override fun close() {
    }

    companion object {
        @JvmStatic
        fun allocate(width: Int, height: Int): Nv21Frame {
            val size = width * height + (width + 1) / 2 * 2 * ((height + 1) / 2)
            return Nv21Frame(NativeBuffers.allocate(size), width, height)
        }
    }
}
