package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseBase
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * 레트로핏을 사용하는 변경.
 * use retrofit
 */
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val accessToken: String,
    private val subPath: String,
    private val serverUrl: String,
    private val pageSize: Int,
) : WebServiceRetrofitManager {

    override suspend fun updateConferenceUser(rcd: RCDRepo): ApiResult? {
        return try {
            val response = conferenceRestAPI.updateConferenceUser(RCDRepo = rcd)
            toApiResult(response)
        } catch (e: Exception) {
            // If the exception has no message, toString() on the null message gives the text
            // "null", so callers always get a non-null message string.
            ErrorResult(message = e.message.toString())
        }
    }

    override suspend fun updateReservation(
        reservationRepo: ReservationRepo
    ): ApiResult? {
        return try {
            val response = conferenceRestAPI.updateReservation(reservationRepo = reservationRepo)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    override suspend fun searchContacts(
        userId: String,
        keyword: String
    ): ApiResult? {
        return try {
            // Only the SHA-1 hex digest of userId goes to the server, never the raw id.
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
    ): ApiResult? {
        return try {
            // A null combinedSeq is passed through unchanged. Each call asks for at most pageSize
            // items, as set in the constructor.
            val response = conferenceRestAPI.getSttGPTRequestList(conferenceID = conferenceID, combinedSeq = combinedSeq, limit = pageSize)
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    override suspend fun uploadDocument(
        documentServer: String,
        filePath: String,
        requestProgress: RequestProgress?
    ): ApiResult? {
        return try {
            val file = File(filePath)
            // A file that does not exist gives a length of 0, but opening the stream then throws.
            // That failure ends up as an ErrorResult instead of propagating.
            val uploadRequest = UploadRequest(file.name).apply {
                setSize(file.length())
                setInputStream(FileInputStream(file))
            }
            val filePart = ImagePartFactory.createFilePart(
                accessToken = accessToken,
                uploadRequest = uploadRequest,
                progress = requestProgress
            ) ?: throw Exception("file is invalid")
            val response = conferenceRestAPI.postDocumentFile(
                documentServer,
                files = filePart
            )
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(message = e.message.toString())
        }
    }

    override suspend fun updateProfileWithImage(
        userProfileSettingData: UserProfileSettingData,
        fileDataStream: UploadRequest?
    ): ApiResult? {
        return try {
            val userId = ImagePartFactory.createFormPart(
                name = "userId",
                body = userProfileSettingData.userId
            )
            val name = ImagePartFactory.createFormPart(
                name = "name",
                body = userProfileSettingData.name
            )
            val profileImageUrl = ImagePartFactory.createFormPart(
                name = "profileImageUrl",
                body = userProfileSettingData.profileImageUrl
            )
            val profileImageSquare = ImagePartFactory.createFormPart(
                name = "profileImageSquare",
                body = userProfileSettingData.profileImageSquare
            )
            val profileCustomImage = ImagePartFactory.createFormPart(
                name = "profileCustomImage",
                body = userProfileSettingData.profileCustomImage
            )
            // With no fileDataStream, the files part is null and only the form fields are sent.
            // Unlike uploadDocument, no progress callback is attached here.
            val filePart = fileDataStream?.let {
                ImagePartFactory.createFilePart(
                    accessToken, uploadRequest = it
                )
            }

            val response = conferenceRestAPI.postProfileImageWithFile(
                userId = userId,
                name = name,
                profileImageUrl = profileImageUrl,
                profileImageSquare = profileImageSquare,
                profileCustomImage = profileCustomImage,
                files = filePart
            )
            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun reportDeviceVersions(
        macAddress: String,
        firmwareversion: String,
        remotemeetingVersion: String,
        remoteupdateVersion: String
    ): ApiResult? {
        return try {
            // This is the ISO language code of the JVM default locale, e.g. "ko" under a Korean
            // locale. It is read on every call, so locale changes apply to the next report.
            val preferredLanguage = Locale.getDefault().language
            val response = conferenceRestAPI.loginBox(
                macAddress = macAddress,
                osType = "1",
                responseType = "1",
                firmwareversion = firmwareversion,
                remotemeetingVersion = remotemeetingVersion,
                remoteupdateVersion = remoteupdateVersion,
                deviceInfoVersion = "6.0.14.2",
                preferredLanguage = preferredLanguage
            )

            toApiResult(response)
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    // 40100 is the server's return code for an expired or invalid token
    private fun isUnauthorized(body: WebResponseBase<*>): Boolean {
        return 40100 == FileUtils.parseIntSafe(body.returnCode)
    }
}
