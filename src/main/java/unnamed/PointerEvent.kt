package unnamed

/**
 * One laser-pointer event on a shared document page, in the sender's screen coordinates: its
 * colour (red, green, blue, alpha), radius, the sender's screen size, position and page, and the
 * sender's name (shown beside the pointer).
 */
class PointerEvent(
    var colors: IntArray = intArrayOf(0, 0, 0, 1),
    var radius: Int = 0,
    var screenWidth: Int = 0,
    var screenHeight: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
    var page: Int = 0
) {
    enum class PointerEventType { POINTER_STARTED, POINTER_MOVING, POINTER_FINISHED }

    var type: PointerEventType = PointerEventType.POINTER_STARTED
    var endpointName: String? = null

    val color: IntArray get() = colors
    val width: Int get() = screenWidth
    val height: Int get() = screenHeight
    /** The pointer's label. */
    val pointerMode: String? get() = endpointName
    val eventType: PointerEventType get() = type

    fun setEventType(eventType: PointerEventType) {
        type = eventType
    }

    fun setTo(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    fun setScreen(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }
}
