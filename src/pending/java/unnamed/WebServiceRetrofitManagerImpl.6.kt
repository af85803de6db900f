package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.RegisterDevices

// Login, conference, upload and device registration calls. Each one runs a REST request and
// turns its response into an API result; a thrown exception becomes an ErrorResult with its message.
class WebServiceRetrofitManagerImpl(
    private val conferenceRestAPI: RestAPI.ConferenceRestAPI,
    private val accessToken: String,
    private val serverUrl: String,
    private val apiVersion: String?,
) :
    RemoteMeetingApi {

    override suspend fun loginWithPassword(id: String, password: String): ApiResult? {
        // Credentials are sent nested under "userInfo", with userType fixed to "user" and the
        // device type taken from ServerConfig.
        val requestMap = hashMapOf<String, Any?>(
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
            // A missing exception message becomes the text "null", because toString() on a null
            // String? returns "null"; the same applies in every catch below.
            ErrorResult(e.message.toString())
        }
    }

    /**
     * The accessToken parameter shadows the constructor's accessToken, so the request below
     * carries the token passed in here, not the stored one.
     */
    override suspend fun loginWithIdp(
        idp: String,
        accessToken: String,
    ): ApiResult? {
        val requestMap = hashMapOf<String, Any?>(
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

    override suspend fun infoConference(conferenceID: String): ApiResult? {
        return try {
            toApiResult(conferenceRestAPI.infoConference(conferenceID))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun uploadLogFile(fileDataStream: UploadRequest?): ApiResult? {
        return try {
            // A null stream yields a null part, and the request is still sent without a file
            // instead of being skipped.
            val part = fileDataStream?.let {
                // The file part is built with the constructor's accessToken.
                ImagePartFactory.createFilePart(accessToken, fileDataStream)
            }
            toApiResult(conferenceRestAPI.setUserBackground(part))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun joinConference(rcdRepo: RCDRepo): ApiResult? {
        return try {
            toApiResult(conferenceRestAPI.joinConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun sendChatMessage(
        conferenceID: String,
        endpointID: String,
        message: String,
        seq: Int,
    ): ApiResult? {
        // The server expects the message text under the key "sentence", alongside conferenceID,
        // endpointID and seq.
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

    override suspend fun registerDevice(authoringString: String, device: Device): ApiResult? {
        return try {
            toApiResult(conferenceRestAPI.sendDeviceRegister(RegisterDevices(device)))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

    override suspend fun leaveConference(rcdRepo: RCDRepo): ApiResult? {
        return try {
            toApiResult(conferenceRestAPI.leaveConference(rcdRepo))
        } catch (e: Exception) {
            ErrorResult(e.message.toString())
        }
    }

}
