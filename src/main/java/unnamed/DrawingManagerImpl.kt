package unnamed

import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The drawing flags of the meeting's admin mode: active while an admin holds the meeting,
 * enabled while that admin is this participant (the admin id against the own session id, as
 * ConferenceInfoDomainImpl and the menu compare them). Active and not enabled keeps the drawing
 * tool from this participant.
 */
class DrawingManagerImpl @Inject constructor(
    @ConferenceQualifier private val conferenceDataRepository: MeetingSession,
    @ConferenceQualifier private val selfUserRepository: CallStateProvider,
    @ConferenceQualifier private val adminDataManager: AdminSettings,
) : FlagSource {

    override fun isEnabled(): Boolean = adminDataManager.adminName == selfUserRepository.sessionId

    override fun enabledFlow(): CollectableFlow<Boolean> = object : CollectableFlow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            combine(adminDataManager.observeStatus(), flow { selfUserRepository.observeSessionId().collect(this) }) { adminId, selfId ->
                adminId == selfId
            }.collect(collector)
        }
    }

    override fun activeFlow(): CollectableFlow<Boolean> = object : CollectableFlow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            adminDataManager.observeStatus().map { !it.isNullOrEmpty() }.collect(collector)
        }
    }
}
