package unnamed

/**
 * Each key is the name a value is persisted under, so renaming one leaves earlier stored values
 * unread.
 */
class EnterprisePreferences(private val localDataRepository: PreferenceStore) : AppSettings {
    companion object Keys {
        val ENTERPRISE_ADMIN_KEY = "PREF_ENTERPRISE_ISADMIN"
        val ENTERPRISE_LOGINED_KEY = "PREF_ENTERPRISE_LOGINED"
        val USER_NICKNAME_KEY = "PREF_USER_NICKNAME"
        val CUSTOMER_ID_KEY = "PREF_ENTERPRISE_CUSTOMER_ID"
        val USER_NAME_KEY = "PREF_ENTERPRISE_USER_NAME"
        val USER_EMAIL_KEY = "PREF_ENTERPRISE_USER_EMAIL"
        val USER_IMAGE_KEY = "PREF_ENTERPRISE_USER_IMAGE"
        val FIELD01_KEY = "PREF_ENTERPRISE_FIELD01"
        val FIELD02_KEY = "PREF_ENTERPRISE_FIELD02"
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
     * The String getters never return null: a missing key or a null from the store reads as
     * EMPTY_VALUE, and a null assigned here is stored as EMPTY_VALUE, so it reads back as that,
     * not null.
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
     * Unset boolean flags read as false, except isCustomProfile, which reads as true.
     */
    override var isAdmin: Boolean
        get() = this.localDataRepository.getBoolean(Keys.ENTERPRISE_ADMIN_KEY, false)
        set(value) {
            this.localDataRepository.putBoolean(Keys.ENTERPRISE_ADMIN_KEY, value)
        }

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
     * Defaults to true when never written, unlike the other boolean flags in this class.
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
     * Reads as 1 when never written; guestBackgroundType uses the same default.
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
}
