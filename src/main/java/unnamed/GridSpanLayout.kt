/*
 * Sizes a cell grid from an item count and a SharpType: rows equal the span, columns are fixed or
 * derived from the count, and cells follow from both.
 */
package unnamed

class GridSpanLayout(
    private val itemCount: Int, private val sharpType: SharpType
) : CellGridLayout {

    private val fixedColumnCount = 9

    constructor(count: Int) : this(count, SharpType.forCount(count))

    val count: Int
        get() = itemCount

    val fixedColumns: Int
        get() = fixedColumnCount

    val sharpTypeValue: SharpType
        get() = sharpType

    /**
     * Non-fixed types round the quotient up: 10 items with span 3 give 4 columns.
     */
    override val columnCount: Int
        get() = if (sharpType.isFixed) {
            // Fixed types ignore the item count.
            fixedColumnCount
        } else {
            (itemCount + sharpType.span() - 1) / sharpType.span()
        }

    override val rowCount: Int
        get() = sharpType.span()

    override val cellCount: Int
        get() = columnCount * rowCount

    /**
     * For example, 4 columns by 3 rows give indices 0 through 11.
     */
    override val cellIndices: IntArray
        get() = IntArray(cellCount) { it }
}
