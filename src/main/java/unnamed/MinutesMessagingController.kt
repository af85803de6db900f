/*
 * Adapts ControlServiceManager to the MinutesMessaging interface. Incoming signaling messages are
 * collected and dispatched through MessageReceiverCollector. Outgoing calls for translation and
 * meeting notes are forwarded to the manager with their arguments in the same order.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask

internal class MinutesMessagingController(val controlServiceManager: ControlServiceManager) : MinutesMessaging {
    fun onServiceBound(controlService: ControlServiceManager) {}

    /**
     * Suspends for as long as the signaling messages flow keeps emitting, feeding each message to
     * a new MessageReceiverCollector bound to the given receiver.
     */
    override suspend fun collectMessages(messageReceiver: MinutesMessageReceiver) {
        controlServiceManager.signalingControl.messages.collect(MessageReceiverCollector(messageReceiver))
    }

    override fun stop() {
        controlServiceManager.translateStop()
    }

    override fun setLanguage(language: String) {
        controlServiceManager.translateRequest(language)
    }

    override fun sendMeetingNotes(
        agenda: String,
        participants: String,
        tasks: List<MeetingNotesTask>,
        notes: String,
        allowEdit: Boolean,
        selfDisplayName: String,
        selfEndpointID: String,
        userID: String,
    ) {
        controlServiceManager.meetingNotes(
            agenda,
            participants,
            tasks,
            notes,
            allowEdit,
            selfDisplayName,
            selfEndpointID,
            userID,
        )
    }

    /**
     * Makes the same call as setLanguage; both send a translate request for the given language to
     * the manager.
     */
    override fun setTranslateLanguage(language: String) {
        controlServiceManager.translateRequest(language)
    }
}
