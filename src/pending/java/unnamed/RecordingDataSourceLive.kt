/*
 * Exposes recording state by filtering incoming signaling messages and parsing recording status
 * payloads. Start, stop and enable commands go out through SignalSender.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingServerStatusChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class RecordingDataSourceLive(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) : RecordingDataSource {
    /**
     * Each read of state builds a fresh flow over messages().
     */
    override val state: Flow<RecordingState>
        get() = messageClientReceiver.messages()
            // keep only recording server status changes
            .filter {
                // Finds the first MessageType the message matches; a message matching an earlier
                // type first is dropped.
                MessageType.values().firstOrNull { type ->
                    TopicMessageMatcher.matchesEnumType(it, type)
                } == MessageType.RECORDING_SERVER_STATUS_CHANGED
            }
            .map {
                val model = JsonParserUtils.parse(
                    RecordingServerStatusChanged::class.java,
                    it.payload()
                )

                // Any status other than "started" or "finished" becomes Stopped carrying an
                // exception.
                when (model.recordingStatusString) {
                    "started" -> RecordingState.Started(model.ownerId)
                    "finished" -> RecordingState.Stopped(model.ownerId)
                    else -> RecordingState.Stopped(model.ownerId, Exception("failed recording"))
                }
            }

    override fun setMessagingEnabled(enabled: Boolean) {
        messageSender.enableMessaging(enabled)
    }

    override fun startRecording(actionParam: RecordingActionParam) {
        // Start passes a fourth argument that stop leaves at its default.
        messageSender.requestRecording(true,actionParam.params(), null,false)
    }

    override fun stopRecording(actionParam: RecordingActionParam) {
        messageSender.requestRecording(false, actionParam.params(), null)
    }
}
