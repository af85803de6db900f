/*
 * Whole-string regex matching that reports false instead of throwing.
 */
package unnamed

import java.util.regex.Pattern

object RegexUtils {
    @JvmStatic
    fun matches2(regex: String, src: CharSequence): Boolean {
        var result = false
        // An invalid pattern throws when compiled and lands in the catch, so it gives false, the
        // same as a non-match.
        try {
            val p = Pattern.compile(regex)
            val m = p.matcher(src)
            result = m.matches()
        } catch (e: Exception) {
            result = false
        }
        return result
    }
}
