/*
 * Turns the receiver's stream of topic messages into two typed streams: whisper payloads and the
 * IDs of endpoints that left. Each stream is a chain of hand-written Flow wrappers. Each wrapper's
 * collect subscribes to its upstream with a collector that filters or maps a value and forwards it
 * downstream. Nothing runs until a returned flow is collected, and each such collection starts a
 * new collection of the receiver's messages. Setting a whisper target bypasses the chains and goes
 * straight to the sender.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ParticipantsRes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Whisper
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.WhisperData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WhisperSignallingRepository(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) {

    /**
     * The chain keeps messages whose first matching type is WHISPER, parses each payload as
     * Whisper, and emits only its inner whisper field.
     */
    fun getWhisperMessages(): Flow<WhisperData> {
        val whisperMessage = messageClientReceiver.messages
            .whisperFilterStream()
            .whisperData()

        return whisperMessage
    }

    fun updateWhisperTarget(target: String, audioMute: Boolean) {
        messageSender.whisper(target, audioMute)
    }

    /**
     * Order matters here: the filter runs first, so only PIP_INDEX_CHANGED payloads reach the
     * PipIndexChanged parser. Only then are participants narrowed to those whose action is
     * "leaved", and finally each one is reduced to its endpoint ID.
     */
    fun getLeftMessages(): Flow<String> {
        val leftAction = messageClientReceiver.messages
            .leftMessageFilterStream()
            .pipIndexStream()
            .leftParticipantsStream()
            .endpointIdStream()

        return leftAction
    }

    /**
     * These private extensions only wrap the receiver flow in the matching Flow class, so the
     * chains above read left to right in processing order.
     */
    private fun Flow<TopicMessage>.leftMessageFilterStream(): Flow<TopicMessage> {
        return LeftMessageFilterFlow(this)
    }

    private fun Flow<ParticipantsRes>.leftParticipantsStream(): Flow<ParticipantsRes> {
        return LeftParticipantsFlow(this)
    }

    private fun Flow<TopicMessage>.pipIndexStream(): Flow<ParticipantsRes> {
        return PipIndexFlow(this)
    }

    private fun Flow<ParticipantsRes>.endpointIdStream(): Flow<String> {
        return EndpointIdFlow(this)
    }

    private fun Flow<TopicMessage>.whisperFilterStream(): Flow<TopicMessage> {
        return WhisperFilterFlow(this)
    }

    private fun Flow<TopicMessage>.whisperData(): Flow<WhisperData> {
        return WhisperDataFlow(this)
    }

    /**
     * A stateless wrapper: each collect builds a fresh collector, so separate collections share no
     * state.
     */
    private class LeftMessageFilterFlow(
        private val upstream: Flow<TopicMessage>
    ) : Flow<TopicMessage> {

        override suspend fun collect(collector: FlowCollector<TopicMessage>) {
            upstream.collect(LeftMessageFilterCollector(collector))
        }

        private class LeftMessageFilterCollector(
            private val downstream: FlowCollector<TopicMessage>
        ) : FlowCollector<TopicMessage> {
            override suspend fun emit(value: TopicMessage) {
                // The first matching message type decides whether the message passes
                val type = MessageType.values().firstOrNull { TopicMessageMatcher.matchesEnumType(value, it) }
                // A message that matches no type gives null and is dropped. So is one whose first
                // match in values() is another type, even if it would also match PIP_INDEX_CHANGED
                // further down the list.
                if (type == MessageType.PIP_INDEX_CHANGED) {
                    downstream.emit(value)
                }
            }
        }
    }

    private class LeftParticipantsFlow(
        private val upstream: Flow<ParticipantsRes>
    ) : Flow<ParticipantsRes> {
        override suspend fun collect(collector: FlowCollector<ParticipantsRes>) {
            upstream.collect(LeftParticipantsCollector(collector))
        }

        private class LeftParticipantsCollector(
            private val downstream: FlowCollector<ParticipantsRes>
        ) : FlowCollector<ParticipantsRes> {
            override suspend fun emit(value: ParticipantsRes) {
                // The comparison is exact and case-sensitive, so any other action value is
                // dropped.
                if (value.getEndpointAction() == "leaved") {
                    downstream.emit(value)
                }
            }
        }
    }

    private class PipIndexFlow(
        private val upstream: Flow<TopicMessage>
    ) : Flow<ParticipantsRes> {
        override suspend fun collect(collector: FlowCollector<ParticipantsRes>) {
            upstream.collect(PipIndexCollector(collector))
        }

        private class PipIndexCollector(
            private val downstream: FlowCollector<ParticipantsRes>
        ) : FlowCollector<TopicMessage> {
            override suspend fun emit(value: TopicMessage) {
                // Every message reaching this point is decoded, and one message yields exactly one
                // ParticipantsRes downstream; no filtering happens at this step.
                val pipCascadeSignals =
                    JsonParserUtils.fromJson<PipIndexChanged>(PipIndexChanged::class.java, value.payload)
                val endpoint = pipCascadeSignals.pipIndexChanged
                downstream.emit(endpoint)
            }
        }
    }

    private class EndpointIdFlow(
        private val upstream: Flow<ParticipantsRes>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(EndpointIdCollector(collector))
        }

        private class EndpointIdCollector(
            private val downstream: FlowCollector<String>
        ) : FlowCollector<ParticipantsRes> {
            override suspend fun emit(value: ParticipantsRes) {
                // IDs are not deduplicated, so repeated leave events for the same endpoint emit
                // the same ID repeatedly.
                val leftId = value.getEndpoint().getEndpointID()
                downstream.emit(leftId)
            }
        }
    }

    private class WhisperFilterFlow(
        private val upstream: Flow<TopicMessage>
    ) : Flow<TopicMessage> {

        override suspend fun collect(collector: FlowCollector<TopicMessage>) {
            upstream.collect(WhisperFilterCollector(collector))
        }

        private class WhisperFilterCollector(
            private val downstream: FlowCollector<TopicMessage>
        ) : FlowCollector<TopicMessage> {
            override suspend fun emit(value: TopicMessage) {
                // The first matching message type decides whether the message passes
                val type = MessageType.values().firstOrNull { TopicMessageMatcher.matchesEnumType(value, it) }
                // Same first-match rule as the left filter: only messages whose first matching
                // type is WHISPER pass.
                if (type == MessageType.WHISPER) {
                    downstream.emit(value)
                }
            }
        }
    }

    private class WhisperDataFlow(
        private val upstream: Flow<TopicMessage>
    ) : Flow<WhisperData> {
        override suspend fun collect(collector: FlowCollector<WhisperData>) {
            upstream.collect(WhisperDataCollector(collector))
        }

        private class WhisperDataCollector(
            private val downstream: FlowCollector<WhisperData>
        ) : FlowCollector<TopicMessage> {
            override suspend fun emit(value: TopicMessage) {
                // Each payload is decoded and only the inner whisper field is forwarded, so the
                // outer Whisper wrapper never leaves this class.
                downstream.emit(
                    JsonParserUtils.fromJson<Whisper>(
                        Whisper::class.java,
                        value.payload
                    ).whisper
                )
            }
        }
    }
}
