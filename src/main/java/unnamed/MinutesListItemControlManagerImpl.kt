/*
 * Sends edits and deletions of meeting transcript lines and summary items to the remote data
 * source, tagging each request with the session's meeting URL and the caller's session ID. Each
 * result passes through emitResult, which republishes only OnFail or ErrorResult values on a
 * shared flow read through getEvents; other results are dropped.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class MinutesListItemControlManagerImpl(
    private val minutesWebServiceManager: MinutesRemoteDataSource,
    private val selfUserRepository: CallStateProvider,
    private val conferenceDataRepository: MeetingSession,
    private val minutesRepository: MinutesRepository,
) : MinutesListItemControlManager {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * result emitted while nobody collects is lost.
     */
    private val events = MutableSharedFlow<ApiCallResult>()
    override val getEvents: Flow<ApiCallResult> get() = events

    private suspend fun emitResult(result: ApiCallResult) {
        when (result) {
            is OnFail, is ErrorResult -> {
                events.emit(result)
            }

            else -> {
                // no-op
            }
        }
    }

    override suspend fun deleteAllStt() {
        minutesWebServiceManager.clearSpeechData(
            conferenceID = conferenceDataRepository.meetingUrl,
            endpointID = selfUserRepository.sessionId,
        ).also { emitResult(result = it) }
    }

    override suspend fun requestGptSummary(): Boolean {
        val langId = minutesRepository.getLanguageId()
        // The result is emitted first and then tested, so true means it was an ApiFailure: true
        // signals failure.
        return minutesWebServiceManager.updateLanguage(
            conferenceID = conferenceDataRepository.meetingUrl,
            endpointID = selfUserRepository.sessionId,
            language = langId,
        ).also { emitResult(result = it) } is ApiFailure
    }

    override suspend fun requestSttModify(seq: Int, message: String) {
        minutesWebServiceManager.saveSpeechMessage(
            conferenceID = conferenceDataRepository.meetingUrl,
            endpointID = selfUserRepository.sessionId,
            message = message,
            seq = seq,
        ).also { emitResult(result = it) }
    }

    override suspend fun requestSttDelete(seq: Int) {
        minutesWebServiceManager.removeSpeechSeq(
            conferenceID = conferenceDataRepository.meetingUrl,
            endpointID = selfUserRepository.sessionId,
            seq = seq,
        ).also { emitResult(result = it) }
    }

    override suspend fun requestGptDelete(id: String) {
        // Summary items are addressed by id and session only, and no meeting URL is sent.
        minutesWebServiceManager.deleteMinutesItem(
            endpointID = selfUserRepository.sessionId,
            id = id,
        ).also { emitResult(result = it) }
    }

    override suspend fun requestGptModify(id: String, message: String) {
        minutesWebServiceManager.updateMinutesItem(
            endpointID = selfUserRepository.sessionId,
            id = id,
            message = message,
        ).also { emitResult(result = it) }
    }
}
