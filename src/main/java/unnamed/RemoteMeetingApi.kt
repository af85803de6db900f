package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo

import java.io.InputStream
import java.util.Calendar

/**
 * Every member is a suspend function, so it can only be called from a coroutine or another suspend
 * function, and each returns an ApiResult2.
 */
interface RemoteMeetingApi {
  suspend fun sendEndpointAction(
    conferenceID: String,
    endPointID: String,
    action: String
  ): ApiResult2

  suspend fun fetchSettings(): ApiResult2

  suspend fun exchangeAuthCode(token: String, code: String): ApiResult2

  suspend fun listHistoryByDate(
    baseDate: Calendar,
    getCount: Int,
    type: String
  ): ApiResult2

  suspend fun downloadConferenceFile(conferenceID: String, fileId: String): ApiResult2

  suspend fun listRecordsBetween(
    startDate: Calendar,
    endDate: Calendar
  ): ApiResult2

  suspend fun getCustomerInfo(customerId: String): ApiResult2

  suspend fun uploadCdr(cdr: CDR): ApiResult2

  suspend fun getCompanyInfo(companyID: String): ApiResult2

  suspend fun setEndpointLanguage(
    conferenceID: String,
    endpointID: String,
    language: String
  ): ApiResult2

  /**
   * Takes the same fields as saveMeetingNotes, plus emailRecipients.
   */
  suspend fun updateMeetingNotes(
    conferenceID: String,
    agenda: String?,
    participants: String?,
    tasks: List<MeetingNotesTask>?,
    notes: String?,
    lasUpdatedUser: String,
    emailRecipients: String?
  ): ApiResult2

  suspend fun deleteCustomLayout(layoutID: String): ApiResult2

  suspend fun verifyHashKey(hashKey: String): ApiResult2

  suspend fun loginWithAuthorization(authorizationString: String): ApiResult2

  suspend fun requestSessionConfig(sessionType: String): ApiResult2

  suspend fun sendSttMessage(
    endpointID: String,
    sttID: String,
    message: String
  ): ApiResult2

  /**
   * Both parameters default to null. Implementations inherit these defaults and cannot redeclare
   * them, because Kotlin forbids default values on overrides.
   */
  suspend fun requestGuestAuthorizationKey(
    accessCode: String? = null,
    reservationID: String? = null
  ): ApiResult2

  suspend fun uploadDocumentImage(
    documentServer: String,
    conferenceID: String,
    title: String,
    imageBytesArray: ByteArray
  ): ApiResult2

  /**
   * seq is nullable here, unlike readMessage and deleteMessage, where it is required.
   */
  suspend fun getMessageBySeq(
    conferenceID: String,
    seq: Int?
  ): ApiResult2

  /**
   * Takes the same parameters as markMessageRead.
   */
  suspend fun readMessage(
    conferenceID: String,
    endpointID: String,
    seq: Int
  ): ApiResult2

  /**
   * The length is passed alongside the stream. The progress listener is optional and may be null.
   */
  suspend fun uploadFile(
    documentServer: String,
    fileName: String,
    fileLength: Long,
    stream: InputStream,
    requestProgress: ProgressRequestBody.UploadProgressListener?
  ): ApiResult2

  suspend fun saveMeetingNotes(
    conferenceID: String,
    agenda: String?,
    participants: String?,
    tasks: List<MeetingNotesTask>?,
    notes: String?,
    lasUpdatedUser: String
  ): ApiResult2

  suspend fun checkSession(): ApiResult2

  suspend fun getUserHistoryPage(
    userId: String,
    page: Int,
    countPerPage: Int
  ): ApiResult2

  suspend fun changePassword(
    userID: String,
    currentPassword: String,
    password: String
  ): ApiResult2

  /**
   * Has the same signature as loginWithPassword.
   */
  suspend fun login(userID: String, password: String): ApiResult2

  suspend fun getMessagesSince(
    conferenceID: String,
    timeStamp: Long
  ): ApiResult2

  suspend fun checkVersionUpdate(): ApiResult2

  suspend fun createReservation(reservationRepo: ReservationRepo): ApiResult2

  suspend fun deleteMessage(conferenceID: String, seq: Int): ApiResult2

