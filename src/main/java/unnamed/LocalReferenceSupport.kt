package unnamed

/**
 * Thrown by every reflective member of a local property reference (LocalVariableReference).
 */
internal fun notSupported(): Nothing =
    throw UnsupportedOperationException("Not supported for local property reference.")
