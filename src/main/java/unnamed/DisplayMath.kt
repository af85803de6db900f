package unnamed

/**
 * Sizes of the display used to scale a screen share.
 */
object DisplayMath {
    /**
     * The longer side of the display, which the screen share fits within its maximum width.
     */
    @JvmStatic
    fun diagonalLength(width: Int, height: Int): Int = maxOf(width, height)
}
