package unnamed

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import unnamed.DeflaterSink

/**
 * Deflates messages.
 */
class MessageDeflater(private val noContextTakeover: Boolean) : Closeable {
    /** Holds bytes from the deflater. */
    private val messageBuffer: Buffer = Buffer()
    /**
     * nowrap = true gives raw DEFLATE, without the zlib header or checksum.
     */
    private val deflater: Deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(messageBuffer, deflater)

    /** Compresses the contents of `message`, replacing them with those bytes. */
    fun compress(message: Buffer) {
        // messageBuffer must be empty here; the final write drains it on each call.
        require(messageBuffer.size == 0L)

        // Resetting drops the dictionary, so each message decodes on its own.
        if (noContextTakeover) {
            deflater.reset()
        }

        // Deflate the data.
        deflaterSink.write(message, message.size)
        deflaterSink.flush()

        // The 4-byte empty-block trailer is dropped.
        if (messageBuffer.endsWith(emptyDeflateBlock)) {
            // Remove the empty DEFLATE block footer.
            val newSize = messageBuffer.size - 4
            messageBuffer.readAndWriteUnsafe().use { cursor ->
                cursor.resizeBuffer(newSize)
            }
        } else {
            // Otherwise terminate with a zero byte.
            messageBuffer.writeByte(0x00)
        }

        message.write(messageBuffer, messageBuffer.size)
    }

    private fun Buffer.endsWith(suffix: ByteString): Boolean =
        rangeEquals(size - suffix.size, suffix)

    override fun close() {
        deflaterSink.close()
    }
}
