package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The admin state of the conference: who holds the admin role and the options the admin set.
 * AdminRepositoryImpl keeps it; AdminDataManagerImpl reads and changes it.
 */
interface AdminRepository {
    val isAdminControls: Boolean
    val isChatEnabled: Boolean
    val isWhiteboardEnabled: Boolean
    val isCameraOn: Boolean
    val isMicrophoneOn: Boolean
    val isPresenter: Boolean
    val isGuestAccess: Boolean
    val isMuted: Boolean
    val isReconnecting: Boolean
    val isLockedRoom: Boolean

    fun getEndpointId(): String?

    val endpointIdFlow: Flow<String?>
    val nicknameFlow: Flow<String?>
    val adminControlsFlow: Flow<Boolean>
    val whiteboardEnabledFlow: Flow<Boolean>
    val mutedFlow: Flow<Boolean>

    suspend fun setConferenceAdminEndpointID(endpointID: String?, displayName: String?)
    suspend fun setAdminControls(set: Boolean)
    suspend fun setLockedRoom(set: Boolean)
    suspend fun setWhiteboardEnabled(set: Boolean)
    suspend fun setPresenter(set: Boolean)
    suspend fun setCameraOn(set: Boolean)
    suspend fun setMicrophoneOn(set: Boolean)
    suspend fun setChatEnabled(set: Boolean)
    suspend fun setNickname(nickname: String?)
    suspend fun setGuestAccess(set: Boolean)
    suspend fun setMuted(set: Boolean)
    suspend fun setReconnecting(set: Boolean)
}
