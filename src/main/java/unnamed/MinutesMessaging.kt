package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask

/** The control server as the minutes use it (MinutesMessagingController): their messages in, requests out. */
interface MinutesMessaging {
    suspend fun collectMessages(messageReceiver: MinutesMessageReceiver)

    fun stop()

    fun setLanguage(language: String)

    fun sendMeetingNotes(
        meetingNotes: String,
        minutesParticipants: String,
        meetingTasks: List<MeetingNotesTask>,
        meetingPlans: String,
        fromSTT: Boolean,
        selfUserDisplayName: String,
        selfUserEndpointID: String,
        endpointID: String,
    )

    fun setTranslateLanguage(language: String)
}
