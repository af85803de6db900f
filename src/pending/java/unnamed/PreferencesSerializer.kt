/*
 * Reads preferences from a stream through yn4.b.Y2 and rethrows a vx2 failure as ku0, passing on
 * the original exception.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {

    companion object {
        @Throws(IOException::class)
        fun parsePreferences(input: InputStream): yn4.b {
            try {
                return yn4.b.Y2(input)
            } catch (e: vx2) {
                throw ku0("Unable to parse preferences proto.", e)
            }
        }
    }
}
