package unnamed

import java.io.EOFException

/** Checks up to the first 16 code points of at most 64 bytes for control characters other than whitespace. */
fun bu.isProbablyUtf8(): Boolean {
    try {
        val prefix = bu()
        // Copies at most 64 bytes, or fewer when the buffer is shorter.
        val byteCount = g1().coerceAtMost(64)
        p(prefix, 0, byteCount)
        repeat(16) {
            if (prefix.y0()) {
                return true
            }
            val codePoint = prefix.H1()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
