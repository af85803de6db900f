package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStartedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStopData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdateData

/** A speech-to-text start: whether it started, and whether it concerns this endpoint. */
class SttStartResult(private val started: Boolean, private val stopped: Boolean) {
    fun isStarted() = started
    fun isStopped() = stopped
}

/** Another participant changed the speech-to-text language. */
data class SttLanguageChangedData(val newLanguageCode: String, val newLanguageName: String)

/** Another participant stopped speech-to-text (the name shows in the notice). */
data class SttStoppedByOtherEvent(val person: String) : NonInstantiableBase()

/** Speech-to-text state from the control server's messages, and the lines from the web server (SttUpdateDomainImpl). */
interface SttUpdateDomain {
    suspend fun receiveSttStart(startData: TranslateStartedData): SttStartResult
    suspend fun receiveSttLanguageChange(updateData: TranslateUpdateData): SttLanguageChangedData?
    suspend fun getMoreSttList(): SttItemList?
    suspend fun getDefaultSttList(): SttItemList?
    suspend fun receiveSttStop(stopData: TranslateStopData): SttStatus?
    suspend fun receiveSpeechToText(speechToText: SpeechToTextData): SttUpdateResult?
    suspend fun enforceSttLimit()
    suspend fun receiveSttDeleted(readMessage: STTDeletedData): SttUpdateResult?
}
