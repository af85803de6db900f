/*
 * Declares the remote calls a meeting client can make, covering conferences, endpoints, chat
 * messages, reservations, documents, devices and account login, each named as listed. Every call
 * shares a single result type, so callers inspect any outcome the same way. The interface fixes
 * only parameter shapes and types; how each request is sent and what a result holds are left to
 * implementations.
 */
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
 * function, and each returns an ApiCallResult.
 */
interface RemoteMeetingApi {
  /**
   * The conference, the endpoint and the action are all plain strings, and no type here limits
   * which action values are accepted.
   */
  suspend fun sendEndpointAction(
    conferenceID: String,
    endPointID: String,
    action: String
  ): ApiCallResult

  suspend fun fetchSettings(): ApiCallResult

  suspend fun exchangeAuthCode(token: String, code: String): ApiCallResult

  /**
   * A Calendar anchor, a count and a type string are taken; how they select history entries is
   * defined by the implementation.
   */
  suspend fun listHistoryByDate(
    baseDate: Calendar,
    getCount: Int,
    type: String
  ): ApiCallResult

  suspend fun downloadConferenceFile(conferenceID: String, fileId: String): ApiCallResult

  /**
   * Both bounds are Calendar values; the interface does not say whether they are inclusive or must
   * be ordered.
   */
  suspend fun listRecordsBetween(
    startDate: Calendar,
    endDate: Calendar
  ): ApiCallResult

  suspend fun getCustomerInfo(customerId: String): ApiCallResult

  suspend fun uploadCdr(cdr: CDR): ApiCallResult

  suspend fun getCompanyInfo(companyID: String): ApiCallResult

  suspend fun setEndpointLanguage(
    conferenceID: String,
    endpointID: String,
    language: String
  ): ApiCallResult

  /**
   * Agenda, participants, tasks, notes and emailRecipients are nullable, so a caller can leave any
   * of them out, while lasUpdatedUser is always required.
   */
  suspend fun updateMeetingNotes(
    conferenceID: String,
    agenda: String?,
    participants: String?,
    tasks: List<MeetingNotesTask>?,
    notes: String?,
    lasUpdatedUser: String,
    emailRecipients: String?
  ): ApiCallResult

  suspend fun deleteCustomLayout(layoutID: String): ApiCallResult

  suspend fun verifyHashKey(hashKey: String): ApiCallResult

  suspend fun loginWithAuthorization(authorizationString: String): ApiCallResult

  suspend fun requestSessionConfig(sessionType: String): ApiCallResult

  suspend fun sendSttMessage(
    endpointID: String,
    sttID: String,
    message: String
  ): ApiCallResult

  /**
   * Both parameters default to null, so a caller may pass an access code, a reservation ID, both,
   * or neither; overrides inherit these defaults and cannot redeclare them.
   */
  suspend fun requestGuestAuthorizationKey(
    accessCode: String? = null,
    reservationID: String? = null
  ): ApiCallResult

  /**
   * The image arrives as a ByteArray held fully in memory, unlike uploadFile, which reads from a
   * stream.
   */
  suspend fun uploadDocumentImage(
    documentServer: String,
    conferenceID: String,
    title: String,
    imageBytesArray: ByteArray
  ): ApiCallResult

  /**
   * seq is nullable, so a call can be made without a sequence number.
   */
  suspend fun getMessageBySeq(
    conferenceID: String,
    seq: Int?
  ): ApiCallResult

  suspend fun readMessage(
    conferenceID: String,
    endpointID: String,
    seq: Int
  ): ApiCallResult

  /**
   * The length is passed separately because an InputStream does not report its total size; a null
   * listener means no progress is reported.
   */
  suspend fun uploadFile(
    documentServer: String,
    fileName: String,
    fileLength: Long,
    stream: InputStream,
    requestProgress: ProgressRequestBody.UploadProgressListener?
  ): ApiCallResult

  /**
   * Takes the same fields as updateMeetingNotes except emailRecipients.
   */
  suspend fun saveMeetingNotes(
    conferenceID: String,
    agenda: String?,
    participants: String?,
    tasks: List<MeetingNotesTask>?,
    notes: String?,
    lasUpdatedUser: String
  ): ApiCallResult

  suspend fun checkSession(): ApiCallResult

  suspend fun getUserHistoryPage(
    userId: String,
    page: Int,
    countPerPage: Int
  ): ApiCallResult

  suspend fun changePassword(
    userID: String,
    currentPassword: String,
    password: String
  ): ApiCallResult

  suspend fun login(userID: String, password: String): ApiCallResult

  /**
   * timeStamp is a Long whose unit is not fixed by this interface.
   */
  suspend fun getMessagesSince(
    conferenceID: String,
    timeStamp: Long
  ): ApiCallResult

  suspend fun checkVersionUpdate(): ApiCallResult

