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

class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
) : RemoteMeetingApi {
    private val filePartName: String = "file"
    private val capturedFilePartName: String = "capturedFile"
    /**
     * Read once at construction; later locale changes are not picked up.
     */
    private val language: String = Locale.getDefault().language
    private val defaultPageSize: Int = 25

    private fun sha1Hex(str: String): String {
        try {
            val md = MessageDigest.getInstance("SHA-1")
            val byteVal = str.toByteArray(Charset.forName("UTF-8"))
            md.update(byteVal)
            val byteData = md.digest()
            val sb = StringBuilder()
            // %02x formats a Byte as unsigned, so -1 becomes "ff" and the 20-byte digest always
            // gives 40 hex characters.
            for (b: Byte in byteData) sb.append(String.format("%02x", b))
            return sb.toString()
        } catch (e: Exception) {
            // Wraps checked exceptions from getInstance so callers need no throws handling.
            throw RuntimeException(e)
        }
    }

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
        // Always false off-device. On device, any parsed ResponseHeader counts as forced in
        // non-develop builds; develop builds need forced == "1". No parsable header gives false.
        return if (AppEnvironment.isAndroidDevice()) {
            ResponseHeader.getResponseHeaderInstance(headers)
                ?.run { forced == "1" || !BuildConfig.IS_DEVELOP }
                ?: false
        } else {
            false
        }
    }

    /**
     * Non-2xx responses fail with the HTTP status and message before any body is read. A 2xx
     * response fails with the body's own returnCode when isSuccessResponse rejects it.
     */
    private fun toApiResult(response: Response<*>): ApiResult {
        if (!response.isSuccessful) {
            return OnFail(
                response.code(),
                AppUtils.unescapeHtml(response.message())
            )
        }

        return try {
            val webResponseBase = response.body() as WebResponseBase<*>

            if (isWebResponseBody(response) && isSuccessResponse(webResponseBase)) {
                OnSuccess(
                    webResponseBase.returnCode.toInt(),
                    webResponseBase.returnData
                )
            } else {
                OnFail(
                    webResponseBase.returnCode.toInt(),
                    AppUtils.unescapeHtml(webResponseBase.message)
                )
            }
        } catch (exception: Exception) {
            // A null or non-WebResponseBase body, or a returnCode that won't convert, lands here
            // with the HTTP status code as text.
            ErrorResult(response.code().toString())
        }
    }

    // Returns an update request when the response headers demand a version update.
    private fun toVersionUpdateResult(response: Response<*>): ApiResult? {
        return if (hasForcedHeader(response.headers())) {
            OnUpdateRequest(ResponseHeader.getResponseHeaderInstance(response.headers()))
        } else {
            null
        }
    }

    override suspend fun sendAccessLog(
        conferenceID: String,
        endPointID: String,
        action: String
    ): ApiResult? {
        return try {
            val bodyAnyMap = HashMap<String, Any>()
            bodyAnyMap["conferenceID"] = conferenceID
            bodyAnyMap["endpointID"] = endPointID
            bodyAnyMap["action"] = action

            toApiResult(
                conferenceRestAPI.sendAccessLog(bodyAnyMap)
            )
        } catch (exception: Exception) {
            // exception.message can be null, in which case the result carries the text "null".
            ErrorResult(exception.message.toString())
        }
    }

    override suspend fun deleteUserBackgroundImage(): ApiResult? {
        return try {
            toApiResult(conferenceRestAPI.deleteUserBackground())
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    override suspend fun twoFactorAuthLoginCode(
        token: String,
        code: String
    ): ApiResult? {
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

    override suspend fun requestReservationListByCount(
        baseDate: Calendar,
        getCount: Int,
        type: String,
    ): ApiResult {
        return try {
            // The yyyyMMdd string carries no zone, so the device time zone id is sent with it.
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

    override suspend fun deleteDocumentShare(
        conferenceID: String,
        fileId: String,
    ): ApiResult? {
        return try {
            val requestMap = HashMap<String, Any?>()
            requestMap["documentFileID"] = fileId
            requestMap["conferenceID"] = conferenceID

            toApiResult(conferenceRestAPI.deleteDocumentShare(requestMap))
        } catch (exception: Exception) {
            ErrorResult(exception.message.toString())
        }
    }

    override suspend fun requestReservationList(
        startDate: Calendar,
        endDate: Calendar,
    ): ApiResult {
        return try {
            // Both bounds use the same format and the same default zone id as the count-based
            // request.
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

}