  suspend fun deleteReservation(
    resercationId: String,
    repeatType: String,
    sendNotication: Boolean
  ): ApiResult2

  suspend fun documentConvertState(
    documentServer: String,
    uploadDir: String,
    fileId: String
  ): ApiResult2

  suspend fun disconnectEndpoint(
    conferenceID: String,
    endpointID: String
  ): ApiResult2

  suspend fun logout(token: String): ApiResult2

  suspend fun createChannel(
    rcdRepo: RCDRepo,
    channelNumber: Int,
    title: String
  ): ApiResult2

  suspend fun getCustomLayoutItem(layoutID: String): ApiResult2

  suspend fun getCustomLayoutList(): ApiResult2

  suspend fun getMinutes(conferenceID: String): ApiResult2

  suspend fun getProfileDefaultList(): ApiResult2

  suspend fun saveLayout(
    conferenceID: String,
    layoutID: String?,
    layoutType: String
  ): ApiResult2

  suspend fun loginWithIdp(idp: String, accessToken: String): ApiResult2

  suspend fun infoConference(conferenceID: String): ApiResult2

  suspend fun uploadLogFile(fileDataStream: FileDataStream?): ApiResult2

  suspend fun joinConference(rcdRepo: RCDRepo): ApiResult2

  suspend fun sendChatMessage(
    conferenceID: String,
    endpointID: String,
    message: String,
    seq: Int
  ): ApiResult2

  suspend fun registerDevice(
    authoringString: String,
    device: Device
  ): ApiResult2

  suspend fun leaveConference(rcdRepo: RCDRepo): ApiResult2

  suspend fun loginWithPassword(userID: String, password: String): ApiResult2

  suspend fun checkDeviceRegistered(macAddress: String): ApiResult2

  suspend fun sendInvitation(invitationRepo: InvitationRepo): ApiResult2

  suspend fun getServerTime(): ApiResult2

  suspend fun participateConference(rcdRepo: RCDRepo): ApiResult2

  suspend fun pingToRmServer(): ApiResult2

  suspend fun markMessageRead(
    conferenceID: String,
    endpointID: String,
    seq: Int
  ): ApiResult2

  suspend fun getSttResult(endpointID: String, id: String): ApiResult2

  suspend fun requestContact(): ApiResult2

  suspend fun requestPromotion(): ApiResult2

  suspend fun requestRecentContact(): ApiResult2

  suspend fun requestReservationItem(reservationId: String): ApiResult2

  suspend fun getDefaultSettings(): ApiResult2

  suspend fun searchConferenceWithAccessCode(accessCode: String): ApiResult2

  /**
   * The room number is an Int, so any leading zeros in an entered number are lost.
   */
  suspend fun searchConferenceWithRoomNumber(roomNumber: Int): ApiResult2

  suspend fun shareReservation(reservationId: String): ApiResult2

  suspend fun unregisterDevice(deviceID: String): ApiResult2

  suspend fun findUserByEmail(email: String): ApiResult2

  suspend fun searchContacts(userId: String, keyword: String): ApiResult2

  /**
   * The sequence here is a nullable Double rather than the Int seq used by the other message
   * calls.
   */
  suspend fun getMessageByCombinedSeq(
    conferenceID: String,
    combinedSeq: Double?
  ): ApiResult2

  /**
   * Takes a file path rather than a stream; compare uploadFile.
   */
  suspend fun uploadDocument(
    documentServer: String,
    filePath: String,
    requestProgress: ProgressRequestBody.UploadProgressListener?
  ): ApiResult2

  suspend fun updateConference(rcdRepo: RCDRepo): ApiResult2

  suspend fun updateConferenceUser(rcd: RCDRepo): ApiResult2

  suspend fun updateReservation(reservationRepo: ReservationRepo): ApiResult2

  suspend fun updateProfileWithImage(
    userProfileSettingData: UserProfileSettingData,
    fileDataStream: FileDataStream?
  ): ApiResult2

  suspend fun reportDeviceVersions(
    macAddress: String,
    firmwareversion: String,
    remotemeetingVersion: String,
    remoteupdateVersion: String
  ): ApiResult2
}
