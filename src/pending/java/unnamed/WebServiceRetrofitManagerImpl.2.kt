package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SigningKeyData
import java.util.Date
import java.util.HashMap

// Sends requests to the conference API and turns each response into an API result;
// a failed request yields an error result carrying the exception message.
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val serverUrl: String,
    private val languageString: String,
    private val defaultPageSize: Int
) : WebServiceRetrofitManager {
    override suspend fun getChannelList(customerId: String): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.getChannelList(customerId, languageString))
        } catch (e: Exception) {
            // e.message can be null, and toString() then gives the text "null", so the error
            // result never holds a null message. The other methods catch errors the same way.
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun conferenceRecordData(cdr: CDR): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.cdrEndpointRecord(cdr))
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun getStartLockConference(companyID: String): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.getCompanyOption(companyID))
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun requestChatGpt(
        conferenceID: String,
        endpointID: String,
        language: String
    ): ApiResult {
        return try {
            // Each value goes in as its own form part, in the order postGPTRequest takes its
            // parameters.
            val conferenceIDPart = ImagePartFactory.createFormPart("conferenceID", conferenceID)
            val endpointIDPart = ImagePartFactory.createFormPart("endpointID", endpointID)
            // A summary is always requested. Only the language changes from call to call.
            val summarizePart = ImagePartFactory.createFormPart("summarize", true)
            val languagePart = ImagePartFactory.createFormPart("language", language)
            toApiResult(
                conferenceRestAPI.postGPTRequest(
                    conferenceIDPart,
                    endpointIDPart,
                    summarizePart,
                    languagePart
                )
            )
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun sendShareMinutes(
        conferenceID: String,
        agenda: String?,
        participants: String?,
        tasks: List<MeetingNotesTask>?,
        notes: String?,
        lasUpdatedUser: String,
        emailRecipients: String?
    ): ApiResult {
        // The notes are built outside the try, so a failure while building them is thrown to the
        // caller instead of being returned as an error result.
        val data =
            MeetingNotesDataWebSever(participants, agenda, tasks, notes, lasUpdatedUser).apply {
                // Milliseconds since the epoch, which do not depend on the device time zone.
                lastUpdatedTimeUTC = Date().time
                this.conferenceID = conferenceID
                this.emailRecipients = emailRecipients
                this.emailSender = null
                // This always asks for the notes to be shared by email. emailRecipients may still
                // be null.
                needEmailShare = true
            }
        return try {
            val minute = MeetingNotes(data)
            toApiResult(conferenceRestAPI.sendMinutes(conferenceID, minute))
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun sendUserSelectLayout(layoutID: String): ApiResult {
        return try {
            // The request body is a map with the single key conferenceLayoutID.
            val layoutParams = HashMap<String, Any>().also {
                it["conferenceLayoutID"] = layoutID
            }
            toApiResult(conferenceRestAPI.postLayoutUseData(layoutParams))
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun checkSigningApk(hashKey: String): ApiResult {
        return try {
            val signingKeyData = SigningKeyData(hashKey)
            toApiResult(conferenceRestAPI.postCheckApplicationSigning(signingKeyData))
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

    override suspend fun loginUser(authorizationString: String): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.loginUser("login", "1", languageString))
        } catch (e: Exception) {
            ApiErrorResult(e.message.toString())
        }
    }

}
