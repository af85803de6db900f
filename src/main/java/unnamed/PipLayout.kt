/*
 * Describes a picture-in-picture grid whose shape and sizes come from an optional layout
 * description, falling back to zero columns, rows and sizes when none is given.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData

class PipLayout(
    private val count: Int = 0,
    val layoutData: LayoutDescriptionData? = null
) : CellGridLayout {
  /**
   * mode is computed once at construction; the other properties re-read layoutData on every
   * access.
   */
  val mode : GridLayoutType = GridLayoutType.forUserCount(count, layoutData?.conferenceLayoutMode)
  override val columnCount: Int
    get() = layoutData?.pipsColumn ?: 0
  override val rowCount: Int
    get() = layoutData?.pipsRow ?: 0
  override val cellCount: Int
    get() = columnCount * rowCount
  /**
   * For 3 columns and 2 rows this yields the indices 0 to 5.
   */
  override val cellIndices: IntArray
    get() = IntArray(cellCount){it}
  val originalSize: PipSize
    get() = layoutData?.originalSize ?: PipSize(0,0)
  val pinAreaSize: PipSize
    get() = layoutData?.pinAreaSize ?: PipSize(0,0)
  val pipItemSize: PipSize
    get() = layoutData?.pipItemSize ?: PipSize(0,0)


  /**
   * False when either dimension is zero, including when there is no description.
   */
  fun hasPips() : Boolean =
    (columnCount > 0 && rowCount > 0)
}
