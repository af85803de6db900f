package unnamed

/**
 * What the meeting screen's state and pip views show of one attendee.
 */
data class ParticipantInfo(
    val isVideoOn: Boolean,
    val isAudioOn: Boolean,
    val imageUrl: String?,
    val isVisible: Boolean,
    val isGuest: Boolean,
    val audioState: DeviceStatus,
    val videoState: DeviceStatus,
    val displayName: String?,
    val isMutedAudio: Boolean
)
