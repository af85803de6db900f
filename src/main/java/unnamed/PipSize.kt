package unnamed

/**
 * A size in layout pixels.
 */
data class PipSize(val width: Int, val height: Int)
