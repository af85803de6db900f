package unnamed

class MinutesListItemControlManagerImpl(
    private val minutesWebServiceManager: MinutesRemoteDataSource,
    private val selfUserRepository: CallStateProvider,
    private val conferenceDataRepository: MeetingSession,
    private val minutesRepository: MinutesRepository,
) : MinutesListItemControlManager {

    private val events = MessageChannel<ApiResult>()
    override val getEvents: CollectableFlow<ApiResult> get() = events

    /**
     * Only OnFail and ErrorResult reach getEvents; every other result is dropped, so collectors
     * see failures alone.
     */
    private suspend fun emitResult(result: ApiResult) {
        when (result) {
            is OnFail, is ErrorResult -> {
                events.emit(result)
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Host name and session id are read again on every call, so each request uses the current
     * values.
     */
    override suspend fun deleteAllStt() {
        minutesWebServiceManager.clearSpeechData(
            hostName = conferenceDataRepository.hostName,
            sessionId = selfUserRepository.getSessionId(),
        ).also { emitResult(result = it) }
    }

    /**
     * Returns true when the language update result is ApiFailure, false otherwise.
     */
    override suspend fun requestGptSummary(): Boolean {
        val langId = minutesRepository.getLanguageId()
        return minutesWebServiceManager.updateLanguage(
            hostName = conferenceDataRepository.hostName,
            sessionId = selfUserRepository.getSessionId(),
            languageId = langId,
        ).also { emitResult(result = it) } is ApiFailure
    }

    override suspend fun requestSttModify(seq: Int, message: String) {
        minutesWebServiceManager.saveSpeechMessage(
            hostName = conferenceDataRepository.hostName,
            sessionId = selfUserRepository.getSessionId(),
            message = message,
            speechDataSeq = seq,
        ).also { emitResult(result = it) }
    }

    override suspend fun requestSttDelete(seq: Int) {
        minutesWebServiceManager.removeSpeechSeq(
            hostName = conferenceDataRepository.hostName,
            sessionId = selfUserRepository.getSessionId(),
            speechDataSeq = seq,
        ).also { emitResult(result = it) }
    }

    /**
     * Minutes items are addressed by session id and item id only; unlike the speech-data calls, no
     * host name is sent.
     */
    override suspend fun requestGptDelete(id: String) {
        minutesWebServiceManager.deleteMinutesItem(
            sessionId = selfUserRepository.getSessionId(),
            id = id,
        ).also { emitResult(result = it) }
    }

    override suspend fun requestGptModify(id: String, message: String) {
        minutesWebServiceManager.updateMinutesItem(
            sessionId = selfUserRepository.getSessionId(),
            id = id,
            message = message,
        ).also { emitResult(result = it) }
    }
}
