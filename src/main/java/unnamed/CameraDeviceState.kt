package unnamed

/**
 * A participant's camera as its video tile shows it (ConferenceUiAction.UpdatePipItemState of
 * AttendeeUpdateType.Camera): the camera's status, and whether the tile is pinned (a pinned tile
 * shows no no-video cover).
 */
data class CameraDeviceState(val status: DeviceStatus, val isPinned: Boolean)
