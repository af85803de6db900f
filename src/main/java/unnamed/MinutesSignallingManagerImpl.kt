/*
 * Routes minutes and translation signalling between a messaging channel, the domain layer and the
 * view. Incoming speech-to-text, deletion and translation start, stop and update messages go
 * through the STT domain, and its result is passed to the view contract. Meeting-notes messages go
 * to the minutes domain, and GPT item messages go to the repository. Outgoing calls for
 * translation, language and meeting notes go through the listener stored by setSignallingListener
 * and are dropped while it is null. That same call also starts the coroutine that feeds incoming
 * messages back into this object.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStartedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStopData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MinutesSignallingManagerImpl(
    private val minutesUpdateDomain: MinutesUpdateDomain,
    private val sttUpdateDomain: SttUpdateDomain,
    private val minutesViewContract: MinutesViewContract,
    private val gptDataRepository: GptDataRepository,
    private val job: Job
) : MinutesSignallingManager,
    MinutesMessageReceiver {
    private val logTag: String = "MinutesSignallingMgr"

    /**
     * Stays null until setSignallingListener is called. Every outgoing call uses a safe call, so
     * nothing is sent while it is null.
     */
    private var signallingListener: MinutesMessaging? = null

    override suspend fun receiveSpeechToText(speechToText: SpeechToTextData) {
        minutesViewContract.onSTTItemUpdated(sttUpdateDomain.receiveSpeechToText(speechToText))
    }

    override suspend fun receiveDeleteSTT(readMessage: STTDeletedData) {
        minutesViewContract.onSTTItemUpdated(sttUpdateDomain.receiveSttDeleted(readMessage))
    }

    override suspend fun receiveTranslateStop(msg: TranslateStopData) {
        val status = sttUpdateDomain.receiveSttStop(msg)
        minutesViewContract.onSTTStopped(status)
    }

    /**
     * Enabling only sets the translation language on the listener. Disabling calls stop, so the
     * language argument is ignored when enabled is false.
     */
    override fun setTranslationEnabled(enabled: Boolean, language: String) {
        if (enabled) {
            signallingListener?.setTranslateLanguage(language)
        } else {
            signallingListener?.stop()
        }
    }

    /**
     * Each call stores the listener and launches another collector coroutine. Passing null stores
     * null, and the launched coroutine then does nothing.
     */
    override fun setSignallingListener(listener: MinutesMessaging?) {
        this.signallingListener = listener
        launchSignallingReceiver(listener)
    }

    override fun notifyMeetingNotes(
        meetingNotes: MeetingNotesDataControlServer,
        selfUserDisplayName: String,
        selfUserEndpointID: String,
        endpointID: String
    ) {
        signallingListener?.let {
            // Null agenda and participants are replaced by empty values, while tasks and notes are
            // forwarded unchanged.
            val agenda = meetingNotes.agenda.orEmpty()
            val participants = meetingNotes.participants.orEmpty()
            it.sendMeetingNotes(
                meetingNotes = agenda,
                minutesParticipants = participants,
                meetingTasks = meetingNotes.tasks,
                meetingPlans = meetingNotes.notes,
                fromSTT = meetingNotes.isParticipantsUpdated,
                selfUserDisplayName = selfUserDisplayName,
                selfUserEndpointID = selfUserEndpointID,
                endpointID = endpointID
            )
        }
    }

    override suspend fun receiveTranslateStarted(msg: TranslateStartedData) {
        minutesViewContract.onSTTStarted(sttUpdateDomain.receiveSttStart(msg))
    }

    override suspend fun receiveMeetingNotesData(msg: MeetingNotesDataControlServer) {
        // Notes flagged isNeedOpen are never applied to the minutes domain; all others update it.
        if (!msg.isNeedOpen) {
            minutesUpdateDomain.update(msg)
        }
    }

    override suspend fun receiveTranslateUpdate(msg: TranslateUpdateData) {
        minutesViewContract.onSTTUpdated(sttUpdateDomain.receiveSttLanguageChange(msg))
    }

    private fun launchSignallingReceiver(listener: MinutesMessaging?) {
        // The scope is built on the injected job, so cancelling that job stops message collection;
        // work runs on the Default dispatcher.
        CoroutineScope(Dispatchers.Default + job).launch {
            listener?.collectMessages(this@MinutesSignallingManagerImpl)
        }
    }

    override suspend fun receiveSttGptItem(sttGptItemMqttMessage: SignalingMessage) {
        gptDataRepository.onSignalingMessage(sttGptItemMqttMessage)
    }

    override suspend fun refreshMinutes() {
        minutesViewContract.resetModel()
    }

    override fun setLanguage(language: String) {
        signallingListener?.setLanguage(language)
    }
}
