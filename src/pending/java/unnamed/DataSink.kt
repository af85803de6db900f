package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * Destination for bytes from a DataBuffer, following the java.io close and flush contracts.
 */
interface DataSink : Closeable, Flushable {

    @Throws(IOException::class)
    fun write(source: DataBuffer, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
