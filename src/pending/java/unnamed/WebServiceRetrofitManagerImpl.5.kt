package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo

// Conference, layout and minutes calls that wrap the RestAPI requests and turn
// failures into an error result.
class WebServiceRetrofitManagerImpl(
    // Retrofit Service
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val serverUrl: String,
    private val defaultPageSize: Int
) : RemoteMeetingApi {

    /**
     * The arguments go straight to the request with no checks, so blank values reach the server as
     * they are.
     */
    override suspend fun documentConvertState(
        documentServer: String,
        uploadDir: String,
        fileId: String
    ): ApiResult2 {
        return try {
            toApiResult(conferenceRestAPI.documentConvertState(documentServer, uploadDir, fileId))
        } catch (e: Exception) {
            // A null exception message becomes the text "null", so the error result always carries
            // a non-null string. Every method here wraps its call this way, so a thrown request
            // failure comes back as an ErrorResult instead of propagating.
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun deleteAllSttGptList(conferenceID: String, endpointID: String): ApiResult2 {
        return try {
            toApiResult(
                conferenceRestAPI.deleteAllGptSttList(
                    hashMapOf<String, Any>().apply {
                        // Both IDs are always sent. These keys are the field names of the request
                        // body.
                        put("conferenceID", conferenceID)
                        put("endpointID", endpointID)
                    }
                )
            )
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun regenerateTwoFactorAuthCode(token: String): ApiResult2 {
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

    override suspend fun createConference(rcdRepo: RCDRepo, channelNumber: Int, title: String): ApiResult2 {
        return try {
            toApiResult(conferenceRestAPI.createConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getCustomLayoutItem(layoutID: String): ApiResult2 {
        return try {
            toApiResult(conferenceRestAPI.getCustomLayoutItem(layoutID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getCustomLayoutList(): ApiResult2 {
        return try {
            toApiResult(conferenceRestAPI.getCustomLayoutList())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getMinutes(conferenceID: String): ApiResult2 {
        return try {
            toApiResult(conferenceRestAPI.getMinutes(conferenceID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getProfileDefaultList(): ApiResult2 {
        return try {
            toApiResult(conferenceRestAPI.getProfileDefaultList())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun sendCustomLayoutUse(
        conferenceID: String,
        layoutID: String?,
        layoutType: String
    ): ApiResult2 {
        return try {
            toApiResult(
                conferenceRestAPI.postCustomLayoutUseData(
                    hashMapOf<String, Any>().apply {
                        put("conferenceID", conferenceID)
                        put("layoutType", layoutType)
                        // layoutID goes in only when it is non-null, so the body leaves the key
                        // out instead of sending null. The map's Any value type could not hold a
                        // null anyway.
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
}
