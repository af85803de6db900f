package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingServerStatusChanged

class RecordingDataSource(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) : RecordingController {

    /**
     * Each read calls receiveMessages() again and builds a new chain that filters first, so only
     * status-changed messages reach the JSON parser.
     */
    override val state: fy1<RecordingState>
        get() = StatusMapFlow(StatusFilterFlow(messageClientReceiver.receiveMessages()))

    override fun setRecordingEnabled(enabled: Boolean) {
        messageSender.sendRecordingEnabled(enabled)
    }

    override fun startRecording(actionParam: RecordingActionParam) {
        messageSender.sendRecordingAction(true, actionParam.id(), actionParam.option(), actionParam.flag())
    }

    override fun stopRecording(actionParam: RecordingActionParam) {
        messageSender.sendRecordingAction(false, actionParam.id(), null)
    }

    class StatusFilterFlow(private val upstream: fy1<MqttMessage2>) :
        fy1<MqttMessage2> {
        override suspend fun a(collector: iy1<MqttMessage2>) {
            upstream.a(StatusFilterCollector(collector))
        }

        class StatusFilterCollector(private val collector: iy1<MqttMessage2>) :
            iy1<MqttMessage2> {

            override suspend fun e(value: MqttMessage2) {
                // The first enum constant that matches decides the type. Messages matching no
                // type, or matching an earlier type, are dropped.
                MessageType.values().find { TopicMessageMatcher.matchesEnumType(value, it) }
                    ?.let { type ->
                        if (type == MessageType.RECORDING_SERVER_STATUS_CHANGED) {
                            collector.e(value)
                        }
                    }
            }
        }
    }

    class StatusMapFlow(private val upstream: fy1<MqttMessage2>) :
        fy1<RecordingState> {
        override suspend fun a(collector: iy1<RecordingState>) {
            upstream.a(StatusMapCollector(collector))
        }

        class StatusMapCollector(private val collector: iy1<RecordingState>) :
            iy1<MqttMessage2> {

            override suspend fun e(value: MqttMessage2) {
                val serverStatus = MessageParser.fromJson(RecordingServerStatusChanged::class.java, value.payload())
                // Any status string other than "started" or "finished" becomes a stop that carries
                // a failure exception.
                val recordingState = when (serverStatus.recordingStatusString) {
                    "started" -> RecordingState.Started(serverStatus.ownerId)
                    "finished" -> RecordingState.Stopped(serverStatus.ownerId)
                    else ->
                        RecordingState.Stopped(
                            serverStatus.ownerId,
                            Exception("failed recording")
                        )
                }
                // One state is emitted per message, and repeated identical statuses are not
                // collapsed.
                collector.e(recordingState)
            }
        }
    }
}
