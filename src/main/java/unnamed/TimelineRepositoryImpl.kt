/*
 * Keeps an in-memory chat and log timeline for a conference by merging locally written messages
 * with incoming user messages from a receiver. Every item goes through append, which fills in
 * display name and profile image and emits it on a shared flow; a collector started at
 * construction copies each emitted item into a list. The list is only changed on
 * defaultDispatcher, so it is read and cleared there as well. init must be called before write can
 * succeed or incoming messages are handled; dispose stops both collectors and drops the
 * collaborators.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessageReq
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The default dispatcher runs on one thread, so the list add, clear and snapshot steps do not run
 * at the same time.
 */
class TimelineRepositoryImpl(
    private val profileImageFinder: ProfileImageFinder,
    private val displayNameFinder: DisplayNameFinder,
    private val defaultDispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
) : TimelineRepository {

    private var dataSource: TimelineSource? = null
    private var sender: SignalSender? = null
    private var receiver: MessageReceiver? = null

    private val timelineList = arrayListOf<Timeline>()

    private var conferenceId: String? = null
    private var selfId: String? = null

    private val timelineFlow = MutableSharedFlow<Timeline>()
    private val scope = SupervisorJob()

    /**
     * This is declared after scope and timelineFlow because property initializers run in order,
     * and launchInScope reads scope during construction.
     */
    private val job = launchInScope {
        timelineFlow.collect {
            timelineList.add(it)
        }
    }

    /**
     * isSelf stays false until init has set selfId.
     */
    private fun createTimelineItem(endpointId: String, message: MessageContent): Timeline {
        return Timeline(
            senderId = endpointId,
            isSelf = (endpointId == selfId),
            message = message
        ).apply {
            primaryText = displayNameFinder.getDisplayName(endpointId)
            secondaryText = profileImageFinder.getProfileImageUrl(endpointId)
        }
    }

    private fun handleMessage(rg: TopicMessage) {
        val payload = rg.payload
        // The type is the first MessageType whose matcher accepts the message; only USER_MESSAGE
        // is handled, and any other type or no match is ignored.
        val type = MessageType.values().firstOrNull {
            TopicMessageMatcher.matchesEnumType(rg, it)
        }

        if (type == MessageType.USER_MESSAGE) {
            val messageReq: UserMessageReq<String> =
                JsonParserUtils.parse(UserMessage::class.java, payload)
                    .sendMessage

            // Messages from this endpoint are dropped because write already appends them locally
            // after a successful send.
            if (messageReq.senderID == selfId) return

            val message = FileUtils.unescapeHtml(messageReq.body)

            // Only the "chat" type becomes text; any other value, such as "screenCapture", becomes
            // image data built from the unescaped body.
            val content = when (messageReq.type) {
                CHAT_TYPE -> MessageContent.Text(message)
                else -> MessageContent.ImageData(ImageSource.ImageMessage(message))
            }

            append(
                createTimelineItem(
                    messageReq.senderID,
                    content
                )
            )
        }
    }

    /**
     * Fails with "sender is null" before init or after dispose, and with "datasource is null" when
     * no source is set. A failed result from the data source is returned unchanged, and nothing is
     * appended or sent.
     */
    override suspend fun write(timeline: Timeline): Result<Unit> {
        timeline.apply {
            primaryText = displayNameFinder.getDisplayName(senderId)
            secondaryText = profileImageFinder.getProfileImageUrl(senderId)
        }

        return if (sender == null) {
            Result.failure(Exception("sender is null"))
        } else {
            dataSource?.write(timeline) ?: Result.failure(Exception("datasource is null"))
        }.let {
            if (it.isSuccess) {
                timeline.run {
                    append(this)
                    this@TimelineRepositoryImpl.sender!!.userMessage(this)
                }

                Result.success(Unit)
            } else it
        }
    }

    /**
     * The shared flow has no replay, so collectors only see items emitted after they subscribe;
     * use getTimeline for earlier items. CHAT and LOG wrap the flow in a filter by channel type.
     */
    override fun read(type: MessageScope): Flow<Timeline> {
        return when (type) {
            MessageScope.ALL -> timelineFlow
            MessageScope.CHAT -> {
                object : Flow<Timeline> {
                    override suspend fun collect(collector: FlowCollector<Timeline>) {
                        timelineFlow.collect {
                            if (it.message.channelType != ShareChannelType.LOG)
                                collector.emit(it)
                        }
                    }
                }
            }
            MessageScope.LOG -> {
                object : Flow<Timeline> {
                    override suspend fun collect(collector: FlowCollector<Timeline>) {
                        timelineFlow.collect {
                            if (it.message.channelType == ShareChannelType.LOG)
                                collector.emit(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the in-memory list only when the data source load succeeds; a failure, including a
     * missing source, is ignored.
     */
    override suspend fun load() {
        (this.dataSource?.load()
            ?: Result.failure(Exception("datasource is null")))
                .let {
                    if (it.isSuccess) {
                        clearData()
                    }
                }
    }

    override fun dispose() {
        // The clear is launched in a separate scope because scope is cancelled on the next lines.
        CoroutineScope(defaultDispatcher).launch { clearData() }
        job.cancel()
        scope.cancel()
        dataSource = null
        sender = null
        receiver = null
    }

    fun init(conferenceId: String, selfId: String, sender: SignalSender, receiver: MessageReceiver, datasource: TimelineSource) {
        this.conferenceId = conferenceId
        this.selfId = selfId
        this.sender = sender
        this.receiver = receiver
        this.dataSource = datasource

        // This runs on scope, whose SupervisorJob has no dispatcher, so collection happens on
        // Dispatchers.Default; append then moves the work to defaultDispatcher.
        CoroutineScope(scope).launch {
            receiver.messages.collect {
                handleMessage(it)
            }
        }.invokeOnCompletion {
            "complete receiver collect: $it"
        }
    }

    private suspend fun clearData() = withContext(defaultDispatcher) { timelineList.clear() }

    /**
     * Children of the SupervisorJob fail independently, so one failed append does not cancel the
     * collector.
     */
    private fun launchInScope(block: suspend () -> Unit) =
        CoroutineScope(scope).launch(defaultDispatcher) {
            block()
        }

    /**
     * Returns at once and emits later. A blank display name falls back to the sender id, so "" for
     * "u1" becomes "u1".
     */
    override fun append(timeline: Timeline) {
        launchInScope {
            timeline.apply {
                val displayName = displayNameFinder.getDisplayName(senderId)
                primaryText = displayName.ifBlank { senderId }
                secondaryText = profileImageFinder.getProfileImageUrl(senderId)
                timelineFlow.emit(this)
            }
        }
    }

    /**
     * Asynchronous: the list may still hold items right after this returns.
     */
    override fun clear() {
        launchInScope {
            clearData()
        }
    }

    /**
     * Runs on defaultDispatcher so the snapshot does not overlap with adds or clears.
     */
    override suspend fun getTimeline(type: MessageScope) = withContext(defaultDispatcher) {
        when (type) {
            // This returns a copy of the backing list; the CHAT and LOG results are new filtered
            // lists.
            MessageScope.ALL -> timelineList.toList()
            MessageScope.CHAT -> timelineList.filter { it.message.channelType != ShareChannelType.LOG }
            MessageScope.LOG -> timelineList.filter { it.message.channelType == ShareChannelType.LOG }
        }
    }

    companion object {
        const val TAG = "TimelineRepositoryImpl"
        const val SCREEN_CAPTURE_TYPE = "screenCapture"
        const val CHAT_TYPE = "chat"

        const val FALSE_FLAG = "N"
        const val TRUE_FLAG = "Y"
    }
}
