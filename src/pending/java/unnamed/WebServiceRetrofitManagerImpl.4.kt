package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.ChangePassword
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.ChangePasswordData
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import retrofit2.Response

// Implements the remote meeting web API.
// The calls below fetch user data, change passwords, read speech-to-text logs,
// check for version updates and manage reservations, each turning the server response
// or any failure into an API result.
//
// Members used here but declared elsewhere in the class:
//   private fun sha1Hex(str: String): String
//   private fun toApiResult(response: Response<*>): ApiResult
//   private fun toVersionUpdateResult(response: Response<*>): ApiResult?
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val accessToken : String,
    private val serverUrl : String,
    private val apiVersion : String?,

    private val defaultPageSize: Int

): RemoteMeetingApi {

    override suspend fun getUserDefaultBackgroundImage(): ApiResult{
        return try {
            conferenceRestAPI.getUserBgDefaultList().let { toApiResult(it) }
        }catch (e: Exception) {
            // Any exception thrown by the call becomes an ErrorResult. If the exception has no
            // message, the text is the string "null", because toString() is called on a null
            // String?.
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getHistoryList(userId: String, page: Int, countPerPage: Int): ApiResult {
        return try {
            // The user id is passed through sha1Hex before sending, so the raw id is not part of
            // this request. "list" is sent as a fixed argument.
            conferenceRestAPI.getHistoryList(sha1Hex(userId), "list", page, countPerPage).let { toApiResult(it) }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun changePassword(userID: String, currentPassword: String, password: String): ApiResult {
        return try {
            // The current and new passwords are wrapped in ChangePasswordData inside
            // ChangePassword, and that wrapper is the request body.
            conferenceRestAPI.changePassword(ChangePassword(ChangePasswordData(userID = userID, currentPassword = currentPassword, password = password))).let { toApiResult(it)  }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun login(userID: String, password: String): ApiResult {
        return try {
            conferenceRestAPI.changeInitPassword(ChangePassword(ChangePasswordData(userID = userID, currentPassword = null, password = password))).let { toApiResult(it)  }
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getMessagesSince(conferenceID: String, timeStamp: Long): ApiResult {
        return try {
            // The page size is always the constructor's defaultPageSize, so callers cannot change
            // it per request.
            conferenceRestAPI.getSttLogByTimestamp(conferenceID, timeStamp, defaultPageSize).let{toApiResult(it)}
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun checkVersionUpdate(): ApiResult {
        return try {
            val response = conferenceRestAPI.checkVersionUpdate()
            // toVersionUpdateResult gets the response first. If it returns null, the same response
            // is mapped by toApiResult instead, so no second request is made.
            toVersionUpdateResult(response) ?: toApiResult(response)
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun createReservation(reservationRepo: ReservationRepo): ApiResult {
        return try {
            conferenceRestAPI.createReservation(reservationRepo).let{toApiResult(it)}
        }catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun deleteMessage(conferenceID: String, seq: Int): ApiResult = try {
        conferenceRestAPI
            .getSttLogBySeq(conferenceID, seq, defaultPageSize)
            .let { toApiResult(it) }
    } catch (e: Exception) {
        ErrorResult(e.message.toString())
    }

    override suspend fun deleteReservation(resercationId: String, repeatType: String,        sendNotication: Boolean
    ): ApiResult = try {
        conferenceRestAPI
            .deleteReservation(resercationId, repeatType, sendNotication)
            .let { toApiResult(it) }
    } catch (e: Exception) {
        ErrorResult(e.message.toString())
    }


}
