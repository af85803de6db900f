package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer

/** The minutes' side of the control server: speech-to-text on/off and language, notes sent to one endpoint. */
interface MinutesSignallingManager {
    fun setTranslationEnabled(enabled: Boolean, language: String)

    fun setSignallingListener(listener: MinutesMessaging?)

    fun notifyMeetingNotes(
        meetingNotes: MeetingNotesDataControlServer,
        selfUserDisplayName: String,
        selfUserEndpointID: String,
        endpointID: String,
    )

    fun setLanguage(language: String)
}
