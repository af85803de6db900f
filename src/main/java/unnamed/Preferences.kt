/*
 * Declares the app's persisted settings, mostly as getter and setter pairs, plus a list of recent
 * titles. Adding to and removing from that list are suspend functions that return the list as it
 * stands after the change.
 */
package unnamed

/**
 * The app-wide settings (AppPreferences stores them in the PreferenceStore).
 */
interface Preferences {
    fun getShownUpdatePopupVersion(): String?
    fun setShownUpdatePopupVersion(version: String)
    fun isMigrationFinished(): Boolean
    fun setMigrationFinished(isFinished: Boolean)
    /**
     * Read-only here, since the interface declares no matching setter.
     */
    fun isUpdateInfoVisible(): Boolean
    fun isSettingNetwork(): Boolean
    fun setSettingNetwork(isSetting: Boolean)
    fun getConferenceServerDomain(): String
    /**
     * Several setters, such as this one, accept null while their getters return a non-null String,
     * so an implementation must turn a cleared value into some string.
     */
    fun setConferenceServerDomain(domain: String?)
    fun getConferenceServerApi(): String
    fun setConferenceServerApi(api: String?)
    fun isLiveMeetingBannerVisible(): Boolean
    fun setLiveMeetingBannerVisible(show: Boolean)
    fun isLoungeBannerVisible(): Boolean
    fun setLoungeBannerVisible(show: Boolean)
    fun isPipShareTooltipVisible(): Boolean
    fun setPipShareTooltipVisible(show: Boolean)
    fun isConferenceCopyPasswordTooltipShown(): Boolean
    fun setConferenceCopyPasswordTooltipShown(isShown: Boolean)
    fun isDocumentPreviewTooltipVisible(): Boolean
    fun setDocumentPreviewTooltipVisible(show: Boolean)
    fun isDocumentPreviewAdminOrShareOwnerTooltipVisible(): Boolean
    fun setDocumentPreviewAdminOrShareOwnerTooltipVisible(show: Boolean)
    fun isCustomModeGuideVisible(): Boolean
    fun setCustomModeGuideVisible(show: Boolean)
    fun isBluetoothPermissionPopupVisible(): Boolean
    fun setBluetoothPermissionPopupVisible(isShown: Boolean)
    fun isNeedClearCache(): Boolean
    fun setNeedClearCache(needClear: Boolean)
    fun getFirebaseToken(): String
    fun setFirebaseToken(token: String)
    fun isExtraApplicationTerms(): Boolean
    fun setExtraApplicationTerms(isExtra: Boolean)
    fun getDeviceId(): String
    fun setDeviceId(uuid: String?)
    fun isTarget33PermissionPopupVisible(): Boolean
    fun setTarget33PermissionPopupVisible(isShown: Boolean)
    fun getEnterpriseUpdateUrl(): String
    fun setEnterpriseUpdateUrl(url: String?)
    fun isEnterpriseHasMinorUpdate(): Boolean
    fun setEnterpriseHasMinorUpdate(hasMinor: Boolean)
    /**
     * Must be called from a coroutine. It returns the full list after the push, so callers need no
     * separate read.
     */
    suspend fun pushRecentTitle(title: String): List<String>
    suspend fun removeRecentTitle(title: String): List<String>
    /**
     * Not suspending, so it can be read from plain code, unlike the two calls that change the
     * list.
     */
    fun getRecentTitles(): List<String>
}
