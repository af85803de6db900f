/*
 * Names three window inset kinds and can build a new, mutable, ordered map marking each one
 * hidden.
 */
package unnamed

enum class InsetType {
    IME,
    NAV,
    STATUS;

    companion object {
        fun defaultVisibilities(): MutableMap<InsetType, Boolean> = linkedMapOf<InsetType, Boolean>().apply {
            put(IME, false)
            put(NAV, false)
            put(STATUS, false)
        }
    }
}
