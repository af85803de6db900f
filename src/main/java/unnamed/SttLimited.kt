/*
 * A value keyed only on its LimitType: two instances with the same type are equal and hash alike.
 */
package unnamed

data class SttLimited(val type: LimitType) : NonInstantiableBase() {
    override fun toString(): String {
        return "STTLimited(type=${type})"
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SttLimited) {
            return false
        }
        return this.type == other.type
    }
}
