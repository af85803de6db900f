package unnamed

import android.content.Context

/**
 * The account side of the login screen: the member login and the guest key against the web API,
 * and the session they leave in the app's settings (authorization key, user ID).
 */
class LoginRepository(private val context: Context) {

    private val settings: AppSettings = EnterprisePreferences(PreferenceStore2(context))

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
    suspend fun login(userId: String, password: String): ApiResult2 {
        val result = api.loginWithPassword(userId, password)
        if (result is OnSuccess) {
            settings.setUserId(userId)
            settings.setPassword(password)
            setAccessToken(dataString(result, "authorizationKey"))
        }
        return result
    }

    /** Logs in again with the saved credentials. */
    suspend fun login(): ApiResult2 = login(settings.getUserId(), settings.getPassword())

    fun hasSavedCredentials(): Boolean = settings.getUserId().isNotEmpty() && settings.getPassword().isNotEmpty()

    /** A guest key for one meeting, by its access code or reservation. */
    suspend fun requestGuestKey(accessCode: String?, reservationId: String?): ApiResult2 {
        val result = api.requestGuestAuthorizationKey(accessCode, reservationId)
        if (result is OnSuccess) {
            setAccessToken(dataString(result, "authorizationKey"))
        }
        return result
    }

    suspend fun searchConference(accessCode: String): ApiResult2 = api.searchConferenceWithAccessCode(accessCode)

    /** Sends the password reset mail (POST functions/sendEmail). */
    suspend fun sendResetPasswordMail(email: String): ApiResult2 = api.findUserByEmail(email)

    suspend fun loginWithIdp(idp: String, token: String): ApiResult2 {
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
        /** A field of the returnData object of a web API answer, or "" when it has none. */
        @JvmStatic
        fun dataString(result: OnSuccess, key: String): String =
            ((result.data as? Map<*, *>)?.get(key))?.toString() ?: ""

        @JvmStatic
        fun dataBoolean(result: OnSuccess, key: String): Boolean =
            ((result.data as? Map<*, *>)?.get(key))?.toString()?.toBoolean() ?: false
    }
}
