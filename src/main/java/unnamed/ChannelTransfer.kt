/*
 * Moves bytes between a FileChannel and an okio Buffer, starting at a given file position. Each
 * direction loops until the requested count is done, because a single channel transfer may move
 * fewer bytes than asked.
 */
package unnamed

import java.io.IOException
import java.nio.channels.FileChannel

import okio.Buffer

internal class ChannelTransfer(private val fileChannel: FileChannel) {
    /**
     * Transfer from [fileChannel] to [sink].
     */
    @Throws(IOException::class)
    fun transferTo(
            position: Long,
            sink: Buffer,
            byteCount: Long
    ) {
        // A negative count is rejected, and a count of zero skips the loop and moves nothing.
        if (byteCount < 0) throw IndexOutOfBoundsException()

        var offset = position
        var count = byteCount
        while (count > 0) {
            val transferred = fileChannel.transferTo(offset, count, sink)

            // Each pass moves the offset forward by the bytes moved. For example, if 100 bytes are
            // requested and 60 move, the next call starts 60 further on with 40 left.
            count -= transferred
            offset += transferred
        }
    }

    /**
     * Transfer from [source] to [fileChannel].
     */
    @Throws(IOException::class)
    fun transferFrom(
            position: Long,
            source: Buffer,
            byteCount: Long
    ) {
        // The count may not exceed what the buffer holds, so asking for 10 bytes from a 6-byte
        // buffer throws before anything is written.
        if (byteCount < 0 || byteCount > source.size) throw IndexOutOfBoundsException()

        var offset = position
        var count = byteCount
        while (count > 0) {
            val transferred = fileChannel.transferFrom(source, offset, count)

            count -= transferred
            offset += transferred
        }
    }
}
