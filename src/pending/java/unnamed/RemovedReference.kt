package unnamed

import kotlin.jvm.JvmField

/**
 * A representation of `Removed(ref)`
 */

internal class RemovedReference(
    @JvmField
    val ref: ManagedReference
) {
    /**
     * Wraps the reference's own string, e.g. Removed[x] when ref prints as x.
     */
    override fun toString(): String = "Removed[$ref]"
}
