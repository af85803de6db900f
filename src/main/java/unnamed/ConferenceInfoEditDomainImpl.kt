/*
 * Lets the caller rename the meeting and its own display name on the server, and passes local
 * endpoint and control events to invokers it is handed. Both rename calls wrap a
 * ConferenceDataRepo keyed by the session's meetingUrl in an RCDRepo, send it through
 * infoWebServiceManager and turn the reply into a Boolean. The invokers sit in nullable fields
 * that addListener and addObserver set, so the calls that forward to them do nothing before then.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.EndpointUpdateType
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import javax.inject.Inject

class ConferenceInfoEditDomainImpl @Inject constructor(
    private val infoWebServiceManager: ConferenceRepository,
    @ConferenceQualifier private val conferenceDataRepository: MeetingSession,
    @ConferenceQualifier private val selfUserRepository: CallStateProvider,
    @ConferenceQualifier private val adminDataManager: AdminSettings
) : ProfileEditor {

    /**
     * Set by addListener, and each later call replaces it; while it is null, setNicknameLocal and
     * setStatus do nothing.
     */
    private var endpointInvoker: EndpointInvoker? = null
    /**
     * Set by addObserver; clearDraft does nothing until then.
     */
    private var controlInvoker: ControlInvoker? = null

    // webserver call -----------------------------------------


    // web server
    // 미팅 이름 변경
    private suspend fun changeConferenceTitle(
        title: String,
    ): Boolean {
        // Returns true when the server took the update. The conference is identified by hostName.
        val result = infoWebServiceManager.updateConference(
            RCDRepo(
                RCDRepoData(
                    ConferenceDataRepo().apply {
                        // The key sent to the server is this session's meetingUrl.
                        conferenceID = conferenceDataRepository.meetingUrl
                        this.title = title
                    }
                )
            )
        )
        // Any result type other than OnSuccess gives false.
        return result is OnSuccess
    }

    // 미팅 별명 변경
    private suspend fun changeDisplayName(
        displayName: String,
    ): Boolean {
        // Here too, true means the server took it. The endpoint is this session's own id, and
        // updateType limits the change to the display name.
        val result = infoWebServiceManager.updateConferenceUser(
            RCDRepo(
                RCDRepoData(
                    ConferenceDataRepo().apply {
                        conferenceID = conferenceDataRepository.meetingUrl
                    },
                    Endpoint().apply {
                        endpointID = selfUserRepository.sessionId
                        this.displayName = displayName
                        this.updateType = EndpointUpdateType.DISPLAY_NAME
                    }
                )
            )
        )
        return result is OnSuccess
    }

    /**
     * Never returns null here; true when the change was taken.
     */
    override suspend fun setNickname(newNickname: String): Boolean? {
        return changeDisplayName(newNickname)
    }

    override fun setNicknameLocal(endpoint: String) {
        endpointInvoker?.setNicknameLocal(endpoint)
    }

    /**
     * Passes the result of changeConferenceTitle straight through, so this never returns null.
     */
    override suspend fun setTitle(newTitle: String): Boolean? {
        return changeConferenceTitle(newTitle)
    }

    override fun clearDraft() {
        controlInvoker?.dispose()
    }

    /**
     * True only when this session's id equals the admin name held by adminDataManager.
     */
    override val isMuted: Boolean
        get() = selfUserRepository.sessionId == adminDataManager.adminName

    override fun addListener(invoker: EndpointInvoker) {
        endpointInvoker = invoker
    }

    override fun addObserver(invoker: ControlInvoker) {
        controlInvoker = invoker
    }

    /**
     * Gives the session id, not a display name kept here.
     */
    override val nickname: String
        get() = selfUserRepository.sessionId

    override fun setStatus(endpointID: String) {
        // Tells the listener whether the given id is this session's own: passing sessionId gives
        // setSelf(true), and any other id gives false.
        endpointInvoker?.setSelf(endpointID == selfUserRepository.sessionId)
    }

}
