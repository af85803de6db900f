package unnamed

private class HashCheckedValue<out T : Any?>(val value: T, val hashCode: Int) :
    BaseValue<T>() {

    /**
     * Validate that the data hasn't been corrupted, e.g. by mutable state.
     */
    fun validate() {
        // The hash was captured at construction, so a mismatch means the value changed since then.
        if (value.hashCode() != hashCode) {
            throw IllegalStateException(
                "Data in DataStore was mutated but DataStore is only compatible with Immutable " +
                    "types."
            )
        }
    }
}
