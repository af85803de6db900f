package unnamed

/**
 * A grid of PiP cells: its columns and rows, the number of cells, and the cell indices in
 * row-major order.
 */
interface CellGridLayout {
    val columnCount: Int
    val rowCount: Int
    val cellCount: Int
    val cellIndices: IntArray
}
