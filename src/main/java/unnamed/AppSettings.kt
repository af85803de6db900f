/*
 * Declares one contract for reading and writing stored app settings. The signed-in user's profile
 * and enterprise data are exposed as properties, and connection, login, file-sharing, device and
 * debug values use paired getter and setter methods. Every String getter returns a non-null value
 * while its setter accepts null, so callers never need a null check when reading.
 */
package unnamed

/**
 * 모든 설정 및 데이타저장에 대한 액세스를 제어
 */
@javax.inject.Singleton
interface AppSettings {
    // The signed-in user's enterprise data (EnterprisePreferences keys)
    var customerId: String?
    var enterpriseId: String?
    var guestBackgroundUrl: String?
    var isAdmin: Boolean
    /**
     * Declared separately from isSuccessLogin and setSuccessLogin, so the two login flags can hold
     * different values.
     */
    var isLoggedIn: Boolean
    var nickname: String?
    var companyName: String?
    var isCustomProfile: Boolean
    var userImage: String?
    var backgroundType: Int
    var userName: String?
    var isSquareImage: Boolean
    var backgroundUrl: String?
    var field02: String?
    var userEmail: String?
    var guestBackgroundType: Int
    var field01: String?

    fun setPort(phonePort: Int)

    fun setLanguage(language: String?)

    fun setMarketUrl(marketUrl: String?)

    fun getMarketUrl(): String

    fun setLastVersion(lastVersion: String?)

    fun getLastVersion(): String

    fun getUserId(): String

    fun setUserId(userId: String?)

    fun getPassword(): String

    fun setPassword(password: String?)

    fun getFileShareUrl(): String

    fun setFileShareUrl(fileShareUrl: String?)

    fun setFileStamp(fileStamp: Boolean)

    fun getFileStamp(): Boolean

    fun setFileAppendMsg(fileAppendMsg: Boolean)

    fun getFileAppendMsg(): Boolean

    fun isSuccessLogin(): Boolean

    fun setSuccessLogin(isSuccessLogin: Boolean)

    fun getLanguage(): String

    fun getEmail(): String

    fun setEmail(email: String?)

    fun getDeviceName(): String

    fun setDeviceName(deviceName: String?)

    fun getDebugMode(): Boolean

    fun setDebugMode(debugMode: Boolean)

    /**
     * The port is written as a nullable String but read back by getTmsPort as an Int.
     */
    fun setTmsPort(port: String?)

    fun getTmsPort(): Int

    fun setTmsUrl(url: String?)

    fun getTmsUrl(): String

    fun getTimeout(): Int

    fun setTimeout(time: Int)

    fun getServerUrl(): String

    fun setServerUrl(serverUrl: String?)

    fun setAccessToken(accessToken: String?)

    fun getAccessToken(): String
}
