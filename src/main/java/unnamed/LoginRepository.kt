package unnamed

import android.content.Context
import com.google.gson.JsonObject

/**
 * The account side of the login screen: the member login and the guest key against the web API,
 * and the session they leave in the app's settings (authorization key, user ID).
 */
class LoginRepository(private val context: Context) {

    private val settings: AppSettings = EnterprisePreferences(PreferenceStoreImpl(context))

    private val api: RemoteMeetingApi
        get() = ConferenceApiHolder().getApi()

    val userId: String
        get() = settings.getUserId()

    val nickname: String
        get() = settings.nickname ?: ""

    fun setAccessToken(token: String) {
        settings.setAccessToken(token)
        ServerConfig.CachedValue = token
    }

    /** The token that renews the session is not kept apart from the access token. */
    fun setRefreshToken(token: String) {
        if (token.isEmpty()) settings.setSuccessLogin(false)
    }

    /** Member login (POST account/login); a success keeps the key and the user as the session. */
    suspend fun login(userId: String, password: String): ApiCallResult {
        val result = api.loginWithPassword(userId, password)
        if (result is OnSuccess) {
            settings.setUserId(userId)
            settings.setPassword(password)
            setAccessToken(dataString(result, "authorizationKey"))
        } else if (result is OnFail && (result.errCode == ServerConfig.ErrorCode40124 || result.errCode == ServerConfig.ErrorCode40706)) {
            settings.setUserId(userId) // the second step (the code by mail) or the password change is this user's
        }
        return result
    }

    /** Logs in again with the saved credentials. */
    suspend fun login(): ApiCallResult = login(settings.getUserId(), settings.getPassword())

    fun hasSavedCredentials(): Boolean = settings.getUserId().isNotEmpty() && settings.getPassword().isNotEmpty()

    /** A guest key for one meeting, by its access code or reservation. */
    suspend fun requestGuestKey(accessCode: String?, reservationId: String?): ApiCallResult {
        val result = api.requestGuestAuthorizationKey(accessCode, reservationId)
        if (result is OnSuccess) {
            setAccessToken(dataString(result, "authorizationKey"))
        }
        return result
    }

    suspend fun searchConference(accessCode: String): ApiCallResult = api.searchConferenceWithAccessCode(accessCode)

    /** Sends the password reset mail (POST functions/sendEmail). */
    suspend fun sendResetPasswordMail(email: String): ApiCallResult = api.findUserByEmail(email)

    suspend fun loginWithIdp(idp: String, token: String): ApiCallResult {
        val result = api.loginWithIdp(idp, token)
        if (result is OnSuccess) {
            setAccessToken(dataString(result, "authorizationKey"))
        }
        return result
    }

    fun saveNickname(nickname: String) {
        settings.nickname = nickname
    }

    fun saveDeviceUuid(uuid: String) {
        FileUtils.putStringPreference(context, "PROPERTY_DEVICE_ID", uuid)
    }

    companion object {
        /**
         * A field of the returnData of a web API answer, or "" when it has none. The answers come
         * as Gson's JsonObject (login), as a map, or as a DTO (RmAuthorization, RCDRepoData), whose
         * field of that name is read.
         */
        @JvmStatic
        fun dataString(result: OnSuccess, key: String): String = field(result.data, key)?.toString() ?: ""

        @JvmStatic
        fun dataBoolean(result: OnSuccess, key: String): Boolean = dataString(result, key).toBoolean()

        private fun field(data: Any?, key: String): Any? = when (data) {
            null -> null
            is JsonObject -> data.get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
            is Map<*, *> -> data[key]
            else -> {
                var type: Class<*>? = data.javaClass
                var value: Any? = null
                while (type != null && type != Any::class.java) {
                    val f = type.declaredFields.firstOrNull { it.name == key }
                    if (f != null) {
                        f.isAccessible = true
                        value = f.get(data)
                        break
                    }
                    type = type.superclass
                }
                value
            }
        }
    }
}
