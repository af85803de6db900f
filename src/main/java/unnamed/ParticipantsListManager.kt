package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The conference's state that the participants list reads: the endpoints asking to speak, the
 * admin, the layout mode, the own mic, whether the voice requests and the admin controls show.
 */
interface ParticipantsListManager {
    val participantNames: List<String>
    val participantNamesFlow: Flow<List<String>>
    val searchQuery: String?
    val participantsState: ConferenceLayoutMode
    val participantStatusFlow: Flow<ConferenceLayoutMode>
    val selfUserFlow: Flow<Boolean>
    val visibilityFlow: Flow<Boolean>
    val requestFlow: Flow<Boolean>
    val adminControlFlow: Flow<Boolean>

    fun isSelfUserFlagEnabled(): Boolean
    fun setAllowVoiceRequests(allow: Boolean)
    fun isAdminControlEnabled(): Boolean
    fun setRaiseHandEnabled(enabled: Boolean)
}
