/*
 * Gives the conference screen one entry point over user settings, the meeting session, call state,
 * admin settings and the lock manager, mostly by passing their values and flows straight through.
 * It also owns a timer: startTimer launches a loop that writes the formatted elapsed meeting time
 * into a state flow, and stop cancels it. buildConferenceInfo reads the latest timer value into
 * the share data, so it holds a duration only after startTimer has run with a known start time.
 */
package unnamed

import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ConferenceInfoDomainImpl @Inject constructor(private val userRepository: AppSettings,  @ConferenceQualifier private val conferenceDataRepository: MeetingSession,  @ConferenceQualifier private val selfUserRepository: CallStateProvider,  @ConferenceQualifier private val adminDataManager: AdminSettings,  @ConferenceQualifier private val lockManager: LockManager):
    ConferenceInfoDomain {

    /**
     * Latest formatted elapsed time; it is null until the timer publishes, and it is reset to null
     * when the start time is zero.
     */
    private val stateFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Loop launched by launchTimer; cancelled before each new start and by stop.
     */
    private var job: Job? = null

    /**
     * True only when an admin name is set and differs from the self user's session id; a null or
     * empty name gives false.
     */
    override fun isAdminDataChanged(): Boolean {
        val isNotEmpty = !adminDataManager.adminName.isNullOrEmpty()
        return isNotEmpty && adminDataManager.adminName != selfUserRepository.sessionId
    }

    override fun getUserId(): String = userRepository.getUserId()

    override fun getUserToken(): String = userRepository.getLastVersion()

    override fun getUserName(): String = userRepository.getLanguage()

    override fun getUserEmail(): String = userRepository.getEmail()

    override fun isGuest(): Boolean = !userRepository.isSuccessLogin()

    /**
     * Each call cancels any running loop before starting a new one, so stop cancels the running one.
     */
    override suspend fun startTimer() {
        launchTimer()
    }

    override fun stop() {
        cancelTimer()
    }

    override fun getStateFlow(): StateFlow<String?> = stateFlow

    override fun observeConferenceId(): Flow<String>? = conferenceDataRepository.observeMeetingId()

    /**
     * The self title flow is collected only when the returned flow is collected.
     */
    override fun observeSelfName(): Flow<String> = flow { selfUserRepository.observeTitle().collect(this) }

    override fun observeConferenceName(): Flow<String> = conferenceDataRepository.observeTitle()

    override fun observeDuration(): Flow<Long> = conferenceDataRepository.elapsedTime

    override fun observeParticipantCount(): Flow<Int> = conferenceDataRepository.observeUserCount()

    override fun observeAdminState(): Flow<String?> = adminDataManager.observeName()

    override fun getUserImage(): String? = userRepository.userImage

    override fun isSquareImage(): Boolean = userRepository.isSquareImage

    /**
     * A null admin name passes through as null without calling resolveEndpoint.
     */
    override fun observeAdminName(): Flow<String?> = adminDataManager.observeName().map { it?.let(conferenceDataRepository::resolveEndpoint) }

    override fun observeLock(): Flow<String?> = lockManager.observeLockType()

    // Publishes the elapsed conference time every 100 ms, or null when there is no start time.
    private suspend fun launchTimer() {
        // Cancelling first stops an earlier loop at its next delay, so it does not run alongside
        // the new one.
        cancelTimer()
        val startTime = conferenceDataRepository.getStartTime()
        // Zero means no start time is known: subscribers see null and no loop is launched.
        if (startTime == 0L) {
            stateFlow.emit(null)
            return
        }
        // The loop runs in its own scope on the default dispatcher, so cancelling the caller does
        // not stop it; only cancelTimer does.
        job = CoroutineScope(Dispatchers.Default).launch {
            delay(100L)
            while (true) {
                // Elapsed time is wall-clock now minus the start, in milliseconds; a start
                // 3,725,000 ms ago passes 3725000 to the formatter.
                val formatted = AppUtils.formatHourMinuteSecond(Date().time - startTime)
                stateFlow.emit(formatted)
                delay(100L)
            }
        }
    }

    /**
     * 회의 공유 메시지
     */
    override fun buildConferenceInfo(): ShareConferenceInfoData {

        // The share link is the domain base URL, then /room/, then the meeting URL.
        val url = ServerConfig.getDomainBaseUrl() + "/room/" + conferenceDataRepository.meetingUrl
        // The duration falls back to an empty string if the timer has not published, and the lock
        // owner does the same when it is null.
        val shareConferenceInfoData =
            ShareConferenceInfoData(conferenceDataRepository.getTitle(), conferenceDataRepository.sortOrder, stateFlow.value ?: "", lockType = lockManager.lockOwner ?: "", url = url, accessCode = conferenceDataRepository.id)
        // The admin nickname is filled only when an admin name exists, resolved the same way as in
        // observeAdminName.
        val adminName = adminDataManager.adminName
        if (adminName != null) {
            shareConferenceInfoData.adminNickname = conferenceDataRepository.resolveEndpoint(adminName)
        }
        return shareConferenceInfoData
    }

    private fun cancelTimer() {
        // The job reference is kept after cancelling; cancelling an already finished job has no
        // effect.
        job?.cancel()
    }

    override fun isSelfUserValid(): Boolean {
        return selfUserRepository.isActive
    }

    override fun getSelfName(): String {
        return selfUserRepository.roomName
    }

    override fun getTitle(): String {
        return conferenceDataRepository.getTitle()
    }

}
