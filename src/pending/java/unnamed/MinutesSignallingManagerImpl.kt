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

/**
 * Routes incoming minutes signalling to the domain objects and view, and sends outgoing requests
 * through the current listener. Calls made while no listener is set do nothing.
 */
class MinutesSignallingManagerImpl(
    private val minutesUpdateDomain: MinutesUpdateDomain,
    private val sttUpdateDomain: SttUpdateDomain,
    private val minutesViewContract: MinutesViewContract,
    private val gptDataRepository: GptDataRepository,
    private val job: Job
) : MinutesSignallingManager,
    MessageReceiver2 {
    private val logTag: String = "MinutesSignallingMgr"

    private var signallingListener: MinutesMessaging? = null

    override suspend fun receiveSpeechToText(speechToText: SpeechToTextData) {
        minutesViewContract.updateStt(sttUpdateDomain.updateStt(speechToText))
    }

    override suspend fun receiveDeleteSTT(readMessage: STTDeletedData) {
        minutesViewContract.updateStt(sttUpdateDomain.deleteStt(readMessage))
    }

    override suspend fun receiveTranslateStop(msg: TranslateStopData) {
        val status = sttUpdateDomain.stopTranslate(msg)
        minutesViewContract.updateStatus(status)
    }

    /**
     * The language is used only when enabling. Disabling ignores it.
     */
    override fun setTranslationEnabled(enabled: Boolean, language: String) {
        if (enabled) {
            signallingListener?.startTranslation(language)
        } else {
            signallingListener?.stopTranslation()
        }
    }

    /**
     * Each call starts another receiver coroutine, even for the same or a null listener.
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
        // Without a listener the notes are dropped silently.
        signallingListener?.let {
            // A null agenda or participant list is sent as empty. Tasks and notes are passed
            // through unchanged.
            val agenda = meetingNotes.agenda.orEmpty()
            val participants = meetingNotes.participants.orEmpty()
            it.notifyMeetingNotes(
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
        minutesViewContract.onTranslateStarted(sttUpdateDomain.startTranslate(msg))
    }

    override suspend fun receiveMeetingNotesData(msg: MeetingNotesDataControlServer) {
        // Messages with isNeedOpen set are never applied here.
        if (!msg.isNeedOpen) {
            minutesUpdateDomain.update(msg)
        }
    }

    override suspend fun receiveTranslateUpdate(msg: TranslateUpdateData) {
        minutesViewContract.onLanguageChanged(sttUpdateDomain.updateTranslate(msg))
    }

    private fun launchSignallingReceiver(listener: MinutesMessaging?) {
        // The launched coroutine is a child of job, so cancelling job stops every receiver started
        // here.
        CoroutineScope(Dispatchers.Default + job).launch {
            listener?.startReceiving(this@MinutesSignallingManagerImpl)
        }
    }

    override suspend fun receiveSttGptItem(sttGptItemMqttMessage: SttGptItemMqttMessage) {
        gptDataRepository.process(sttGptItemMqttMessage)
    }

    override suspend fun refreshMinutes() {
        minutesViewContract.refresh()
    }

    override fun setLanguage(language: String) {
        signallingListener?.changeLanguage(language)
    }
}
