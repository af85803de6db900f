/*
 * Stores the enterprise account's profile, login flags, background choices and the device and
 * server settings in a PreferenceStore, with one key per value. String values never come back as
 * null: a missing or null entry reads as the empty string, and writing null stores the empty
 * string, so null and empty cannot be told apart. The properties use the key names in the
 * companion, while the getter and setter methods at the end use literal keys or keys from
 * ServerConfig.
 */
package unnamed

/**
 * Holds no state of its own, because every read and write goes straight to the store given at
 * construction. Two instances over the same store therefore see each other's changes.
 */
class EnterprisePreferences(private val localDataRepository: PreferenceStore) : AppSettings {
    /**
     * These strings are the keys actually stored, so renaming one loses access to values already
     * saved under the old name.
     */
    companion object Keys {
        val ENTERPRISE_ADMIN_KEY = "PREF_ENTERPRISE_ISADMIN"
        val ENTERPRISE_LOGINED_KEY = "PREF_ENTERPRISE_LOGINED"
        val USER_NICKNAME_KEY = "PREF_USER_NICKNAME"
        val CUSTOMER_ID_KEY = "PREF_ENTERPRISE_CUSTOMER_ID"
        val USER_NAME_KEY = "PREF_ENTERPRISE_USER_NAME"
        val USER_EMAIL_KEY = "PREF_ENTERPRISE_USER_EMAIL"
        val USER_IMAGE_KEY = "PREF_ENTERPRISE_USER_IMAGE"
        val FIELD01_KEY = "PREF_ENTERPRISE_FIELD1"
        val FIELD02_KEY = "PREF_ENTERPRISE_FIELD2"
        val ENTERPRISE_ID_KEY = "PREF_ENTERPRISE_ID"
        val SQUARE_IMAGE_KEY = "PREF_ENTERPRISE_USER_IMAGE_SQUARE"
        val CUSTOM_PROFILE_KEY = "PREF_ENTERPRISE_USER_CUSTOM_PROFILE"
        val COMPANY_NAME_KEY = "PREF_ENTERPRISE_COMPANY_NAME"
        val BACKGROUND_TYPE_KEY = "PREF_ENTERPRISE_USER_BACKGROUND_TYPE"
        val BACKGROUND_URL_KEY = "PREF_ENTERPRISE_USER_BACKGROUND_URL"
        val GUEST_BACKGROUND_TYPE_KEY = "PREF_GUEST_BACKGROUND_TYPE"
        val GUEST_BACKGROUND_URL_KEY = "PREF_GUEST_BACKGROUND_URL"
        val EMPTY_VALUE = ""
    }

