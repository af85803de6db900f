/*
 * Keeps one endpoint's admin state in step with signalling. handleAdminGain stores the job and
 * signalling manager, then starts five collectors under that job. These collectors write admin,
 * voice-request, display-name and leave messages into the repository and the voice-request store.
 * The getters and flows read straight from those two stores. setAdminState and updateAdminState
 * use both lateinit fields, so handleAdminGain must run first.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

class AdminDataManagerImpl(private val adminRepository: AdminRepository) : AdminSettings {
	/**
	 * Set only by handleAdminGain; every coroutine here is launched as its child, so cancelling it
	 * stops all collectors and pending updates.
	 */
	private lateinit var job: Job
	private lateinit var adminSignallingManager: AdminSignallingManager
	private val voiceRequestStore: VoiceChannelController = EndpointRegistry()
	/**
	 * Default MutableSharedFlow has no replay or buffer: emit suspends until current subscribers
	 * take the value, and a value emitted with no subscriber is lost.
	 */
	private val adminGainFlow: MutableSharedFlow<AdminGainDataType> = MutableSharedFlow()

	// Restores every admin option to its default; camera and voice control go back to enabled.
	private suspend fun clearAdminOption() {
        adminRepository.setAdminControls(false)

        adminRepository.setMuted(false)
        adminRepository.setChatEnabled(false)
        adminRepository.setWhiteboardEnabled(false)
        adminRepository.setGuestAccess(false)
        adminRepository.setLockedRoom(false)
        adminRepository.setReconnecting(false)
        adminRepository.setCameraOn(true)
        adminRepository.setMicrophoneOn(true)
        adminRepository.setPresenter(false)
    }

	override fun setAdminState(
		hostState: Boolean,
		serverKey: String?,
	) {
		adminSignallingManager.setAdminState(hostState, serverKey)

		// The signalling call above runs first; the store and microphone flag change later, after
		// this method returns. Voice requests are cleared whether hostState is true or false.
		CoroutineScope(job).launch {
            voiceRequestStore.disconnectAll()
            adminRepository.setMicrophoneOn(hostState)
        }
	}

	override fun updateAdminState(
		adminState: Boolean,
		serverKey: String?
	) {
		adminSignallingManager.updateAdminState(adminState, serverKey)
        // The camera flag mirrors adminState only once this coroutine runs, after the signalling
        // update.
        CoroutineScope(job).launch {
            adminRepository.setCameraOn(adminState)
        }
	}

	override fun handleAdminGain(
		job: Job,
		adminSignallingManager: AdminSignallingManager,
		attendeeManager: EndpointManager,
	) {
		this.job = job
		this.adminSignallingManager = adminSignallingManager

		// Each launch below is a separate child of job, so the collectors run concurrently with no
		// order between them; two of them collect adminGainMessages independently.
		val scope = CoroutineScope(job)

		scope.launch {
			observeAttendees(adminSignallingManager, this@AdminDataManagerImpl, attendeeManager)
		}

		scope.launch {
			observeVoiceRequests(adminSignallingManager, this@AdminDataManagerImpl)
		}

		scope.launch {
			observeGainRequests(adminSignallingManager, this@AdminDataManagerImpl)
		}

		scope.launch {
			observeDisplayNameChanges(adminSignallingManager, this@AdminDataManagerImpl)
		}

        scope.launch {
            observeLeaveEvents(adminSignallingManager, this@AdminDataManagerImpl)
        }
	}

	/**
	 * Returns the mutable flow itself, so callers can emit into it as well as collect from it.
	 */
	override fun observeGainType(): MutableSharedFlow<AdminGainDataType> = adminGainFlow

	override fun observeLevel(): Flow<Int> {
		// Each emitted list becomes its size; for example, three stored ids give 3.
		return voiceRequestStore.observeEndpoints().map { ids ->
            ids.size
        }
	}

	override val adminIds: List<String>
		get() = voiceRequestStore.endpointIds

	override fun observeAllowed(): Flow<Boolean> = adminRepository.adminControlsFlow

	override fun observeMuted(): Flow<Boolean> = adminRepository.mutedFlow

	override fun isConnected(): Boolean = adminRepository.isReconnecting

	override fun observeScreenShare(): Flow<Boolean> = adminRepository.whiteboardEnabledFlow

	override val isRecording: Boolean
		get() = adminRepository.isChatEnabled

	override val isSharing: Boolean
		get() = adminRepository.isWhiteboardEnabled

	override val isLocked: Boolean
		get() = adminRepository.isLockedRoom

	override val isMuted: Boolean
		get() = adminRepository.isMuted

	override val isHost: Boolean
		get() = adminRepository.isPresenter

	override fun isReady(): Boolean = adminRepository.isCameraOn

	override val isAdminAuthorized: Boolean
		get() = adminRepository.isMicrophoneOn

	override val isPaused: Boolean
		get() = adminRepository.isGuestAccess

	override val isAllowed: Boolean
		get() = adminRepository.isAdminControls

	override val adminLevel: Int
		get() = voiceRequestStore.status

	override fun observeName(): Flow<String?> {
		return adminRepository.nicknameFlow
	}

    override val adminName: String?
        get() = adminRepository.getEndpointId()

    override fun observeStatus(): Flow<String?> = adminRepository.endpointIdFlow

    override fun observeAdminIds(): Flow<List<String>> {
		return voiceRequestStore.observeEndpoints()
	}

	/**
	 * Who holds the admin role: a gain names the endpoint (and its display name, from the
	 * participant list), a release clears it.
	 */
	private suspend fun observeAttendees(
		signalling: AdminSignallingManager,
		manager: AdminDataManagerImpl,
		attendees: EndpointManager,
	) {
		signalling.adminGainMessages().collect { data ->
			when (data.type()) {
				// The name is looked up once, at the time of the gain; an endpoint missing from
				// the participant list stores a null name.
				AdminGainDataType.GAIN_ADMIN -> manager.adminRepository.setConferenceAdminEndpointID(
					data.endpointID, attendees.findParticipant(data.endpointID)?.displayName
				)
				AdminGainDataType.RELEASE_ADMIN -> manager.adminRepository.setConferenceAdminEndpointID("", null)
				// Option changes leave the admin id and name untouched; only observeGainRequests
				// acts on them.
				AdminGainDataType.OPTION_CHANGED -> {}
			}
		}
	}

	/**
	 * The voice requests sent to this endpoint as admin.
	 */
	private suspend fun observeVoiceRequests(signalling: AdminSignallingManager, manager: AdminDataManagerImpl) {
		signalling.voiceRequestMessages().collect { manager.voiceRequestStore.sendVoiceRequest(it) }
	}

	/**
	 * The admin's control options; a release restores the defaults and drops the voice requests.
	 * Each change is then announced on observeGainType.
	 */
	private suspend fun observeGainRequests(signalling: AdminSignallingManager, manager: AdminDataManagerImpl) {
		signalling.adminGainMessages().collect { data ->
			if (data.type() == AdminGainDataType.RELEASE_ADMIN) {
				// A release writes the defaults first and then drops every voice request; no
				// option data is read from it.
				manager.clearAdminOption()
				manager.voiceRequestStore.disconnectAll()
			} else {
				// A null field leaves its flag unchanged; gain and OPTION_CHANGED messages both
				// take this branch.
				data.adminControlOptionData?.micEnabled?.let { manager.adminRepository.setMicrophoneOn(it.toBoolean()) }
				data.adminControlOptionData?.cameraEnabled?.let { manager.adminRepository.setCameraOn(it.toBoolean()) }
			}
			// Emitted after the repository writes, so observeGainType subscribers see updated
			// flags; a slow subscriber holds up the next message.
			manager.adminGainFlow.emit(data.type())
		}
	}

	/**
	 * The admin's display name follows its status changes.
	 */
	private suspend fun observeDisplayNameChanges(signalling: AdminSignallingManager, manager: AdminDataManagerImpl) {
		signalling.displayNameMessages().collect { status ->
			if (status.endpointID == manager.adminRepository.getEndpointId()) {
				manager.adminRepository.setNickname(status.displayName)
			}
		}
	}

	/**
	 * A participant who leaves takes its voice request along; an admin who leaves releases the role.
	 */
	private suspend fun observeLeaveEvents(signalling: AdminSignallingManager, manager: AdminDataManagerImpl) {
		signalling.leftEndpoints().collect { endpointId ->
			manager.voiceRequestStore.disconnect(endpointId)
			if (endpointId == manager.adminRepository.getEndpointId()) {
				// The admin id is cleared before the options reset; other endpoints' voice
				// requests stay in the store.
				manager.adminRepository.setConferenceAdminEndpointID("", null)
				manager.clearAdminOption()
			}
		}
	}
}
