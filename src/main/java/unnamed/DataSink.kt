/*
 * Re-declares okio's Sink methods in a subinterface, adding @Throws(IOException) to write, flush
 * and close so Java callers see checked exceptions.
 */
package unnamed


import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface DataSink : Sink {

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    override fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
