package unnamed

/** What an admin did to the meeting's devices, handed from the participants list to the meeting screen. */
sealed class ControlEvent

/** An admin turned every participant's mic or camera on or off. */
data class AdminControlEvent(val controlType: AdminControlType, val isEnabled: Boolean, val endpointId: String) : ControlEvent()

enum class AdminControlType { ADMIN_MIC, ADMIN_CAMERA }

/** The meeting screen, told by the participants list of the admin's device controls. */
interface ControlEventListener {
    fun onControlEvent(event: ControlEvent)
}
