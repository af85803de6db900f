package unnamed


import okio.Buffer
import okio.ByteString
import okio.Source
import java.io.IOException
import java.io.OutputStream
import java.nio.channels.WritableByteChannel
import java.nio.charset.Charset

/**
 * A sink that keeps a buffer internally.
 */
interface ju : DataSink, WritableByteChannel {
    /**
     * Still usable, but compiles with a warning pointing callers to the buffer property.
     */
    @Deprecated(
        message = "moved to val: use getBuffer() instead",
        replaceWith = ReplaceWith(expression = "buffer"),
        level = DeprecationLevel.WARNING
    )
    fun i(): Buffer
    /**
     * Returns the same type as the deprecated i().
     */
    fun l(): Buffer

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun K0(): ju

    @Throws(IOException::class)
    fun c0(): ju

    /** Returns an output stream that writes to this sink.  */
    fun S2(): OutputStream

    @Throws(IOException::class)
    fun J1(byteString: ByteString): ju

    @Throws(IOException::class)
    fun B2(byteString: ByteString, offset: Int, byteCount: Int): ju

    @Throws(IOException::class)
    fun o1(string: String): ju

    @Throws(IOException::class)
    fun f0(codePoint: Int): ju

    @Throws(IOException::class)
    fun K1(string: String, beginIndex: Int, endIndex: Int): ju

    @Throws(IOException::class)
    fun O1(string: String, charset: Charset): ju

    @Throws(IOException::class)
    fun M2(string: String, beginIndex: Int, endIndex: Int, charset: Charset): ju

    /**
     * These overloads return ju, unlike the channel's write(ByteBuffer), which returns a byte
     * count.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray): ju

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): ju

    /**
     * Returns a Long, so unlike the other writers here it cannot be chained.
     */
    @Throws(IOException::class)
    fun J0(source: Source): Long

    @Throws(IOException::class)
    fun V1(source: Source, byteCount: Long): ju

    @Throws(IOException::class)
    fun z0(b: Int): ju

    @Throws(IOException::class)
    fun d0(s: Int): ju

    @Throws(IOException::class)
    fun f1(s: Int): ju

    @Throws(IOException::class)
    fun o0(i: Int): ju

    @Throws(IOException::class)
    fun x0(i: Int): ju

    @Throws(IOException::class)
    fun L1(v: Long): ju

    @Throws(IOException::class)
    fun O2(v: Long): ju

    @Throws(IOException::class)
    fun Q2(v: Long): ju

    @Throws(IOException::class)
    fun p0(v: Long): ju
}
