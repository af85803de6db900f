/*
 * Implements RemoteMeetingApi by turning each call into one request on the injected
 * ConferenceRestAPI and folding the Retrofit Response into an ApiCallResult. Each public method
 * builds its payload (plain maps, nested maps, multipart parts or transaction objects), awaits the
 * suspend REST call inside a try, and hands the Response to toApiResult. toApiResult checks the
 * HTTP status, then the server's return code through isSuccessResponse, with a special path for
 * 40124. checkVersionUpdate first asks toVersionUpdateResult, which reads the response headers
 * through hasForcedHeader. The class holds no mutable state: only fixed part names, a page size
 * and the locale language read at construction.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseBase
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.TwoFactorAuth
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import okhttp3.Headers
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import retrofit2.Response
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SigningKeyData
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.ChangePassword
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.ChangePasswordData
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.RegisterDevices
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Every request in the class goes through conferenceRestAPI, and every public method returns an
 * ApiCallResult instead of throwing for failures raised inside its try block.
 */
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
) : RemoteMeetingApi {
    /**
     * Multipart key for file bodies in uploadFile, uploadLogFile, uploadDocument and
     * updateProfileWithImage.
     */
    private val filePartName: String = "file"
    /**
     * Multipart key used only by uploadDocumentImage.
     */
    private val capturedFilePartName: String = "capturedFile"
    /**
     * Read once when the instance is built, so a later change of the default locale does not reach
     * getCustomerInfo or loginWithAuthorization; reportDeviceVersions reads the locale again on
     * each call instead.
     */
    private val language: String = Locale.getDefault().language
    /**
     * Page size sent by getMessageBySeq, getMessagesSince, deleteMessage and
     * getMessageByCombinedSeq; none of them lets the caller choose another size.
     */
    private val defaultPageSize: Int = 25

    /**
     * Turns a user ID into the key passed to getHistoryList and searchHistory: SHA-1 over the
     * UTF-8 bytes, giving 20 digest bytes and so always 40 lowercase hex characters.
     */
    private fun sha1Hex(str: String): String {
        try {
            val md = MessageDigest.getInstance("SHA-1")
            val byteVal = str.toByteArray(Charset.forName("UTF-8"))
            md.update(byteVal)
            val byteData = md.digest()
            val sb = StringBuilder()
            // Each byte becomes exactly two hex digits: 10 gives "0a", and a negative byte such as
            // -1 gives "ff", because the formatter treats a negative Byte as unsigned.
            for (b: Byte in byteData) sb.append(String.format("%02x", b))
            return sb.toString()
        } catch (e: Exception) {
            // Any failure, such as a missing SHA-1 provider, is rethrown unchecked; both callers
            // run this inside their try, so it ends up as an ErrorResult.
            throw RuntimeException(e)
        }
    }

    /**
     * Reports whether the body can be treated as a WebResponseBase. A body of another type prints
     * its stack trace and gives false instead of throwing.
     */
    private fun isWebResponseBody(result: Response<*>): Boolean {
        return try {
            val responseBase = result.body() as WebResponseBase<*>
            true
        } catch (e: ClassCastException) {
            e.printStackTrace()
            false
        }
    }

    private fun hasForcedHeader(headers: Headers): Boolean {
        // Always false off-device. On device, any parsed ResponseHeader counts unless optional
        // updates are skipped; then it needs forced == "1". No parsable header gives false.
        return if (ServerConfig.isAndroidDevice()) {
            ResponseHeader.getResponseHeaderInstance(headers)
                ?.run { forced == "1" || !ReleaseFlags.skipOptionalUpdate }
                ?: false
        } else {
            false
        }
    }

    /**
     * Maps a response to a result in a fixed order. For example, HTTP 500 gives OnFail(500,
     * unescaped HTTP message). HTTP 200 with returnCode "40100" gives OnSuccess(40100,
     * returnData). "40124" gives OnFail carrying the body as JSON, and another numeric code such
     * as "40200" gives OnFail(40200, unescaped server message).
     */
    private fun toApiResult(response: Response<*>): ApiCallResult {
        // The HTTP status is checked first, so the body of a non-2xx response is never read.
        if (!response.isSuccessful) {
            return OnFail(
                response.code(),
                AppUtils.unescapeHtml(response.message())
            )
        }

        return try {
            // A body that is not a WebResponseBase throws here and lands in the catch below.
            val webResponseBase = response.body() as WebResponseBase<*>

            // Success needs both the type check and the 40100 return code; anything else falls
            // through to the failure branches.
            if (isWebResponseBody(response) && isSuccessResponse(webResponseBase)) {
                OnSuccess(
                    webResponseBase.returnCode.toInt(),
                    webResponseBase.returnData
                )
            } else if (FileUtils.parseIntSafe(webResponseBase.returnCode) == ServerConfig.ErrorCode40124) {
                // The second login step: as in WebServiceManager, the whole answer (its token) is the message.
                OnFail(ServerConfig.ErrorCode40124, com.google.gson.Gson().toJson(webResponseBase))
            } else {
                // Unlike the checks above, which use parseIntSafe, toInt throws on a non-numeric
                // returnCode, and that case becomes an ErrorResult.
                OnFail(
                    webResponseBase.returnCode.toInt(),
                    AppUtils.unescapeHtml(webResponseBase.message)
                )
            }
        } catch (exception: Exception) {
            // This catch reports the HTTP status as text (for example "200") rather than the
            // exception message that the public methods use.
            ErrorResult(response.code().toString())
        }
    }

    // Returns an update request when the response headers demand a version update.
    private fun toVersionUpdateResult(response: Response<*>): ApiCallResult? {
        // The header is parsed here inside hasForcedHeader and then parsed again below to build
        // the request.
        return if (hasForcedHeader(response.headers())) {
            OnUpdateRequest(ResponseHeader.getResponseHeaderInstance(response.headers()))
        } else {
            // Null tells checkVersionUpdate to fall back to the normal body handling in
            // toApiResult.
            null
        }
    }

    /**
     * Posts a three-key map through sendAccessLog. The body key is "endpointID", spelled
     * differently from the parameter name.
     */
    override suspend fun sendEndpointAction(
        conferenceID: String,
        endPointID: String,
        action: String
    ): ApiCallResult {
        return try {
            val bodyAnyMap = HashMap<String, Any>()
            bodyAnyMap["conferenceID"] = conferenceID
            bodyAnyMap["endpointID"] = endPointID
            bodyAnyMap["action"] = action

            toApiResult(
                conferenceRestAPI.sendAccessLog(bodyAnyMap)
            )
        } catch (exception: Exception) {
            // An exception with no message turns into the text "null" here, because toString is
            // called on the nullable message; the same holds for every catch of this form below.
            ErrorResult(exception.message.toString())
        }
    }

    /**
     * Issues the argument-free deleteUserBackground request and returns its mapped result.
     */
    override suspend fun fetchSettings(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.deleteUserBackground())
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    /**
     * Sends the token and code in a TwoFactorAuth whose third field is always the literal
     * "android".
     */
    override suspend fun exchangeAuthCode(
        token: String,
        code: String
    ): ApiCallResult {
        return try {
            toApiResult(
                conferenceRestAPI.requestLoginCode(
                    TwoFactorAuth(
                        token,
                        code,
                        "android"
                    )
                )
            )
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    /**
     * The base date is sent as an eight-digit yyyyMMdd string, together with the device's default
     * time-zone ID, such as "Europe/Berlin", so the server can interpret the date locally.
     */
    override suspend fun listHistoryByDate(
        baseDate: Calendar,
        getCount: Int,
        type: String,
    ): ApiCallResult {
        return try {
            val st = AppUtils.getCalendarToStringDateFormat(baseDate, "yyyyMMdd")
            toApiResult(
                conferenceRestAPI.requestReservationListByCount(
                    st,
                    type,
                    getCount,
                    TimeZone.getDefault().id
                )
            )
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    /**
     * Sends the file ID under "documentFileID", together with conferenceID, through
     * deleteDocumentShare.
     */
    override suspend fun downloadConferenceFile(
        conferenceID: String,
        fileId: String,
    ): ApiCallResult {
        return try {
            val requestMap = HashMap<String, Any>()
            requestMap["documentFileID"] = fileId
            requestMap["conferenceID"] = conferenceID

            toApiResult(conferenceRestAPI.deleteDocumentShare(requestMap))
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    /**
     * Both bounds use the same yyyyMMdd format and the device's default time zone. This method
     * does not check that startDate comes before endDate.
     */
    override suspend fun listRecordsBetween(
        startDate: Calendar,
        endDate: Calendar,
    ): ApiCallResult {
        return try {
            val start: String = AppUtils.getCalendarToStringDateFormat(startDate, "yyyyMMdd")
            val end: String = AppUtils.getCalendarToStringDateFormat(endDate, "yyyyMMdd")
            toApiResult(
                conferenceRestAPI.requestReservationList(
                    start,
                    end,
                    TimeZone.getDefault().id
                )
            )
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    /**
     * Passes the language cached at construction, not the locale that is current at call time.
     */
    override suspend fun getCustomerInfo(customerId: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getChannelList(customerId, language))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun uploadCdr(cdr: CDR): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.cdrEndpointRecord(cdr))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getCompanyInfo(companyID: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getCompanyOption(companyID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Builds four form parts for postGPTRequest. The "summarize" part is always true; only the
     * conference, endpoint and language vary.
     */
    override suspend fun setEndpointLanguage(
        conferenceID: String,
        endpointID: String,
        language: String
    ): ApiCallResult {
        return try {
            val conferenceIDPart = ImagePartFactory.createFormPart("conferenceID", conferenceID)
            val endpointIDPart = ImagePartFactory.createFormPart("endpointID", endpointID)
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
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Differs from saveMeetingNotes only in the extras set here: the recipients, a cleared
     * emailSender and needEmailShare set to true. Both send through sendMinutes.
     */
    override suspend fun updateMeetingNotes(
        conferenceID: String,
        agenda: String?,
        participants: String?,
        tasks: List<MeetingNotesTask>?,
        notes: String?,
        lasUpdatedUser: String,
        emailRecipients: String?
    ): ApiCallResult {
        // Built outside the try, so an exception while constructing this object reaches the caller
        // instead of becoming an ErrorResult.
        val data =
            MeetingNotesDataWebSever(participants, agenda, tasks, notes, lasUpdatedUser).apply {
                // The timestamp is milliseconds since the epoch, taken when the notes are built
                // rather than when the server receives them.
                lastUpdatedTimeUTC = Date().time
                this.conferenceID = conferenceID
                this.emailRecipients = emailRecipients
                this.emailSender = null
                needEmailShare = true
            }
        return try {
            val minute = MeetingNotes(data)
            toApiResult(conferenceRestAPI.sendMinutes(conferenceID, minute))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The layout ID is sent under the key "conferenceLayoutID" through postLayoutUseData.
     */
    override suspend fun deleteCustomLayout(layoutID: String): ApiCallResult {
        return try {
            val layoutParams = HashMap<String, Any>().also {
                it["conferenceLayoutID"] = layoutID
            }
            toApiResult(conferenceRestAPI.postLayoutUseData(layoutParams))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Wraps the hash key in SigningKeyData and posts it through postCheckApplicationSigning.
     */
    override suspend fun verifyHashKey(hashKey: String): ApiCallResult {
        return try {
            val signingKeyData = SigningKeyData(hashKey)
            toApiResult(conferenceRestAPI.postCheckApplicationSigning(signingKeyData))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Sends the fixed values "login" and "1" with the cached language through loginUser.
     */
    override suspend fun loginWithAuthorization(authorizationString: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.loginUser("login", "1", language))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The second argument is always the literal "authString"; only sessionType varies.
     */
    override suspend fun requestSessionConfig(sessionType: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.serverAccessInfo(sessionType, "authString"))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun sendSttMessage(endpointID: String, sttID: String, message: String): ApiCallResult {
        val params = HashMap<String, String>()
        params["endpointID"] = endpointID
        params["summary"] = message

        return try{
            // Only these two form parts and sttID reach postGPTModify.
            val endpointId = ImagePartFactory.createFormPart("endpointID", endpointID)
            val summary = ImagePartFactory.createFormPart("summary", message)

            toApiResult(conferenceRestAPI.postGPTModify(sttID, endpointId, summary))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Builds {"userInfo": {...}} for a guest. accessCode and reservationID are added only when
     * non-null, so the server sees the keys missing rather than null values.
     */
    override suspend fun requestGuestAuthorizationKey(accessCode: String?, reservationID: String?): ApiCallResult {
        val data: HashMap<String, Any> = HashMap<String, Any>()
        val userInfo: HashMap<String, Any> = HashMap<String, Any>()
        userInfo.put("userType", "guest")
        userInfo.put("ID", "anonymous")
        userInfo.put("password", "anonymous")
        userInfo.put("deviceType", ServerConfig.AndroidDevice2)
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

    /**
     * Uploads JPEG bytes as a multipart part to a URL built for the given document server and
     * conference.
     */
    override suspend fun uploadDocumentImage(documentServer: String, conferenceID: String, title: String, imageBytesArray: ByteArray): ApiCallResult {
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        // Local date and time at second precision, so two captures with the same title in the same
        // second get the same file name.
        val currentDateAndTime = sdf.format(Date())
        // The name joins a fixed bracketed prefix, the title and the timestamp, and always ends in
        // ".jpg".
        val fileName = "[RemoteMeeting]${title}-${currentDateAndTime}.jpg"

        return try{
            // The URL is always https; documentServer is used as the host part and conferenceID is
            // appended directly after RestAPI.capturedImagePath with no separator added here.
            val docServer = "https://${documentServer}/${RestAPI.capturedImagePath}${conferenceID}"
            // A null part stops the upload with the message "file is invalid", which then comes
            // back as the ErrorResult text.
            val part = ImagePartFactory.createBytePart(capturedFilePartName, fileName, imageBytesArray)
                ?: throw Exception("file is invalid")

            toApiResult(conferenceRestAPI.postImageFile(docServer, part))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    /**
     * A null seq is forwarded as it is; each call asks for at most defaultPageSize items.
     */
    override suspend fun getMessageBySeq(conferenceID: String, seq: Int?): ApiCallResult {
        return try{
            toApiResult(conferenceRestAPI.getGPTRequestList(conferenceID, seq, defaultPageSize))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    /**
     * conferenceID and seq are passed both as separate arguments and inside the map, which also
     * carries endpointID.
     */
    override suspend fun readMessage(conferenceID: String, endpointID: String, seq: Int): ApiCallResult {
        return try{
            val params: HashMap<String, Any?> = HashMap<String, Any?>()
            params["conferenceID"] = conferenceID
            params["endpointID"] = endpointID
            params["seq"] = seq

            toApiResult(conferenceRestAPI.deleteSummaryGptSttList(conferenceID, seq, params))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    /**
     * This method never closes the caller's stream; the caller keeps ownership of it. In
     * uploadDocument, by contrast, the method opens its own stream and closes it.
     */
    override suspend fun uploadFile(documentServer: String, fileName: String, fileLength: Long, stream: InputStream, requestProgress: ProgressRequestBody.UploadProgressListener?): ApiCallResult {
        return try{
            val part = ImagePartFactory.createFilePart(filePartName, FileDataStream(fileName).also {
                it.size = fileLength
                it.stream = stream
            }, requestProgress) ?: throw Exception()
            toApiResult(conferenceRestAPI.postDocumentFile(documentServer, part))
        }
        catch (e: Exception){
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Same payload as updateMeetingNotes but without recipients or the e-mail share flag; the
     * object is also built outside the try.
     */
    override suspend fun saveMeetingNotes(
        conferenceID: String,
        agenda: String?,
        participants: String?,
        tasks: List<MeetingNotesTask>?,
        notes: String?,
        lasUpdatedUser: String,
        ): ApiCallResult {
        val meetingNotesWebDataRequest = MeetingNotesDataWebSever(
            participants,
            agenda,
            tasks,
            notes,
            lasUpdatedUser
        ).also {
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

    /**
     * Calls getUserBgDefaultList and maps its response in the same way as every other call.
     */
    override suspend fun checkSession(): ApiCallResult{
        return try {
            conferenceRestAPI.getUserBgDefaultList().let { toApiResult(it) }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The raw user ID is never sent: it is hashed by sha1Hex first, and the action is the literal
     * "list".
     */
    override suspend fun getUserHistoryPage(userId: String, page: Int, countPerPage: Int): ApiCallResult {
        return try {
            conferenceRestAPI.getHistoryList(sha1Hex(userId), "list", page, countPerPage).let { toApiResult(it) }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Sends the user ID with both the current and the new password inside ChangePasswordData.
     */
    override suspend fun changePassword(userID: String, currentPassword: String, password: String): ApiCallResult {
        return try {
            conferenceRestAPI.changePassword(ChangePassword(ChangePasswordData(userID = userID, currentPassword = currentPassword, password = password))).let { toApiResult(it)  }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Goes through changeInitPassword with currentPassword set to null, so only the user ID and
     * the new password are sent.
     */
    override suspend fun login(userID: String, password: String): ApiCallResult {
        return try {
            conferenceRestAPI.changeInitPassword(ChangePassword(ChangePasswordData(userID = userID, currentPassword = null, password = password))).let { toApiResult(it)  }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getMessagesSince(conferenceID: String, timeStamp: Long): ApiCallResult {
        return try {
            // The page size is always defaultPageSize, so callers cannot change it per request.
            conferenceRestAPI.getSttLogByTimestamp(conferenceID, timeStamp, defaultPageSize).let{toApiResult(it)}
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * A forcing header takes priority: when toVersionUpdateResult returns a request, the body is
     * never examined.
     */
    override suspend fun checkVersionUpdate(): ApiCallResult {
        return try {
            val response = conferenceRestAPI.checkVersionUpdate()
            toVersionUpdateResult(response) ?: toApiResult(response)
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun createReservation(reservationRepo: ReservationRepo): ApiCallResult {
        return try {
            conferenceRestAPI.createReservation(reservationRepo).let{toApiResult(it)}
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Requests getSttLogBySeq for the conference from seq onward, with the fixed page size.
     */
    override suspend fun deleteMessage(conferenceID: String, seq: Int): ApiCallResult = try {
        conferenceRestAPI
            .getSttLogBySeq(conferenceID, seq, defaultPageSize)
            .let { toApiResult(it) }
    } catch (e: Exception) {
        ErrorResult(e.message.toString())
    }

    /**
     * Forwards the reservation ID, repeat type and notification flag unchanged to
     * deleteReservation.
     */
    override suspend fun deleteReservation(resercationId: String, repeatType: String,        sendNotication: Boolean
    ): ApiCallResult = try {
        conferenceRestAPI
            .deleteReservation(resercationId, repeatType, sendNotication)
            .let { toApiResult(it) }
    } catch (e: Exception) {
        ErrorResult(e.message.toString())
    }

    override suspend fun documentConvertState(
        documentServer: String,
        uploadDir: String,
        fileId: String
    ): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.documentConvertState(documentServer, uploadDir, fileId))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Sends conferenceID and endpointID in one map through deleteAllGptSttList.
     */
    override suspend fun disconnectEndpoint(conferenceID: String, endpointID: String): ApiCallResult {
        return try {
            toApiResult(
                conferenceRestAPI.deleteAllGptSttList(
                    hashMapOf<String, Any?>().apply {
                        put("conferenceID", conferenceID)
                        put("endpointID", endpointID)
                    }
                )
            )
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Posts {"token": token} through regenerateTwoFactorAuthCode.
     */
    override suspend fun logout(token: String): ApiCallResult {
        return try {
            toApiResult(
                conferenceRestAPI.regenerateTwoFactorAuthCode(
                    hashMapOf("token" to token)
                )
            )
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Passes rcdRepo to createConference.
     */
    override suspend fun createChannel(rcdRepo: RCDRepo, channelNumber: Int, title: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.createConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getCustomLayoutItem(layoutID: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getCustomLayoutItem(layoutID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getCustomLayoutList(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getCustomLayoutList())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getMinutes(conferenceID: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getMinutes(conferenceID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getProfileDefaultList(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getProfileDefaultList())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * "layoutID" is added only when it is non-null, so a null layout sends just conferenceID and
     * layoutType.
     */
    override suspend fun saveLayout(
        conferenceID: String,
        layoutID: String?,
        layoutType: String
    ): ApiCallResult {
        return try {
            toApiResult(
                conferenceRestAPI.postCustomLayoutUseData(
                    hashMapOf<String, Any>().apply {
                        put("conferenceID", conferenceID)
                        put("layoutType", layoutType)
                        layoutID?.let {
                            put("layoutID", it)
                        }
                    }
                )
            )
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The map is built outside the try. The user name goes under "username", while the guest login
     * uses "ID".
     */
    override suspend fun loginWithPassword(id: String, password: String): ApiCallResult {
        val requestMap = hashMapOf<String, Any>(
            "userInfo" to hashMapOf(
                "userType" to "user",
                "username" to id,
                "password" to password,
                "deviceType" to ServerConfig.AndroidDevice2
            )
        )
        return try {
            toApiResult(conferenceRestAPI.requestAuthorizationKey(requestMap))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * accessToken is the identity provider's token of the user, sent with the provider's name.
     */
    override suspend fun loginWithIdp(
        idp: String,
        accessToken: String,
    ): ApiCallResult {
        // Same shape as loginWithPassword, but accessToken and idp take the place of username and
        // password; it goes through requestSSOLogin.
        val requestMap = hashMapOf<String, Any>(
            "userInfo" to hashMapOf(
                "userType" to "user",
                "accessToken" to accessToken,
                "idp" to idp,
                "deviceType" to ServerConfig.AndroidDevice2
            )
        )
        return try {
            val response = conferenceRestAPI.requestSSOLogin(requestMap)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun infoConference(conferenceID: String): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.infoConference(conferenceID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * A null fileDataStream sends a null part to setUserBackground instead of failing, and a null
     * from createFilePart is passed on in the same way.
     */
    override suspend fun uploadLogFile(fileDataStream: FileDataStream?): ApiCallResult {
        return try {
            val part = fileDataStream?.let {
                ImagePartFactory.createFilePart(filePartName, fileDataStream)
            }
            toApiResult(conferenceRestAPI.setUserBackground(part))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun joinConference(rcdRepo: RCDRepo): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.joinConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The message text goes under the key "sentence"; seq is sent as an integer in the same map.
     */
    override suspend fun sendChatMessage(
        conferenceID: String,
        endpointID: String,
        message: String,
        seq: Int,
    ): ApiCallResult {
        val bodyParams = hashMapOf<String, Any>()
        bodyParams.put("conferenceID", conferenceID)
        bodyParams.put("endpointID", endpointID)
        bodyParams.put("sentence", message)
        bodyParams.put("seq", seq)
        return try {
            toApiResult(conferenceRestAPI.putSttModify(bodyParams))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Wraps the device in RegisterDevices for sendDeviceRegister.
     */
    override suspend fun registerDevice(authoringString: String, device: Device): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.sendDeviceRegister(RegisterDevices(device)))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun leaveConference(rcdRepo: RCDRepo): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.leaveConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Sends {"userInfo": {"userType": "box", ...}} with the MAC address as both ID and password.
     */
    override suspend fun checkDeviceRegistered(macAddress: String): ApiCallResult {
        val userInfoParams = HashMap<String, Any>()
        val params = hashMapOf<String, Any>("userType" to "box", "ID" to macAddress, "password" to macAddress)
        userInfoParams["userInfo"] = params
        return try {
            toApiResult(conferenceRestAPI.requestAuthKeyByMacAddress(userInfoParams))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun sendInvitation(invitationRepo: InvitationRepo): ApiCallResult {
        return try {
            // The inner return leaves the method with the same value the try expression would
            // produce.
            return toApiResult(
                conferenceRestAPI.inviteConference(
                    invitationRepo,
                )
            )
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Calls getUserBackground and returns its mapped result.
     */
    override suspend fun getServerTime(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.getUserBackground())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun participateConference(rcdRepo: RCDRepo): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.participateConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun pingToRmServer(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.pingToRmServer())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Sends conferenceID, endpointID and seq in one map through deleteStt.
     */
    override suspend fun markMessageRead(conferenceID: String, endpointID: String, seq: Int): ApiCallResult {
        val params = HashMap<String, Any>()
        params["conferenceID"] = conferenceID
        params["endpointID"] = endpointID
        params["seq"] = seq
        return try {
            toApiResult(conferenceRestAPI.deleteStt(params))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The map allows null values, but only endpointID is put in it; id goes as a separate argument
     * to deleteGPT.
     */
    override suspend fun getSttResult(endpointID: String, id: String): ApiCallResult {
        val params = HashMap<String, Any?>()
        params["endpointID"] = endpointID
        return try {
            toApiResult(conferenceRestAPI.deleteGPT(id, params))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestContact(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.requestContact())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestPromotion(): ApiCallResult {
        return try {
            toApiResult(conferenceRestAPI.requestPromotion())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestRecentContact(): ApiCallResult {
        return try {
            val response = conferenceRestAPI.requestRecentContact()
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestReservationItem(reservationId: String): ApiCallResult {
        return try {
            val response = conferenceRestAPI.requestReservationItem(reservationId)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getDefaultSettings(): ApiCallResult {
        return try {
            val response = conferenceRestAPI.getAvatarDefaultList()
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun searchConferenceWithAccessCode(accessCode: String): ApiCallResult {
        return try {
            val response = conferenceRestAPI.searchConferenceWithAccessCode(accessCode)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun searchConferenceWithRoomNumber(roomNumber: Int): ApiCallResult {
        return try {
            val response = conferenceRestAPI.searchConferenceWithRoomNumber(roomNumber)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun shareReservation(reservationId: String): ApiCallResult {
        return try {
            val response = conferenceRestAPI.shareReservation(reservationId)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Builds {"device": {"deviceID": deviceID}} and sends it through logoutUser.
     */
    override suspend fun unregisterDevice(deviceID: String): ApiCallResult {
        val body = HashMap<String, Any>().apply {
            HashMap<String, Any>().also {
                it["deviceID"] = deviceID
            }.let {
                put("device", it)
            }
        }

        return try {
            val response = conferenceRestAPI.logoutUser(body)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Builds {"emailSendRequest": {"templateName": "resetPassword", "emailAddress": email}} for
     * requestSendFindPassword.
     */
    override suspend fun findUserByEmail(email: String): ApiCallResult {
        val body = HashMap<String, Any>().apply {
            HashMap<String, Any>().also {
                it["templateName"] = "resetPassword"
                it["emailAddress"] = email
            }.let {
                put("emailSendRequest", it)
            }
        }

        return try {
            val response = conferenceRestAPI.requestSendFindPassword(body)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun updateConference(rcdRepo: RCDRepo): ApiCallResult {
        return try {
            val response = conferenceRestAPI.updateConference(rcdRepo)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun updateConferenceUser(rcd: RCDRepo): ApiCallResult {
        return try {
            val response = conferenceRestAPI.updateConferenceUser(rcd)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    override suspend fun updateReservation(
        reservationRepo: ReservationRepo
    ): ApiCallResult {
        return try {
            val response = conferenceRestAPI.updateReservation(reservationRepo)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    /**
     * Like getUserHistoryPage, this sends the SHA-1 hex of userId, with the action "search" and
     * the keyword.
     */
    override suspend fun searchContacts(
        userId: String,
        keyword: String
    ): ApiCallResult {
        return try {
            val sha = sha1Hex(userId)
            val response = conferenceRestAPI.searchHistory(sha, "search", keyword)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    override suspend fun getMessageByCombinedSeq(
        conferenceID: String,
        combinedSeq: Double?
    ): ApiCallResult {
        return try {
            // A null combinedSeq is passed through unchanged. Each call asks for at most
            // defaultPageSize items.
            val response = conferenceRestAPI.getSttGPTRequestList(conferenceID = conferenceID, combinedSeq = combinedSeq, pageSize = defaultPageSize)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    /**
     * Opens the file itself and keeps the stream in fileStream, so the finally block closes it on
     * every path, including a failure after it was opened.
     */
    override suspend fun uploadDocument(
        documentServer: String,
        filePath: String,
        requestProgress: ProgressRequestBody.UploadProgressListener?
    ): ApiCallResult {
        var fileStream: FileInputStream? = null
        return try {
            // A missing file is not caught early: length() returns 0 and the FileInputStream
            // constructor then throws, which becomes an ErrorResult.
            val file = File(filePath)
            val uploadRequest = FileDataStream(file.name).apply {
                size = file.length()
                stream = FileInputStream(file).also { fileStream = it }
            }
            val filePart = ImagePartFactory.createFilePart(
                key = filePartName,
                file = uploadRequest,
                requestProgress = requestProgress
            ) ?: throw Exception("file is invalid")
            val response = conferenceRestAPI.postDocumentFile(
                documentServer,
                file = filePart
            )
            // The stream is closed only after postDocumentFile has returned, so the body can still
            // be read while the request is sent.
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        } finally {
            fileStream?.close()
        }
    }

    /**
     * Sends five form parts from userProfileSettingData and an optional file part; a null
     * fileDataStream sends no file.
     */
    override suspend fun updateProfileWithImage(
        userProfileSettingData: UserProfileSettingData,
        fileDataStream: FileDataStream?
    ): ApiCallResult {
        return try {
            val userId = ImagePartFactory.createFormPart("userId", userProfileSettingData.userId)
            val name = ImagePartFactory.createFormPart("name", userProfileSettingData.name)
            val profileImageUrl = ImagePartFactory.createFormPart("profileImageUrl", userProfileSettingData.profileImageUrl)
            val profileImageSquare = ImagePartFactory.createFormPart("profileImageSquare", userProfileSettingData.profileImageSquare)
            val profileCustomImage = ImagePartFactory.createFormPart("profileCustomImage", userProfileSettingData.profileCustomImage)
            val filePart = fileDataStream?.let {
                ImagePartFactory.createFilePart(
                    filePartName, file = it
                )
            }

            val response = conferenceRestAPI.postProfileImageWithFile(
                userId = userId,
                name = name,
                profileImageUrl = profileImageUrl,
                profileImageSquare = profileImageSquare,
                profileCustomImage = profileCustomImage,
                file = filePart
            )
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    /**
     * Reports versions through loginBox. The protocol and box versions are fixed at "1", and the
     * language is read from the locale on each call.
     */
    override suspend fun reportDeviceVersions(
        macAddress: String,
        firmwareversion: String,
        remotemeetingVersion: String,
        remoteupdateVersion: String
    ): ApiCallResult {
        return try {
            val preferredLanguage = Locale.getDefault().language
            val response = conferenceRestAPI.loginBox(
                macAddress = macAddress,
                protocolVersion = "1",
                boxVersion = "1",
                firmwareversion = firmwareversion,
                remotemeetingVersion = remotemeetingVersion,
                remoteupdateVersion = remoteupdateVersion,
                supportAppVersion = "6.0.14.2",
                language = preferredLanguage
            )

            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    // 40100 is the server's success code; any other code is an error with its message.
    private fun isSuccessResponse(body: WebResponseBase<*>): Boolean {
        // parseIntSafe is used so that a non-numeric code counts as failure instead of throwing;
        // "40100" matches, while "40124" or any other value does not.
        return 40100 == FileUtils.parseIntSafe(body.returnCode)
    }
}
