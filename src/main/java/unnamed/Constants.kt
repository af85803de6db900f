package unnamed

object Constants {
    /**
     * Compile-time constants are inlined where used, so callers must be recompiled after a change.
     */
    const val VALUE_0 = 0

    const val VALUE_1 = 1
}
