/*
 * Wraps each minutes message in its own subclass so that a receiver can branch on it exhaustively
 * with when. Each subclass carries its payload unchanged, and Clear has no payload, so it is a
 * single object.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptDeleteData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptProcessData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTUpdateData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel

/** The speech-to-text and summary messages of the minutes, as MessageReceiverCollector routes them. */
sealed class SignalingMessage {
    class SttUpsert(val data: SpeechToTextData) : SignalingMessage()
    class Remove(val data: STTDeletedData) : SignalingMessage()
    class Replace(val data: STTUpdateData) : SignalingMessage()
    /**
     * ProcessingStart and ProcessingDone carry the same GptProcessData type, so only the subclass
     * tells a start from a finish.
     */
    class ProcessingStart(val data: GptProcessData) : SignalingMessage()
    class ProcessingDone(val data: GptProcessData) : SignalingMessage()
    /**
     * ChatGpt and GptUpdate both carry a ChatGPTModel, so only the subclass tells them apart.
     */
    class ChatGpt(val data: ChatGPTModel) : SignalingMessage()
    class GptUpdate(val data: ChatGPTModel) : SignalingMessage()
    class DeleteItems(val data: GptDeleteData) : SignalingMessage()
    object Clear : SignalingMessage()
}
