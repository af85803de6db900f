package unnamed

/**
 * The shape of the active-speaker strip: how many rows (span) its items are spread over, or a
 * fixed width of columns for the largest meetings.
 */
enum class SharpType(private val rows: Int, val isFixed: Boolean = false) {
    ONE_ROW(1),
    TWO_ROWS(2),
    THREE_ROWS(3),
    FOUR_ROWS(4),
    FIVE_ROWS(5),
    SIX_ROWS(6),
    FIXED(6, true);

    fun span(): Int = rows

    companion object {
        /**
         * The fewest rows that keep the strip about square: up to 2 items in one row, up to 5 in
         * two, then n x n up to 6 rows; beyond 36 items the strip is fixed.
         */
        @JvmStatic
        fun forCount(count: Int): SharpType = when {
            count <= 2 -> ONE_ROW
            count <= 5 -> TWO_ROWS
            count <= 9 -> THREE_ROWS
            count <= 16 -> FOUR_ROWS
            count <= 25 -> FIVE_ROWS
            count <= 36 -> SIX_ROWS
            else -> FIXED
        }
    }
}
