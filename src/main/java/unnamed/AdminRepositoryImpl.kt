/*
 * Holds one admin's conference session state in private MutableStateFlow fields. The boolean
 * properties read each field's current value, the flow properties expose some fields for
 * observation, and the suspend setters emit into the same fields. Because StateFlow skips a new
 * value equal to the current one, setting a flag to the value it already has does not notify
 * collectors.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AdminRepositoryImpl : AdminRepository {
    /**
     * Starts as null until a nickname or admin endpoint is set.
     */
    private val nickname = MutableStateFlow<String?>(null)
    private val endpointId = MutableStateFlow<String?>("")
    /**
     * Camera and microphone start on; the other boolean flags start off.
     */
    private val cameraOn = MutableStateFlow(true)
    private val microphoneOn = MutableStateFlow(true)
    private val muted = MutableStateFlow(false)
    private val guestAccess = MutableStateFlow(false)
    private val adminControls = MutableStateFlow(false)
    private val lockedRoom = MutableStateFlow(false)
    private val presenter = MutableStateFlow(false)
    private val chatEnabled = MutableStateFlow(false)
    private val whiteboardEnabled = MutableStateFlow(false)
    private val reconnecting = MutableStateFlow(false)

    override val isAdminControls: Boolean
        get() = adminControls.value
    override val isChatEnabled: Boolean
        get() = chatEnabled.value
    override val isWhiteboardEnabled: Boolean
        get() = whiteboardEnabled.value
    override val isCameraOn: Boolean
        get() = cameraOn.value
    override val isMicrophoneOn: Boolean
        get() = microphoneOn.value
    override val isPresenter: Boolean
        get() = presenter.value

    override fun getEndpointId(): String? {
        return endpointId.value
    }

    /**
     * Each flow is the backing state flow under a read-only type, so collectors get the current
     * value first and then each change.
     */
    override val endpointIdFlow: Flow<String?>
        get() = endpointId
    override val nicknameFlow: Flow<String?>
        get() = nickname
    override val adminControlsFlow: Flow<Boolean>
        get() = adminControls
    override val whiteboardEnabledFlow: Flow<Boolean>
        get() = whiteboardEnabled
    override val mutedFlow: Flow<Boolean>
        get() = muted

    override val isGuestAccess: Boolean
        get() = guestAccess.value

    /**
     * The two values are emitted one after the other, not together, so an endpointIdFlow collector
     * can see the new endpoint while nicknameFlow still holds the old name.
     */
    override suspend fun setConferenceAdminEndpointID(endpointID: String?, displayName: String?) {
        endpointId.emit(endpointID)
        nickname.emit(displayName)
    }

    override suspend fun setAdminControls(set: Boolean) {
        adminControls.emit(set)
    }

    override suspend fun setLockedRoom(set: Boolean) {
        lockedRoom.emit(set)
    }

    override suspend fun setWhiteboardEnabled(set: Boolean) {
        whiteboardEnabled.emit(set)
    }

    override suspend fun setPresenter(set: Boolean) {
        presenter.emit(set)
    }

    override suspend fun setCameraOn(set: Boolean) {
        cameraOn.emit(set)
    }

    override suspend fun setMicrophoneOn(set: Boolean) {
        microphoneOn.emit(set)
    }

    override suspend fun setChatEnabled(set: Boolean) {
        chatEnabled.emit(set)
    }

    /**
     * Writes the same nickname state as setConferenceAdminEndpointID, so whichever call runs last
     * decides the value.
     */
    override suspend fun setNickname(nickname: String?) {
        this.nickname.emit(nickname)
    }

    override val isMuted: Boolean
        get() = muted.value

    /**
     * Reconnecting, locked-room, guest-access, camera, microphone, presenter and chat states have
     * no flow here and can only be read as current values.
     */
    override val isReconnecting: Boolean
        get() = reconnecting.value

    override val isLockedRoom: Boolean
        get() = lockedRoom.value

    override suspend fun setGuestAccess(set: Boolean) {
        guestAccess.emit(set)
    }

    override suspend fun setMuted(set: Boolean) {
        muted.emit(set)
    }

    override suspend fun setReconnecting(set: Boolean) {
        reconnecting.emit(set)
    }
}
