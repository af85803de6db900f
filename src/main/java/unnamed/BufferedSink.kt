/*
 * Declares a sink that holds bytes in an okio Buffer and also acts as a NIO WritableByteChannel.
 * Its write methods cover byte strings, byte arrays, sources, UTF-8 or charset text, and numbers
 * as fixed-width bytes or text. Every write method except writeAll returns BufferedSink, so calls
 * can be chained.
 */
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
interface BufferedSink : DataSink, WritableByteChannel {
    /**
     * Kept as a deprecated function next to the buffer property; callers get a warning and the IDE
     * offers buffer as the replacement.
     */
    @Deprecated(
        message = "moved to val: use getBuffer() instead",
        replaceWith = ReplaceWith(expression = "buffer"),
        level = DeprecationLevel.WARNING
    )
    fun buffer(): Buffer
    /**
     * Returns the same type as the deprecated buffer().
     */
    val buffer: Buffer

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun emit(): BufferedSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    /** Returns an output stream that writes to this sink.  */
    fun outputStream(): OutputStream

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedSink

    @Throws(IOException::class)
    fun write(byteString: ByteString, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8CodePoint(codePoint: Int): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8(string: String, beginIndex: Int, endIndex: Int): BufferedSink

    @Throws(IOException::class)
    fun writeString(string: String, charset: Charset): BufferedSink

    @Throws(IOException::class)
    fun writeString(string: String, beginIndex: Int, endIndex: Int, charset: Charset): BufferedSink

    /**
     * These overloads return BufferedSink, unlike the channel's write(ByteBuffer), which returns a
     * byte count.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    /**
     * Returns Long rather than BufferedSink, so unlike the other writes it ends a call chain.
     */
    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    @Throws(IOException::class)
    fun write(source: Source, byteCount: Long): BufferedSink

    /**
     * Takes an Int even for byte and short values, so callers pass widened values without a cast.
     */
    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink

    @Throws(IOException::class)
    fun writeShortLe(s: Int): BufferedSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink

    @Throws(IOException::class)
    fun writeIntLe(i: Int): BufferedSink

    @Throws(IOException::class)
    fun writeLong(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeLongLe(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeHexadecimalUnsignedLong(v: Long): BufferedSink
}
