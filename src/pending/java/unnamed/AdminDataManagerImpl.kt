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
	 * Both lateinit fields are assigned only in handleAdminGain, so the send methods throw if
	 * called before it.
	 */
	private lateinit var job: Job
	private lateinit var adminSignallingManager: AdminSignallingManager
	private val voiceRequestStore: VoiceChannelController = EndpointRegistry()
	/**
	 * No replay and no buffer, so a value emitted while nobody is collecting is dropped, and emit
	 * suspends until every current collector takes it.
	 */
	private val adminGainFlow: MutableSharedFlow<AdminGainDataType> = MutableSharedFlow()

	// Restores every admin option to its default; camera and voice control go back to enabled.
	private suspend fun clearAdminOption() {
        adminRepository.resetAdminAllowed(false)

        adminRepository.setMuted(false)
        adminRepository.setRecording(false)
        adminRepository.setScreenShare(false)
        adminRepository.setPaused(false)
        adminRepository.setLocked(false)
        adminRepository.setSharing(false)
        adminRepository.setCameraControl(true)
        adminRepository.setVoiceControl(true)
        adminRepository.setAdminOption(false)
    }

	override fun sendGroupVoiceControl(
		hostState: Boolean,
		serverKey: String?,
	) {
		adminSignallingManager.setAdminState(hostState, serverKey)

		// The signalling call goes out first and synchronously; clearing the voice requests and
		// storing the state happen later in a child of job, and never run once job is cancelled.
		CoroutineScope(job).launch {
            voiceRequestStore.disconnectAll()
            adminRepository.setVoiceControl(hostState)
        }
	}

	override fun sendGroupCameraControl(
		adminState: Boolean,
		serverKey: String?
	) {
		adminSignallingManager.updateAdminState(adminState, serverKey)
        // The camera state is stored asynchronously, so a read right after this call can still
        // return the old value.
        CoroutineScope(job).launch {
            adminRepository.setCameraControl(adminState)
        }
	}

	override fun handleAdminGain(
		job: Job,
		adminSignallingManager: AdminSignallingManager,
		attendeeManager: EndpointManager,
	) {
		// Each call stores these and launches another five observers, so calling it twice runs
		// every observer twice.
		this.job = job
		this.adminSignallingManager = adminSignallingManager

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

	override fun observeGainType(): MutableSharedFlow<AdminGainDataType> = adminGainFlow

	override fun getVoiceRequestListCountFlow(): Flow<Int> {
		// Emits the size of each new id list, for example three ids give 3.
		return voiceRequestStore.observeEndpoints().map { ids ->
            ids.size
        }
	}

	override val adminIds: List<String>
		get() = voiceRequestStore.endpointIds

	override val isAdminAuthorized: Flow<Boolean>
		get() = adminRepository.isAdminAuthorized

	override fun observeConnected(): Flow<Boolean> = adminRepository.observeConnected()

	override val isConnected: Boolean
		get() = adminRepository.isConnected

	override fun observeLocalRecording(): Flow<Boolean> = adminRepository.observeRecording()

	override val isRecording: Boolean
		get() = adminRepository.isRecording

	override val isSharing: Boolean
		get() = adminRepository.isSharing

	override val isLocked: Boolean
		get() = adminRepository.isLocked

	override val isMuted: Boolean
		get() = adminRepository.isMuted

	override val isHost: Boolean
		get() = adminRepository.isHost

	override val isReady: Boolean
		get() = adminRepository.isReady

	override val hasAdminRights: Boolean
		get() = adminRepository.hasAdminRights

	override val isPaused: Boolean
		get() = adminRepository.isPaused

	override val isAllowed: Boolean
		get() = adminRepository.isAllowed

	override val adminLevel: Int
		get() = voiceRequestStore.status

	override fun observeAdminName(): Flow<String?> {
		return adminRepository.observeName()
	}

    override val adminName: String?
        get() = adminRepository.getAdminName()

    override fun observeStatus(): Flow<String> = adminRepository.observeStatus()

    override fun observeAdminIds(): Flow<List<String>> {
		return voiceRequestStore.observeEndpoints()
	}
}
