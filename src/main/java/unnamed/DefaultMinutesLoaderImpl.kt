package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer

/** Loads the meeting's saved notes from the web server into the repository and keeps them current. */
class DefaultMinutesLoaderImpl(
    private val minutesRemoteDataSource: MinutesRemoteDataSource,
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
    private val minutesRepository: MinutesRepository,
) : MinutesUpdateDomain {
    override suspend fun load() {
        minutesRemoteDataSource.getMeetingNotesData(conferenceDataRepository.meetingUrl)?.let { update(it) }
    }

    override suspend fun update(meetingNotes: MeetingNotesDataControlServer) {
        minutesRepository.setMinutesData(meetingNotes)
    }
}
