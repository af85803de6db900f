/*
 * Mutable holder of list, paging and display state: counters, flags, zoom and scale values, and
 * two maps keyed by string and integer id.
 */
package unnamed

class ReservationListState {
    var title: String = ""
    var enabled: Boolean = false
    var startIndex: Int = 0
    var visible: Boolean = false
    var pageSize: Int = 0
    var pageCount: Int = 0
    var totalCount: Int = 0
    var itemCount: Int = 0

    val itemsByKey : MutableMap<String, PointerEvent> = HashMap()
    val namesById : MutableMap<Int, String> = HashMap()

    var zoomLevel: Double = 0.0
    var scale: Double = 0.0
    var selectedIndex: Int = 0
    var maxCount: Int = 0
    var loading: Boolean = false
    var active: Boolean = true

    fun reset() {
    }
}
