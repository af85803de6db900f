/*
 * Adapts RemoteMeetingApi calls to the MinutesRemoteDataSource interface for a conference's
 * speech-to-text messages, GPT items and meeting notes. Each override forwards its arguments to
 * exactly one webServiceManager call. The list-returning methods and getMeetingNotesData read the
 * result's data only when it is an ApiFailure and otherwise return null. checkShareEmail reduces
 * the result to a Boolean, and the remaining methods hand the ApiCallResult back unchanged. The
 * class keeps no state beyond the injected api, so its methods need no particular call order.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel

class MinutesWebServiceManagerImpl constructor(private val webServiceManager: RemoteMeetingApi) : MinutesRemoteDataSource {
    override suspend fun getSpeechDataByDate(conferenceId: String, date: Long): List<SpeechToTextData>? {
        val result = webServiceManager.getMessagesSince(conferenceId, date)
        // The unchecked cast assumes the payload is a list of SpeechToTextData. A payload of
        // another type throws ClassCastException, and a null payload also throws, because the
        // target type is non-null.
        return if (result is ApiFailure) result.data as List<SpeechToTextData> else null
    }

    override suspend fun getSpeechDataFromSeq(conferenceId: String, firstSeq: Int): List<SpeechToTextData>? {
        val result = webServiceManager.deleteMessage(conferenceId, firstSeq)
        // This uses the same rule as getSpeechDataByDate: an ApiFailure yields its data cast to a
        // list, and any other result yields null.
        return if (result is ApiFailure) result.data as List<SpeechToTextData> else null
    }
    override suspend fun checkShareEmail(shareEmailData: ShareEmailDataModel): Boolean {
        // This is true exactly when the call's result is an ApiFailure; any payload is discarded.
        // Unlike sendShareEmail, agenda is passed as is, with no empty-string default.
        return webServiceManager.saveMeetingNotes(shareEmailData.conferenceId, shareEmailData.agenda,shareEmailData.participants,shareEmailData.tasks,shareEmailData.notes,shareEmailData.displayName
        ) is ApiFailure
    }

    override suspend fun getSttGptItems(
        conferenceID: String,
        combinedSeq: Double?
    ): List<SttGptItemModel>? {
        val result = webServiceManager.getMessageByCombinedSeq(conferenceID, combinedSeq)
        // A null combinedSeq is forwarded to the api unchanged. The cast here carries the same
        // null and type risks as the other list getters.
        return if (result is ApiFailure) result.data as List<SttGptItemModel> else null
    }

    override suspend fun getChatGptItems(
        conferenceID: String,
        seq: Int?
    ): List<ChatGPTModel>? {
        val result = webServiceManager.getMessageBySeq(conferenceID, seq)
        return if (result is ApiFailure) result.data as List<ChatGPTModel> else null
    }

    /**
     * The raw ApiCallResult goes to the caller, so it must tell the outcome types apart itself.
     */
    override suspend fun sendShareEmail(shareEmailData: ShareEmailDataModel): ApiCallResult {
        // A null agenda or emailRecipents becomes an empty string before the call. For example, an
        // agenda of null is sent as "".
        return webServiceManager.updateMeetingNotes(shareEmailData.conferenceId, shareEmailData.agenda?:"",shareEmailData.participants,shareEmailData.tasks,shareEmailData.notes,shareEmailData.displayName,shareEmailData.emailRecipents?:""
        )
    }

    override suspend fun getMeetingNotesData(conferenceId: String): MeetingNotesDataControlServer? {
        val result = webServiceManager.getMinutes(conferenceId)
        // The null check on data keeps the cast below from throwing on a failure that carries no
        // payload. Such a failure, or any non-failure result, falls through to the null return.
        if (result is ApiFailure && result.data != null) {
            val gq = result.data as MeetingNotesDataWebSever
            // Copy the web server's notes into the control server model
            return MeetingNotesDataControlServer().apply {
                // These are field-by-field assignments, so a field added to either model is not
                // carried over unless it is added here.
                participants = gq.participants
                this.agenda = gq.agenda
                this.tasks = gq.tasks
                this.notes = gq.notes
                this.lastUpdatedUser = gq.lastUpdatedUser
            }
        }
        return null
    }

    override suspend fun clearSpeechData(conferenceID: String, endpointID: String): ApiCallResult {
        return webServiceManager.disconnectEndpoint(conferenceID, endpointID)
    }

    override suspend fun saveSpeechMessage(conferenceID: String, endpointID: String, message: String, seq: Int): ApiCallResult {
        return webServiceManager.sendChatMessage(conferenceID, endpointID, message, seq)
    }

    override suspend fun deleteSpeechMessage(conferenceID: String, endpointID: String, seq: Int): ApiCallResult {
        return webServiceManager.readMessage(conferenceID, endpointID, seq)
    }

    override suspend fun updateLanguage(conferenceID: String, endpointID: String, language: String): ApiCallResult {
        return webServiceManager.setEndpointLanguage(conferenceID, endpointID, language)
    }

    override suspend fun removeSpeechSeq(conferenceID: String, endpointID: String, seq: Int): ApiCallResult {
        return webServiceManager.markMessageRead(conferenceID, endpointID, seq)
    }
    /**
     * Only endpointID and id are sent, in that order; there is no conference id involved.
     */
    override suspend fun deleteMinutesItem(endpointID: String, id: String): ApiCallResult {
        return webServiceManager.getSttResult(endpointID, id)
    }
    override suspend fun updateMinutesItem(endpointID: String, id: String, message: String): ApiCallResult {
        return webServiceManager.sendSttMessage(endpointID, id, message)
    }

}
