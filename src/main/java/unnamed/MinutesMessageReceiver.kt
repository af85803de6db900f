/*
 * Declares one suspend handler for each kind of minutes message from the control server.
 * MinutesMessaging.collectMessages takes an implementation of this interface. Each handler
 * receives its message already decoded into a data class, except receiveSttGptItem.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStartedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStopData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdateData

/** Who takes the minutes' messages from the control server (MessageReceiverCollector hands them on). */
interface MinutesMessageReceiver {
    suspend fun receiveMeetingNotesData(msg: MeetingNotesDataControlServer)

    suspend fun receiveTranslateStarted(msg: TranslateStartedData)

    suspend fun receiveTranslateStop(msg: TranslateStopData)

    suspend fun receiveTranslateUpdate(msg: TranslateUpdateData)

    suspend fun receiveSpeechToText(speechToText: SpeechToTextData)

    suspend fun receiveDeleteSTT(readMessage: STTDeletedData)

    /**
     * Takes the raw SignalingMessage, so the implementation must decode the item itself.
     */
    suspend fun receiveSttGptItem(sttGptItemMqttMessage: SignalingMessage)

    /**
     * Carries no payload: it only asks the implementation to reload the minutes.
     */
    suspend fun refreshMinutes()
}
