/*
 * Reads a header block from a buffered source line by line until the first empty line, adding each
 * line leniently to an OkHttp Headers builder; every readLine call on an instance draws from one
 * shared length budget.
 */
package unnamed


import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource
import java.io.IOException

internal class HeaderReader(val source: BufferedSource) {
    private var remaining: Long = LIMIT.toLong()

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val builder = Headers.Builder()

        while (true) {
            val line = readLine()
            if (line.isEmpty()) break

            addHeaderLenient(builder, line)
        }

        return builder.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        // The strict read throws if no line end appears within the remaining budget.
        val line = source.readUtf8LineStrict(remaining)
        // Only the characters returned are subtracted, not the line terminator, and the shrunken
        // value limits the next read.
        remaining -= line.length.toLong()
        return line
    }

    companion object {
        private const val LIMIT = 256 * 1024 // 256 KiB
    }
}