    /**
     * Reads pass EMPTY_VALUE as the default, and the elvis catches a null the store might still
     * return. For example, after customerId = null the getter returns an empty string, not null.
     */
    override var customerId: String?
        get() = this.localDataRepository.getString(Keys.CUSTOMER_ID_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.CUSTOMER_ID_KEY, value ?: Keys.EMPTY_VALUE)
        }

    override var enterpriseId: String?
        get() = this.localDataRepository.getString(Keys.ENTERPRISE_ID_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.ENTERPRISE_ID_KEY, value ?: Keys.EMPTY_VALUE)
        }

    override var guestBackgroundUrl: String?
        get() = this.localDataRepository.getString(Keys.GUEST_BACKGROUND_URL_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.GUEST_BACKGROUND_URL_KEY, value ?: Keys.EMPTY_VALUE)
        }

    /**
     * Boolean flags read as false when their key was never written.
     */
    override var isAdmin: Boolean
        get() = this.localDataRepository.getBoolean(Keys.ENTERPRISE_ADMIN_KEY, false)
        set(value) {
            this.localDataRepository.putBoolean(Keys.ENTERPRISE_ADMIN_KEY, value)
        }

    /**
     * This flag and isSuccessLogin are stored under different keys, so setting one leaves the
     * other unchanged.
     */
    override var isLoggedIn: Boolean
        get() = this.localDataRepository.getBoolean(Keys.ENTERPRISE_LOGINED_KEY, false)
        set(value) {
            this.localDataRepository.putBoolean(Keys.ENTERPRISE_LOGINED_KEY, value)
        }

    override var nickname: String?
        get() = this.localDataRepository.getString(Keys.USER_NICKNAME_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.USER_NICKNAME_KEY, value ?: Keys.EMPTY_VALUE)
        }

    override var companyName: String?
        get() = this.localDataRepository.getString(Keys.COMPANY_NAME_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.COMPANY_NAME_KEY, value ?: Keys.EMPTY_VALUE)
        }

    /**
     * Unlike the other flags, this one reads as true until a value is stored.
     */
    override var isCustomProfile: Boolean
        get() = this.localDataRepository.getBoolean(Keys.CUSTOM_PROFILE_KEY, true)
        set(value) {
            this.localDataRepository.putBoolean(Keys.CUSTOM_PROFILE_KEY, value)
        }

    override var userImage: String?
        get() = this.localDataRepository.getString(Keys.USER_IMAGE_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.USER_IMAGE_KEY, value ?: Keys.EMPTY_VALUE)
        }

    /**
     * Reads as 1 when unset, and guestBackgroundType keeps its own key with the same default.
     */
    override var backgroundType: Int
        get() = this.localDataRepository.getInt(Keys.BACKGROUND_TYPE_KEY, 1)
        set(value) {
            this.localDataRepository.putInt(Keys.BACKGROUND_TYPE_KEY, value)
        }

    override var userName: String?
        get() = this.localDataRepository.getString(Keys.USER_NAME_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.USER_NAME_KEY, value ?: Keys.EMPTY_VALUE)
        }

    override var isSquareImage: Boolean
        get() = this.localDataRepository.getBoolean(Keys.SQUARE_IMAGE_KEY, false)
        set(value) {
            this.localDataRepository.putBoolean(Keys.SQUARE_IMAGE_KEY, value)
        }

    override var backgroundUrl: String?
        get() = this.localDataRepository.getString(Keys.BACKGROUND_URL_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.BACKGROUND_URL_KEY, value ?: Keys.EMPTY_VALUE)
        }

    override var field02: String?
        get() = this.localDataRepository.getString(Keys.FIELD02_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.FIELD02_KEY, value ?: Keys.EMPTY_VALUE)
        }

    /**
     * Kept under a different key from getEmail and setEmail, so the two do not mirror each other.
     */
    override var userEmail: String?
        get() = this.localDataRepository.getString(Keys.USER_EMAIL_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.USER_EMAIL_KEY, value ?: Keys.EMPTY_VALUE)
        }

    override var guestBackgroundType: Int
        get() = this.localDataRepository.getInt(Keys.GUEST_BACKGROUND_TYPE_KEY, 1)
        set(value) {
            this.localDataRepository.putInt(Keys.GUEST_BACKGROUND_TYPE_KEY, value)
        }

    override var field01: String?
        get() = this.localDataRepository.getString(Keys.FIELD01_KEY, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
        set(value) {
            this.localDataRepository.putString(Keys.FIELD01_KEY, value ?: Keys.EMPTY_VALUE)
        }

    // The account and device settings, each under its own key
    private fun string(key: String) = localDataRepository.getString(key, Keys.EMPTY_VALUE) ?: Keys.EMPTY_VALUE
    /**
     * Used by the methods below. A null value is stored as the empty string, which matches how the
     * string helper reads it back.
     */
    private fun putString(key: String, value: String?) = localDataRepository.putString(key, value ?: Keys.EMPTY_VALUE)

    override fun setPort(phonePort: Int) = localDataRepository.putInt("PREF_PORT", phonePort)
    /**
     * The keys for language, version, user ID, password, sign-in status, email and access token
     * come from ServerConfig, so their stored names depend on its constants.
     */
    override fun setLanguage(language: String?) = putString(ServerConfig.PrefUserLanguage, language)
    override fun getLanguage(): String = string(ServerConfig.PrefUserLanguage)
    override fun setMarketUrl(marketUrl: String?) = putString("PREF_MARKET_URL", marketUrl)
    override fun getMarketUrl(): String = string("PREF_MARKET_URL")
    override fun setLastVersion(lastVersion: String?) = putString(ServerConfig.PrefAppVersion, lastVersion)
    override fun getLastVersion(): String = string(ServerConfig.PrefAppVersion)
    override fun getUserId(): String = string(ServerConfig.PrefUserId)
    override fun setUserId(userId: String?) = putString(ServerConfig.PrefUserId, userId)
    override fun getPassword(): String = string(ServerConfig.PrefUserPassword)
    override fun setPassword(password: String?) = putString(ServerConfig.PrefUserPassword, password)
    override fun getFileShareUrl(): String = string("PREF_FILE_SHARE_URL")
    override fun setFileShareUrl(fileShareUrl: String?) = putString("PREF_FILE_SHARE_URL", fileShareUrl)
    override fun setFileStamp(fileStamp: Boolean) = localDataRepository.putBoolean("PREF_FILE_STAMP", fileStamp)
    override fun getFileStamp(): Boolean = localDataRepository.getBoolean("PREF_FILE_STAMP", false)
    override fun setFileAppendMsg(fileAppendMsg: Boolean) = localDataRepository.putBoolean("PREF_FILE_APPEND_MSG", fileAppendMsg)
    override fun getFileAppendMsg(): Boolean = localDataRepository.getBoolean("PREF_FILE_APPEND_MSG", false)
    override fun isSuccessLogin(): Boolean = localDataRepository.getBoolean(ServerConfig.PrefEnterpriseUserSigninStatus, false)
    override fun setSuccessLogin(isSuccessLogin: Boolean) = localDataRepository.putBoolean(ServerConfig.PrefEnterpriseUserSigninStatus, isSuccessLogin)
    override fun getEmail(): String = string(ServerConfig.PrefEnterpriseUserEmail)
    override fun setEmail(email: String?) = putString(ServerConfig.PrefEnterpriseUserEmail, email)
    override fun getDeviceName(): String = string("PREF_DEVICE_NAME")
    override fun setDeviceName(deviceName: String?) = putString("PREF_DEVICE_NAME", deviceName)
    override fun getDebugMode(): Boolean = localDataRepository.getBoolean("PREF_DEBUG_MODE", false)
    override fun setDebugMode(debugMode: Boolean) = localDataRepository.putBoolean("PREF_DEBUG_MODE", debugMode)
    /**
     * The port arrives as text and is stored as an Int. "8080" becomes 8080, while null, "" or
     * "abc" fail toIntOrNull and store 0. getTmsPort also returns 0 when nothing was saved.
     */
    override fun setTmsPort(port: String?) = localDataRepository.putInt("PREF_TMS_PORT", port?.toIntOrNull() ?: 0)
    override fun getTmsPort(): Int = localDataRepository.getInt("PREF_TMS_PORT", 0)
    override fun setTmsUrl(url: String?) = putString("PREF_TMS_URL", url)
    override fun getTmsUrl(): String = string("PREF_TMS_URL")
    /**
     * Zero is returned when no timeout was ever stored.
     */
    override fun getTimeout(): Int = localDataRepository.getInt("PREF_TIMEOUT", 0)
    override fun setTimeout(time: Int) = localDataRepository.putInt("PREF_TIMEOUT", time)
    override fun getServerUrl(): String = string("PREF_SERVER_URL")
    override fun setServerUrl(serverUrl: String?) = putString("PREF_SERVER_URL", serverUrl)
    override fun setAccessToken(accessToken: String?) = putString(ServerConfig.PrefEnterpriseAuthorization, accessToken)
    override fun getAccessToken(): String = string(ServerConfig.PrefEnterpriseAuthorization)
}
