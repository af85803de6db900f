/*
 * Holds one row of a participant list: name, endpoint, device states and display flags. priority
 * maps admins, pin slots 1 to 4 and everyone else to ParticipantPriority values. create builds a
 * row from an Attendee.
 */
package unnamed

data class ParticipantsListItem(
    var nickname: String,
    val endpointID: String,
    var micEnable: DeviceStatus,
    var cameraEnable: DeviceStatus,
    var networkState: Int,
    var networkStateDisable: Boolean = false,
    var requestEnable: Boolean = false,
    var pinnedNumber: Int = 0,
    var isAdmin: Boolean = false,
    var dividerVisibility: Boolean = false,
    var isSelfUser: Boolean = false
) {
    val priority: Int
        get() = if (isAdmin) ParticipantPriority.ADMIN.value else when (pinnedNumber) {
            1 -> ParticipantPriority.PINNED_1.value
            2 -> ParticipantPriority.PINNED_2.value
            3 -> ParticipantPriority.PINNED_3.value
            4 -> ParticipantPriority.PINNED_4.value
            else -> ParticipantPriority.NORMAL.value
        }

    val isPinned: Boolean
        get() = pinnedNumber > 0

    companion object {
        /**
         * A null name or endpoint becomes an empty string. pageSize fills networkState, layer
         * fills pinnedNumber, online fills isSelfUser, and networkStateDisable is the inverse of
         * isAudioOn.
         */
        fun Attendee.create(): ParticipantsListItem {
            return ParticipantsListItem(
                nickname = displayName ?: "",
                endpointID = endpointId ?: "",
                micEnable = audioState,
                cameraEnable = videoState,
                networkState = pageSize,
                networkStateDisable = !isAudioOn,
                pinnedNumber = layer,
                isSelfUser = online
            )
        }
    }
}