  suspend fun createReservation(reservationRepo: ReservationRepo): ApiCallResult

  suspend fun deleteMessage(conferenceID: String, seq: Int): ApiCallResult

  /**
   * sendNotication chooses whether a notification goes out, and repeatType is a free string.
   */
  suspend fun deleteReservation(
    resercationId: String,
    repeatType: String,
    sendNotication: Boolean
  ): ApiCallResult

  suspend fun documentConvertState(
    documentServer: String,
    uploadDir: String,
    fileId: String
  ): ApiCallResult

  suspend fun disconnectEndpoint(
    conferenceID: String,
    endpointID: String
  ): ApiCallResult

  suspend fun logout(token: String): ApiCallResult

  suspend fun createChannel(
    rcdRepo: RCDRepo,
    channelNumber: Int,
    title: String
  ): ApiCallResult

  suspend fun getCustomLayoutItem(layoutID: String): ApiCallResult

  suspend fun getCustomLayoutList(): ApiCallResult

  suspend fun getMinutes(conferenceID: String): ApiCallResult

  suspend fun getProfileDefaultList(): ApiCallResult

  suspend fun saveLayout(
    conferenceID: String,
    layoutID: String?,
    layoutType: String
  ): ApiCallResult

  suspend fun loginWithIdp(idp: String, accessToken: String): ApiCallResult

  suspend fun infoConference(conferenceID: String): ApiCallResult

  /**
   * The stream is nullable, so a call can be made with no log data.
   */
  suspend fun uploadLogFile(fileDataStream: FileDataStream?): ApiCallResult

  suspend fun joinConference(rcdRepo: RCDRepo): ApiCallResult

  suspend fun sendChatMessage(
    conferenceID: String,
    endpointID: String,
    message: String,
    seq: Int
  ): ApiCallResult

  suspend fun registerDevice(
    authoringString: String,
    device: Device
  ): ApiCallResult

  suspend fun leaveConference(rcdRepo: RCDRepo): ApiCallResult

  suspend fun loginWithPassword(userID: String, password: String): ApiCallResult

  suspend fun checkDeviceRegistered(macAddress: String): ApiCallResult

  suspend fun sendInvitation(invitationRepo: InvitationRepo): ApiCallResult

  suspend fun getServerTime(): ApiCallResult

  suspend fun participateConference(rcdRepo: RCDRepo): ApiCallResult

  suspend fun pingToRmServer(): ApiCallResult

  suspend fun markMessageRead(
    conferenceID: String,
    endpointID: String,
    seq: Int
  ): ApiCallResult

  suspend fun getSttResult(endpointID: String, id: String): ApiCallResult

  suspend fun requestContact(): ApiCallResult

  suspend fun requestPromotion(): ApiCallResult

  suspend fun requestRecentContact(): ApiCallResult

  suspend fun requestReservationItem(reservationId: String): ApiCallResult

  suspend fun getDefaultSettings(): ApiCallResult

  suspend fun searchConferenceWithAccessCode(accessCode: String): ApiCallResult

  /**
   * Here the room number is an Int, while searchConferenceWithAccessCode takes a String.
   */
  suspend fun searchConferenceWithRoomNumber(roomNumber: Int): ApiCallResult

  suspend fun shareReservation(reservationId: String): ApiCallResult

  suspend fun unregisterDevice(deviceID: String): ApiCallResult

  suspend fun findUserByEmail(email: String): ApiCallResult

  suspend fun searchContacts(userId: String, keyword: String): ApiCallResult

  /**
   * The sequence here is a nullable Double, unlike the Int seq taken by getMessageBySeq and
   * readMessage.
   */
  suspend fun getMessageByCombinedSeq(
    conferenceID: String,
    combinedSeq: Double?
  ): ApiCallResult

  /**
   * Takes a file path instead of a stream, so the implementation opens the file itself.
   */
  suspend fun uploadDocument(
    documentServer: String,
    filePath: String,
    requestProgress: ProgressRequestBody.UploadProgressListener?
  ): ApiCallResult

  suspend fun updateConference(rcdRepo: RCDRepo): ApiCallResult

  suspend fun updateConferenceUser(rcd: RCDRepo): ApiCallResult

  suspend fun updateReservation(reservationRepo: ReservationRepo): ApiCallResult

  /**
   * fileDataStream is nullable, so profile data can be updated without sending an image.
   */
  suspend fun updateProfileWithImage(
    userProfileSettingData: UserProfileSettingData,
    fileDataStream: FileDataStream?
  ): ApiCallResult

  /**
   * Reports three version strings for the device identified by macAddress.
   */
  suspend fun reportDeviceVersions(
    macAddress: String,
    firmwareversion: String,
    remotemeetingVersion: String,
    remoteupdateVersion: String
  ): ApiCallResult
}
