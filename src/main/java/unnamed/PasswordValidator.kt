/*
 * Checks a password for runs of one repeated character and against a strength pattern.
 */
package unnamed

object PasswordValidator {

    fun hasRepeatedRun(pwd: String, limit: Int = 4): Boolean {
        val n = pwd.length
        var prev = '\u0000'
        var runLen = 0

        for (i in 0 until n) {
            val ch = pwd[i]
            // E.g. "aaaa" with limit 4: runLen goes 1, 2, 3, 4 and returns true on the fourth 'a'.
            if (prev == ch) {
                runLen++
                if (runLen == limit) return true
            } else {
                prev = ch
                runLen = 1
            }
        }
        return false
    }

    fun isStrongPassword(password: String?): Boolean {
        // Requires a letter, a digit and a listed symbol, with 8 to 24 characters from those sets,
        // and a null password gives false.
        val regex =
            "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{8,24}".toRegex()
        return password?.matches(regex) ?: false
    }
}
