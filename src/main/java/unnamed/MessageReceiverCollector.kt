/*
 * Dispatches each MQTT TopicMessage from a flow to a MinutesMessageReceiver. emit finds the first
 * MessageType whose topic matches, parses the payload as JSON into that type's data class, unwraps
 * its inner field and calls the receiver. On box devices the STT events go to dedicated callbacks;
 * on other devices they, and every GPT event, are wrapped in a SignalingMessage and sent through
 * receiveSttGptItem.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptCreate
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptDelete
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptProcessEnd
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptProcessStart
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptUpdate
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeleted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTUpdate
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToText
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStop
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each incoming MQTT message to the matching MinutesMessageReceiver callback, picked by the
 * message's topic.
 */
class MessageReceiverCollector(private val messageReceiver: MinutesMessageReceiver) :
    FlowCollector<TopicMessage> {
    /**
     * Any exception thrown while matching, parsing or delivering is caught and printed, so one bad
     * message does not end the collection of the flow that calls emit.
     */
    override suspend fun emit(value: TopicMessage) {
        try {
            // First message type whose topic matches the received message, or null
            val matchingTopic = MessageType.values().firstOrNull { messageType ->
                TopicMessageMatcher.matchesEnumType(value, messageType)
            }
            // MessageType.values() is scanned in declaration order, so if two types matched the
            // same topic the earlier one would win; a null result (no match) falls to the empty
            // else branch and the message is dropped.
            when (matchingTopic) {
                MessageType.MEETING_NOTES -> {
                    // Each case parses the payload into its wrapper class and passes on only the
                    // inner field, here meetingNotesShareData, to the receiver.
                    val data = JsonParserUtils.fromJson(
                        MeetingNotesControlServer::class.java,
                        value.payload(),
                    ).meetingNotesShareData
                    messageReceiver.receiveMeetingNotesData(data)
                }

                MessageType.TRANSLATE_STARTED -> {
                    val data = JsonParserUtils.fromJson(
                        TranslateStarted::class.java,
                        value.payload(),
                    ).translateStarted
                    messageReceiver.receiveTranslateStarted(data)
                }

                MessageType.TRANSLATE_STOP -> {
                    val data = JsonParserUtils.fromJson(
                        TranslateStop::class.java,
                        value.payload(),
                    ).translateStop
                    messageReceiver.receiveTranslateStop(data)
                }

                MessageType.TRANSLATE_UPDATE -> {
                    val data = JsonParserUtils.fromJson(
                        TranslateUpdate::class.java,
                        value.payload(),
                    ).translateUpdate
                    messageReceiver.receiveTranslateUpdate(data)
                }

                MessageType.SPEECH_TO_TEXT -> {
                    val data = JsonParserUtils.fromJson(
                        SpeechToText::class.java,
                        value.payload(),
                    ).speechToText
                    // Box devices take the sentence straight through receiveSpeechToText; other
                    // devices get it wrapped as SignalingMessage.SttUpsert, so STT and GPT items
                    // share the single receiveSttGptItem path.
                    if (ServerConfig.isBoxDevice()) {
                        messageReceiver.receiveSpeechToText(data)
                    } else {
                        messageReceiver.receiveSttGptItem(SignalingMessage.SttUpsert(data))
                    }
                }

                MessageType.STT_MODIFY -> {
                    val data = JsonParserUtils.fromJson(
                        STTUpdate::class.java,
                        value.payload(),
                    ).sentenceUpdated
                    if (ServerConfig.isBoxDevice()) {
                        // On box devices an edited sentence is converted to SpeechToText data and
                        // sent through the same callback as a new sentence, not as a separate
                        // replace event.
                        messageReceiver.receiveSpeechToText(data.toSpeechToTextData())
                    } else {
                        messageReceiver.receiveSttGptItem(SignalingMessage.Replace(data))
                    }
                }

                // A deleted sentence reaches box devices through receiveDeleteSTT and other
                // devices as SignalingMessage.Remove.
                MessageType.STT_DELETED -> {
                    val data = JsonParserUtils.fromJson(
                        STTDeleted::class.java,
                        value.payload(),
                    ).sentenceDeleted
                    if (ServerConfig.isBoxDevice()) {
                        messageReceiver.receiveDeleteSTT(data)
                    } else {
                        messageReceiver.receiveSttGptItem(SignalingMessage.Remove(data))
                    }
                }

                // The GPT cases have no box-device branch: each parsed payload is wrapped in its
                // own SignalingMessage variant and sent to receiveSttGptItem.
                MessageType.CHAT_GPT_MESSAGE_RECEIVE -> {
                    JsonParserUtils.fromJson(
                        GptCreate::class.java,
                        value.payload(),
                    )?.let { data ->
                        messageReceiver.receiveSttGptItem(SignalingMessage.ChatGpt(data.sttSummaryCreated))
                    }
                }

                MessageType.CHAT_GPT_UPDATE -> {
                    JsonParserUtils.fromJson(
                        GptUpdate::class.java,
                        value.payload(),
                    )?.let { data ->
                        messageReceiver.receiveSttGptItem(SignalingMessage.GptUpdate(data.sttSummaryUpdated))
                    }
                }

                MessageType.CHAT_GPT_DELETE -> {
                    JsonParserUtils.fromJson(
                        GptDelete::class.java,
                        value.payload(),
                    )?.let { data ->
                        messageReceiver.receiveSttGptItem(SignalingMessage.DeleteItems(data.sttSummaryDeleted))
                    }
                }

                MessageType.CHAT_GPT_START -> {
                    JsonParserUtils.fromJson(
                        GptProcessStart::class.java,
                        value.payload(),
                    )?.let { data ->
                        messageReceiver.receiveSttGptItem(SignalingMessage.ProcessingStart(data.sttSummaryStart))
                    }
                }

                MessageType.CHAT_GPT_END -> {
                    JsonParserUtils.fromJson(
                        GptProcessEnd::class.java,
                        value.payload(),
                    )?.let { data ->
                        messageReceiver.receiveSttGptItem(SignalingMessage.ProcessingDone(data.sttSummaryEnd))
                    }
                }

                // The payload is not read here: box devices reload the minutes through
                // refreshMinutes, while other devices receive SignalingMessage.Clear.
                MessageType.STT_GPT_ALL_DELETE -> {
                    if (ServerConfig.isBoxDevice()) {
                        messageReceiver.refreshMinutes()
                    } else {
                        messageReceiver.receiveSttGptItem(SignalingMessage.Clear)
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Failures are only printed; the receiver is not told that a message was lost.
            e.printStackTrace()
        }
    }
}
