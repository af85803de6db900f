package unnamed

/** The local media devices whose state the meeting screen hands to its PiP views. */
enum class MediaDeviceType { Mic, Camera }

/**
 * A media device's state as the PiP views show it: the endpoint it belongs to (null for this
 * one), its status, and whether the host holds it.
 */
data class MediaDeviceState(val endpointId: String?, val status: DeviceStatus, val adminLocked: Boolean)
