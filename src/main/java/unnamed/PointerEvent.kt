package unnamed

/**
 * One laser-pointer event on a shared document page, in the sender's screen coordinates.
 */
class PointerEvent {
    enum class PointerEventType { POINTER_STARTED, POINTER_MOVING, POINTER_FINISHED }

    var type: PointerEventType = PointerEventType.POINTER_STARTED
    var x: Int = 0
    var y: Int = 0
    var color: String? = null
    var radius: Int = 0
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var page: Int = 0
}
