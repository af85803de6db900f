package unnamed


import okio.Buffer
import java.io.EOFException

/** Checks up to the first 16 code points of at most 64 bytes for control characters other than whitespace. */
fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // Copies at most 64 bytes, or fewer when the buffer is shorter.
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        repeat(16) {
            if (prefix.exhausted()) {
                return true
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
