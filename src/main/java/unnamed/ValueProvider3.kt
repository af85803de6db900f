package unnamed

/**
 * Supplies an integer value and a size.
 */
internal interface ValueProvider3 {
    /**
     * Both are read-only here; implementations decide how each is produced.
     */
    val value: Int
    val size: Int
}
