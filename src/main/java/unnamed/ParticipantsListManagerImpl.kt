/*
 * Gathers the participants list's state from the admin settings, the own call state, the meeting
 * session and a togglable control. Simple values are read through on each access; flows are built
 * once in fields, or taken from the sources on each access. Writes go to the admin settings, each
 * with a null second argument.
 */
package unnamed

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class ParticipantsListManagerImpl @Inject constructor(
    private val adminControlViewContract: Togglable,

    @param:ConferenceQualifier
    val adminDataManager: AdminSettings,

    @param:ConferenceQualifier
    private val selfUserRepository: CallStateProvider,

    @param:ConferenceQualifier
    private val conferenceDataRepository: MeetingSession
) : ParticipantsListManager {

    /**
     * Built once, so participantNamesFlow hands every caller the same flow object.
     */
    private val participantsListFlow: Flow<List<String>> = adminDataManager.observeAdminIds()

    /**
     * combine emits only once all three sources have emitted. It yields true when level is above 0
     * and status equals the title. For example, level 2, status "a", title "a" gives true, and
     * level 0 gives false.
     */
    private val visibilityOfVoiceRequestList =
        combine(
            adminDataManager.observeLevel(),
            adminDataManager.observeStatus(),
            flow { selfUserRepository.observeTitle().collect(this) }
        ) { level: Int, status: String?, mode: String ->
            level > 0 && status == mode
        }

    /**
     * Read on each access, so later changes to isActive are reflected.
     */
    private val isVoiceRequestEnabled: Boolean
        get() = selfUserRepository.isActive

    /**
     * The flow builder is cold, so each collector starts its own collection of observeMicMuted.
     */
    private val voiceRequestFlow: Flow<Boolean> = flow { selfUserRepository.observeMicMuted().collect(this) }

    override val participantNames: List<String>
        get() = adminDataManager.adminIds

    override fun isSelfUserFlagEnabled(): Boolean = isVoiceRequestEnabled

    override val participantNamesFlow: Flow<List<String>>
        get() = participantsListFlow

    override val searchQuery: String?
        get() = adminDataManager.adminName

    override val participantsState: ConferenceLayoutMode
        get() = conferenceDataRepository.mode

    /**
     * Calls updateAdminState, whereas setRaiseHandEnabled calls setAdminState.
     */
    override fun setAllowVoiceRequests(allow: Boolean) =
        adminDataManager.updateAdminState(allow, null)

    override val participantStatusFlow: Flow<ConferenceLayoutMode>
        get() = conferenceDataRepository.observeMode()
    override val selfUserFlow: Flow<Boolean>
        get() = voiceRequestFlow
    override val visibilityFlow: Flow<Boolean>
        get() = visibilityOfVoiceRequestList
    override val requestFlow: Flow<Boolean>
        get() = adminControlViewContract.visibleFlow
    override val adminControlFlow: Flow<Boolean>
        get() = adminControlViewContract.enabledFlow

    override fun isAdminControlEnabled(): Boolean = adminControlViewContract.isEnabled()

    override fun setRaiseHandEnabled(enabled: Boolean) =
        adminDataManager.setAdminState(enabled, null)
}
