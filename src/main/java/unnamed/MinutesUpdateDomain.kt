package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer

/** The manual notes of the meeting: loaded from the web server, updated by the control server. */
interface MinutesUpdateDomain {
    suspend fun load()

    suspend fun update(meetingNotes: MeetingNotesDataControlServer)
}
