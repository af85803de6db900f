package unnamed

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * The admin controls as a switch: on while the admin holds the meeting's controls; its state
 * follows them, and it shows while this endpoint is the admin.
 */
class ViewContractImpl @Inject constructor(
    @param:ConferenceQualifier private val conferenceDataRepository: MeetingSession,
    @param:ConferenceQualifier private val selfUserRepository: CallStateProvider,
    @param:ConferenceQualifier private val adminDataManager: AdminSettings
) : Togglable {

    override fun isEnabled(): Boolean = adminDataManager.isAllowed

    override val enabledFlow: Flow<Boolean>
        get() = adminDataManager.observeAllowed()

    override val visibleFlow: Flow<Boolean>
        get() = combine(adminDataManager.observeStatus(), flow { selfUserRepository.observeTitle().collect(this) }) { admin, self ->
            admin != null && admin == self
        }
}
