package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import java.util.HashMap
import retrofit2.Response

/**
 * Each method turns the call's Response into an ApiResult, and any Exception thrown by the request
 * or by toApiResult is returned as ErrorResult rather than thrown.
 */
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val serverUrl: String
) : RemoteMeetingApi {
    override suspend fun requestRecentContact(): ApiResult {
        return try {
            val response = conferenceRestAPI.requestRecentContact()
            response.toApiResult()
        } catch (e: Exception) {
            // A null exception message becomes the text "null", so the ErrorResult always carries
            // a non-null string.
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestReservationItem(reservationId: String): ApiResult {
        return try {
            val response = conferenceRestAPI.requestReservationItem(reservationId)
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun getDefaultAvatarList(): ApiResult {
        return try {
            val response = conferenceRestAPI.getAvatarDefaultList()
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun searchConferenceWithAccessCode(accessCode: String): ApiResult {
        return try {
            val response = conferenceRestAPI.searchConferenceWithAccessCode(accessCode)
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun searchConferenceWithRoomNumber(roomNumber: Int): ApiResult {
        return try {
            val response = conferenceRestAPI.searchConferenceWithRoomNumber(roomNumber)
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun shareReservation(reservationId: String): ApiResult {
        return try {
            val response = conferenceRestAPI.shareReservation(reservationId)
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun logoutUser(deviceID: String): ApiResult {
        // The body is nested one level, as {"device": {"deviceID": deviceID}}, not a flat map.
        val body = HashMap<String, Any>().apply {
            HashMap<String, Any>().also {
                it["deviceID"] = deviceID
            }.let {
                // This put goes to the outer map, the apply receiver; the inner map is only
                // reached through "it".
                put("device", it)
            }
        }

        return try {
            val response = conferenceRestAPI.logoutUser(body)
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestSendFindPassword(email: String): ApiResult {
        // The body has the shape {"emailSendRequest": {"templateName": "resetPassword",
        // "emailAddress": email}}.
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
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

    override suspend fun updateConference(rcdRepo: RCDRepo): ApiResult {
        return try {
            val response = conferenceRestAPI.updateConference(rcdRepo)
            response.toApiResult()
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message.toString())
        }
    }

}
