package unnamed

/** Sends the meeting's notes to e-mail addresses (ShareEmailSenderImpl). */
interface ShareEmailSender {
    suspend fun send(emailAddress: String): ApiCallResult
}

/** The notes held in the repository, saved on the web server with the addresses to send them to. */
class ShareEmailSenderImpl(
    private val minutesRemoteDataSource: MinutesRemoteDataSource,
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
    private val minutesRepository: MinutesRepository,
) : ShareEmailSender {
    override suspend fun send(emailAddress: String): ApiCallResult {
        val notes = minutesRepository.getMinutesData()
        return minutesRemoteDataSource.sendShareEmail(
            ShareEmailDataModel(conferenceDataRepository.meetingUrl, selfUserRepository.roomName, notes.agenda,
                notes.participants, notes.tasks, notes.notes, emailAddress)
        )
    }
}
