package unnamed

/**
 * What the call screen shows of one attendee (the main speaker, or the one in the share pip):
 * made by ConferenceScreenPresenter from an Attendee, shown by SharePipView and CustomModeNameView.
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
    val isMutedAudio: Boolean,
)
