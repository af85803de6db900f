/*
 * Declares the suspending remote calls for meeting minutes. They read speech-to-text records by
 * sequence or by date, meeting notes, and STT/GPT and ChatGPT item lists, and they change, remove
 * or share those records. Calls are keyed by conference id and, for writes, also by endpoint id.
 * Read calls return nullable data, while write calls report through ApiCallResult, and the
 * share-email check returns a plain Boolean.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel

public interface MinutesRemoteDataSource {
    public suspend fun getSpeechDataFromSeq(conferenceId: String, firstSeq: Int): List<SpeechToTextData>?

    public suspend fun checkShareEmail(shareEmailData: ShareEmailDataModel): Boolean

    public suspend fun getMeetingNotesData(conferenceId: String): MeetingNotesDataControlServer?

    public suspend fun getSpeechDataByDate(conferenceId: String, date: Long): List<SpeechToTextData>?

    public suspend fun deleteMinutesItem(endpointID: String, id: String): ApiCallResult

    /**
     * combinedSeq is a nullable Double, unlike the Int seq taken elsewhere, so Int values must be
     * converted before being passed.
     */
    public suspend fun getSttGptItems(conferenceID: String, combinedSeq: Double?): List<SttGptItemModel>?

    public suspend fun clearSpeechData(conferenceID: String, endpointID: String): ApiCallResult

    /**
     * seq may be null here, whereas the write calls below require one.
     */
    public suspend fun getChatGptItems(conferenceID: String, seq: Int?): List<ChatGPTModel>?

    public suspend fun saveSpeechMessage(
        conferenceID: String,
        endpointID: String,
        message: String,
        seq: Int,
    ): ApiCallResult

    public suspend fun sendShareEmail(shareEmailData: ShareEmailDataModel): ApiCallResult

    public suspend fun removeSpeechSeq(conferenceID: String, endpointID: String, seq: Int): ApiCallResult

    public suspend fun deleteSpeechMessage(conferenceID: String, endpointID: String, seq: Int): ApiCallResult

    public suspend fun updateLanguage(conferenceID: String, endpointID: String, language: String): ApiCallResult

    public suspend fun updateMinutesItem(
        endpointID: String,
        id: String,
        message: String,
    ): ApiCallResult
}
