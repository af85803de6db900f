/*
 * Connects recording controls to signaling. Control calls are forwarded straight to the
 * SignalSender. The state flow filters incoming topic messages down to recording-server status
 * changes and maps each one to a RecordingState. Both nested Flow wrappers are cold, so each
 * collection of state subscribes to the receiver's messages anew and passes every message through
 * the filter collector before the mapping collector.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingServerStatusChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordingDataSource(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) : RecordingController {

    /**
     * A new chain is built on each access, and filtering precedes mapping, so the mapper only
     * parses status-change payloads.
     */
    override val state: Flow<RecordingState>
        get() = StatusMapFlow(StatusFilterFlow(messageClientReceiver.messages))

    override fun setRecordingEnabled(enabled: Boolean) {
        messageSender.recordingConsent(enabled)
    }

    override fun startRecording(actionParam: RecordingActionParam) {
        messageSender.recordingChanged(true, actionParam.id(), actionParam.option(), actionParam.flag())
    }

    override fun stopRecording(actionParam: RecordingActionParam) {
        // Stopping uses only the id from the param and always sends a null option and a false
        // flag.
        messageSender.recordingChanged(false, actionParam.id(), null, false)
    }

    class StatusFilterFlow(private val upstream: Flow<TopicMessage>) :
        Flow<TopicMessage> {
        override suspend fun collect(collector: FlowCollector<TopicMessage>) {
            upstream.collect(StatusFilterCollector(collector))
        }

        class StatusFilterCollector(private val collector: FlowCollector<TopicMessage>) :
            FlowCollector<TopicMessage> {

            override suspend fun emit(value: TopicMessage) {
                // The first enum constant the message matches decides its type, so messages
                // matching no type, or whose first match is another type, are dropped.
                MessageType.values().find { TopicMessageMatcher.matchesEnumType(value, it) }
                    ?.let { type ->
                        if (type == MessageType.RECORDING_SERVER_STATUS_CHANGED) {
                            collector.emit(value)
                        }
                    }
            }
        }
    }

    class StatusMapFlow(private val upstream: Flow<TopicMessage>) :
        Flow<RecordingState> {
        override suspend fun collect(collector: FlowCollector<RecordingState>) {
            upstream.collect(StatusMapCollector(collector))
        }

        class StatusMapCollector(private val collector: FlowCollector<RecordingState>) :
            FlowCollector<TopicMessage> {

            override suspend fun emit(value: TopicMessage) {
                val serverStatus = JsonParserUtils.fromJson(RecordingServerStatusChanged::class.java, value.payload())
                // Any other status string, for example "paused", yields Stopped with a failure
                // exception, so a stop and a failure differ only by that exception.
                val recordingState = when (serverStatus.recordingStatusString) {
                    "started" -> RecordingState.Started(serverStatus.ownerId)
                    "finished" -> RecordingState.Stopped(serverStatus.ownerId)
                    else ->
                        RecordingState.Stopped(
                            serverStatus.ownerId,
                            Exception("failed recording")
                        )
                }
                collector.emit(recordingState)
            }
        }
    }
}
