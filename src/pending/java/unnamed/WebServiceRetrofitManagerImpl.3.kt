package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// This file holds part of the class that implements the remote meeting API over Retrofit.
// It covers the session, chat, GPT summary, file upload and meeting notes requests.
// Used here, declared in other parts:
//   private fun toApiResult(response: Response<out Any>): ApiResult
class WebServiceRetrofitManagerImpl: RemoteMeetingApi{
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI
    private val accessToken: String
    private val serverUrl: String
    private val defaultPageSize: Int

    override suspend fun serverAccessInfo(sessionType: String): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.serverAccessInfo(sessionType, "authString"))
        }
        catch (e: Exception){
            // Any exception becomes an ErrorResult instead of being thrown. A null message turns
            // into the text "null", because toString is called on a nullable String.
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun modifyChatGpt(endpointID: String, sttID: String, message: String): ApiResult {
        val params = HashMap<String, String>()
        params["endpointID"] = endpointID
        params["summary"] = message

        return try{
            val endpointId = ImagePartFactory.createFormPart("endpointID", endpointID)
            val summary = ImagePartFactory.createFormPart("summary", message)

            toApiResult(conferenceRestAPI.postGPTModify(sttID, endpointId, summary))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestGuestAuthorizationKey(accessCode: String?, reservationID: String?): ApiResult {
        val data: HashMap<String, Any> = HashMap<String, Any>()
        val userInfo: HashMap<String, Any> = HashMap<String, Any>()
        userInfo.put("userType", "guest")
        userInfo.put("ID", "anonymous")
        userInfo.put("password", "anonymous")
        userInfo.put("deviceType", ServerConfig.AndroidDevice2)
        // A null accessCode or reservationID is left out of the map instead of being sent as null.
        if(accessCode != null){
            userInfo.put("accessCode", accessCode)
        }
        if(reservationID != null){
            userInfo.put("reservationID", reservationID)
        }
        data.put("userInfo", userInfo)

        return try{
            toApiResult(conferenceRestAPI.requestGuestAuthorizationKey(data))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun postImageFile(documentServer: String, conferenceID: String, title: String, imageBytesArray: ByteArray): ApiResult {
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val currentDateAndTime = sdf.format(Date())
        // The name uses the device's default locale and time zone, e.g. "[RemoteMeeting]Board-"
        // followed by 14 digits and ".jpg".
        val fileName = "[RemoteMeeting]${title}-${currentDateAndTime}.jpg"

        return try{
            // documentServer is given without a scheme, so https is added here.
            val docServer = "https://${documentServer}"
            val part = ImagePartFactory.createBytePart(serverUrl, fileName, imageBytesArray)
                ?: throw Exception("file is invalid")

            toApiResult(conferenceRestAPI.postImageFile(docServer, conferenceID, part))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getGPTList(conferenceID: String, seq: Int?): ApiResult {
        return try{
            // The page size is always defaultPageSize, and a null seq is passed through unchanged.
            val pageSize = defaultPageSize
            toApiResult(conferenceRestAPI.getGPTRequestList(conferenceID, seq, pageSize))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun deleteGptSummary(conferenceID: String, endpointID: String, seq: Int): ApiResult {
        return try{
            val params: HashMap<String, Any> = HashMap<String, Any>()
            params["conferenceID"] = conferenceID
            params["endpointID"] = endpointID
            params["seq"] = seq

            // The conference ID is also passed as the first argument, ahead of seq and the body
            // map.
            val key = conferenceID
            toApiResult(conferenceRestAPI.deleteSummaryGptSttList(key, seq, params))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun postDocumentFile(documentServer: String, fileName: String, fileLength: Long, stream: InputStream, requestProgress: ProgressRequestBody.ProgressListener?): ApiResult {
        return try{
            // The stream is not closed in this method, so the caller still owns it.
            val part = ImagePartFactory.createFilePart(accessToken, UploadRequest(fileName).also {
                it.fileLength = fileLength
                it.stream = stream
            }, requestProgress) ?: throw Exception()
            toApiResult(conferenceRestAPI.postDocumentFile(documentServer, part))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun sendMinutes(
        conferenceID: String,
        agenda: String?,
        participants: String?,
        tasks: List<MeetingNotesTask>?,
        notes: String?,
        lasUpdatedUser: String,
        ): ApiResult {
        // This is built outside the try, so an exception from these constructors reaches the
        // caller instead of becoming an ErrorResult.
        val meetingNotesWebDataRequest = MeetingNotesDataWebSever(
            participants,
            agenda,
            tasks,
            notes,
            lasUpdatedUser
        ).also {
            // Date().time is epoch milliseconds, which does not depend on the device time zone.
            it.lastUpdatedTimeUTC = Date().time
            it.conferenceID = conferenceID
        }

        return try{
            val meetingNotes =
                MeetingNotes(meetingNotesWebDataRequest)
            toApiResult(conferenceRestAPI.sendMinutes(conferenceID, meetingNotes))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }
}
