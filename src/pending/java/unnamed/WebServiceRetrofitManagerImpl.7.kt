package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo

// Web service calls that send requests through the conference API and turn each
// response into an ApiResult. A failed request yields an ErrorResult carrying the
// exception message.
// Used here, declared elsewhere in the class:
//   private fun toApiResult(response: Response<*>): ApiResult
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val serverUrl: String,
) : WebServiceRetrofitManager {

    override suspend fun requestAuthKeyByMacAddress(macAddress: String): ApiResult {
        val userInfoParams = HashMap<String, Any>()
        // The MAC address is sent as both ID and password, with userType "box". This map is nested
        // under "userInfo", giving the shape {"userInfo": {"userType": "box", "ID": mac,
        // "password": mac}}.
        val params = hashMapOf<String, Any>("userType" to "box", "ID" to macAddress, "password" to macAddress)
        userInfoParams["userInfo"] = params
        return try {
            toApiResult(conferenceRestAPI.requestAuthKeyByMacAddress(userInfoParams))
        } catch (e: Exception) {
            // A null exception message becomes the text "null" here, so ErrorResult always gets a
            // non-null string. Every handler below does the same.
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun inviteConferecne(invitationRepo: InvitationRepo): ApiResult {
        return try {
            return toApiResult(
                conferenceRestAPI.inviteConference(
                    invitationRepo,
                )
            )
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun getUserBackgroundImage(): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.getUserBackground())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun participateConference(rcdRepo: RCDRepo): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.participateConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun pingToRmServer(): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.pingToRmServer())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun deleteSTTData(conferenceID: String, endpointID: String, seq: Int): ApiResult {
        // All three values go into one map, and seq stays an Int rather than a string.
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

    override suspend fun deleteChatGpt(endpointID: String, id: String): ApiResult {
        val params = HashMap<String, Any>()
        params["endpointID"] = endpointID
        return try {
            // id is passed apart from the map, which carries only endpointID.
            toApiResult(conferenceRestAPI.deleteGPT(id, params))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestContact(): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.requestContact())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun requestPromotion(): ApiResult {
        return try {
            toApiResult(conferenceRestAPI.requestPromotion())
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }
}
