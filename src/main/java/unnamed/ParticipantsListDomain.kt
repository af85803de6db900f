/*
 * Sends a display-name change for one endpoint to the remote meeting service, wrapping the
 * conference ID and the updated endpoint in nested request objects before calling
 * updateConferenceUser.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.EndpointUpdateType
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import javax.inject.Inject

class ParticipantsListDomain @Inject constructor(
    val webServiceManager: RemoteMeetingApi,
    @ConferenceQualifier private val conferenceDataRepository: MeetingSession
) : DisplayNameChanger {
    /**
     * The conference ID comes from meetingUrl of the qualified session (hostName holds this endpoint's id).
     */
    override suspend fun changeDisplayName(endpoint: String, nickname: String): Boolean {
        val conferenceDataRepo = ConferenceDataRepo().apply {
            setConferenceID(conferenceDataRepository.meetingUrl)
        }

        val updatedEndpoint = Endpoint().apply {
            setEndpointID(endpoint)
            setDisplayName(nickname)
            setUpdateType(EndpointUpdateType.DISPLAY_NAME)
        }

        // The conference and the endpoint are paired first, then RCDRepo wraps that pair into the
        // request passed to updateConferenceUser.
        val repoData = RCDRepoData(conferenceDataRepo, updatedEndpoint)
        val request = RCDRepo(repoData)
        val result = webServiceManager.updateConferenceUser(request)

        // Returns true when the result is an ApiFailure and false for any other result.
        return result is ApiFailure
    }
}
