/*
 * Handles speech-to-text events and loads stored transcript pages for the current meeting.
 * Incoming start, stop, language and delete messages update minutesRepository and are turned into
 * results for the caller. Endpoint IDs are compared with selfUserRepository's IDs and resolved to
 * names through conferenceDataRepository. Speech, deletion and page conversions all go through one
 * sttConverter, so its lastSeq reflects what was converted before.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStartedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStopData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdateData

import java.util.Date

class SttUpdateDomainImpl(
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
    private val minutesRepository: MinutesRepository,
    private val minutesWebServiceManager: MinutesRemoteDataSource
) : SttUpdateDomain, SttUpdateListener {
    /**
     * Created and registered with this instance as listener at construction, so it exists before
     * any method below runs.
     */
    val sttConverter: SttConverter = minutesRepository.createSttConverter().also {
        it.registerListener(this)
    }
    /**
     * Read only by enforceSttLimit: a sortOrder of 50 keeps STT enabled, while 51 disables it.
     */
    private val maxSttCount = 50

    override suspend fun receiveSttStart(startData: TranslateStartedData): SttStartResult {
        // A successful start stores the language, sets the status on and reports whether this user
        // started it. A failed start resets the status only when this user sent it; failures from
        // others change nothing.
        return if (startData.isStartOk) {
            minutesRepository.setLanguage(startData.language)
            minutesRepository.updateSttStatus(true)
            SttStartResult(true, startData.endpointID == selfUserRepository.sessionId)
        } else if (startData.endpointID == selfUserRepository.sessionId) {
            minutesRepository.updateSttStatus(false)
            SttStartResult(false, true)
        } else {
            SttStartResult(false, false)
        }
    }

    override suspend fun receiveSttLanguageChange(updateData: TranslateUpdateData): SttLanguageChangedData? {
        minutesRepository.setLanguage(updateData.language)
        // The language is stored in every case, but a result is returned only for a non-isAMSMsg
        // update from another endpoint whose name resolves.
        if (!updateData.isAMSMsg && updateData.endpointID != selfUserRepository.sessionId) {
            conferenceDataRepository.resolveEndpoint(updateData.endpointID)?.let {
                return SttLanguageChangedData(updateData.language, it)
            }
        }
        return null
    }


    override suspend fun getMoreSttList(): SttItemList? {
        // Paging needs an earlier conversion to set lastSeq; without one this returns null and
        // makes no remote call.
        val lastSeq = sttConverter.lastSeq ?: return null
        val result =
            minutesWebServiceManager.getSpeechDataFromSeq(
                conferenceDataRepository.meetingUrl,
                lastSeq
            )
        // Null and empty results both give null.
        if (result.isNullOrEmpty()) return null
        return sttConverter.convert(result)
    }

    override suspend fun getDefaultSttList(): SttItemList? {
        // Uses the current time in epoch milliseconds as the query point.
        val result = minutesWebServiceManager.getSpeechDataByDate(
            conferenceDataRepository.meetingUrl,
            Date().time
        )
        return sttConverter.convert(result ?: return null)
    }

    override suspend fun receiveSttStop(stopData: TranslateStopData): SttStatus? {
        minutesRepository.updateSttStatus(false)
        // The status is set off before branching. A stop from this user gives Disabled, and a stop
        // from another user gives STTStopByOther, or null if the name doesn't resolve. An isAMSMsg
        // stop also disables STT and gives Idle.
        return if (!stopData.isAMSMsg()) { // 자동발동 된 STT TRANSLATE_STOP 이 아닌 경우
            when (stopData.endpointID) {
                selfUserRepository.sessionId -> SttStatus.Disabled // User TRANSLATE_STOP
                else -> // 다른 사용자에 의한 TRANSLATE_STOP
                    conferenceDataRepository.resolveEndpoint(stopData.endpointID)
                        ?.let { SttStatus.STTStopByOther(it) }
            }
        } else { // 자동 발동된 STT TRANSLATE_STOP
            minutesRepository.setSttEnabled(false)
            SttStatus.Idle
        }
    }

    override suspend fun receiveSpeechToText(speechToText: SpeechToTextData): SttUpdateResult? {
        return sttConverter.convertSpeech(speechToText)
    }

    override fun getEndPointName(endPointID: String): String? {
        return conferenceDataRepository.resolveEndpoint(endPointID)
    }

    override suspend fun enforceSttLimit() {
        minutesRepository.setSttEnabled(conferenceDataRepository.sortOrder <= maxSttCount)
    }

    override suspend fun receiveSttDeleted(readMessage: STTDeletedData): SttUpdateResult? {
        return sttConverter.convertDeleted(readMessage)
    }

    override fun isSelfEndPoint(endPointID: String): Boolean =
        selfUserRepository.sessionId == endPointID

    /**
     * Compares against selectedId, not sessionId as isSelfEndPoint does.
     */
    override fun isOwnerEndPoint(endPointID: String): Boolean = selfUserRepository.selectedId == endPointID

    override fun getEndPointLabel(endPointID: String): String? = conferenceDataRepository.resolveEndpointId(endPointID)
}
