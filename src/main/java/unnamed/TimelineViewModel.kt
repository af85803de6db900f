/*
 * Backs the conference timeline screen, with a chat feed and a log feed. Each send method wraps
 * its input in a Timeline, setting isSelf by comparing the sender with the conference's current
 * endpoint id. It then hands the Timeline to a private TimelineManager, which is bound to the
 * conference's repository at construction. The two flows reload a full scope from the repository
 * whenever its read flow emits. A LiveData holds the selected tab, and the manager is released
 * when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class TimelineViewModel(conferenceMgr: ConferenceManager) : ViewModel() {

    companion object {
        const val TAG = "TimelineViewModelEx"
    }

    private val conferenceManager: ConferenceManager = conferenceMgr
    val timelineRepository: TimelineRepository = conferenceMgr.timelineRepository
    private val timelineManager = TimelineManager()

    /**
     * Starts on CHAT and is exposed read-only, so only setTimelineType changes it.
     */
    private val typeState = MutableLiveData(TimelineTab.CHAT)
    private val typeLiveData: LiveData<TimelineTab> = typeState

    /**
     * Runs at construction, so the manager has its repository before any send method adds a
     * message.
     */
    init {
        timelineManager.setRepository(timelineRepository)
    }

    override fun onCleared() {
        super.onCleared()
        timelineManager.release()
    }

    fun sendTextMessage(endpointId: String, message: String) {
        timelineManager.addMessage(
            timeline = Timeline(
                senderId = endpointId,
                isSelf = endpointId == selfAttendeeId,
                message = MessageContent.Text(text = message)
            )
        )
    }

    /**
     * A null endpointId is stored as an empty sender id, and isSelf is then false, since
     * selfAttendeeId is a non-null String.
     */
    fun sendTypedMessage(endpointId: String?, type: RoomEventType) {
        timelineManager.addMessage(
            timeline = Timeline(
                senderId = endpointId ?: "",
                isSelf = endpointId == selfAttendeeId,
                message = MessageContent.OperationMsg(roomEvent = type)
            )
        )
    }

    fun sendImageMessage(endpointId: String, type: RoomEventType, image: MessageContent.ImageData) {
        timelineManager.addMessage(
            timeline = Timeline(
                senderId = endpointId,
                isSelf = endpointId == selfAttendeeId,
                message = MessageContent.Image(type = type, image = image)
            )
        )
    }

    /**
     * The value each read emits is ignored and replaced by a full getTimeline(CHAT) load, so
     * collectors receive the whole current list.
     */
    val chatTimelineModel: Flow<List<Timeline>?> = timelineRepository.read(MessageScope.CHAT)
        .map { loadTimeline(MessageScope.CHAT) }
        .catch { e ->
            //TODO: エラー処理
        }

    val logTimelineModel: Flow<List<Timeline>?> = timelineRepository.read(MessageScope.LOG)
        .map { loadTimeline(MessageScope.LOG) }
        .catch { e ->
            //TODO: エラー処理
        }

    fun getConferenceTitle(): String = conferenceManager.title

    //セルフのEndpointId
    val selfAttendeeId: String
        get() = conferenceManager.endpointId

    fun sendTypedTextMessage(endpointId: String, type: RoomEventType, message: String) {
        timelineManager.addMessage(
            timeline = Timeline(
                senderId = endpointId,
                isSelf = endpointId == selfAttendeeId,
                message = MessageContent.OperationMsgWithText(roomEvent = type, text = message)
            )
        )
    }

    fun setTimelineType(type: TimelineTab) {
        // postValue may be called from any thread; observers see the change later on the main
        // thread, and rapid calls can collapse to the last value.
        typeState.postValue(type)
    }

    fun getTimelineType(): LiveData<TimelineTab> {
        return typeLiveData
    }

    suspend fun loadTimeline(type: MessageScope): List<Timeline> {
        return timelineRepository.getTimeline(type)
    }

    /**
     * Gives the same answer as comparing with selfAttendeeId, which reads the same endpoint id.
     */
    fun isSelf(endpointId: String): Boolean {
        return conferenceManager.endpointId == endpointId
    }

    /** Tells everyone's event log (the session's notice), as after a chat image is saved. */
    fun leaveConference(message: String) {
        conferenceManager.sendNoticeMessage(message)
    }

    /**
     * Unlike the other senders, this goes through send rather than addMessage, and always uses the
     * current endpoint id with isSelf true.
     */
    fun sendSelfMessage(message: String) {
        timelineManager.send(
            timeline = Timeline(
                senderId = selfAttendeeId,
                isSelf = true,
                message = MessageContent.Text(text = message)
            )
        )
    }
}
