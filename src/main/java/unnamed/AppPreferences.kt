/*
 * Stores app settings as key-value pairs in a PreferenceStore: each getter reads one fixed key
 * from the companion object with its own default, and each setter writes that same key back.
 * Nullable string setters write emptyValue in place of null, and string getters fall back to
 * emptyValue, so every string getter except getShownUpdatePopupVersion returns a non-null String.
 * The recent-title list is kept as one JSON string read and written with Gson through listType.
 * pushRecentTitle and removeRecentTitle both load it with getRecentTitles, change the copy and
 * write the whole list back.
 */
package unnamed

import com.google.gson.Gson

/**
 * Holds no state of its own besides two constants, so every getter reads localDataRepository on
 * each call, and two instances over the same store see the same values.
 */
class AppPreferences(private val localDataRepository: PreferenceStore) : Preferences {

    /**
     * The generic List<String> type captured by StringListTypeToken, needed so Gson can rebuild
     * the stored JSON array as a list of strings in getRecentTitles.
     */
    private val listType = StringListTypeToken().type

    /**
     * Upper bound for the recent-title list; pushRecentTitle trims only when an add makes the list
     * one longer than this.
     */
    private val maxRecentTitles = 10

    /**
     * Key strings shared by the getter and setter of each setting; renaming one leaves values
     * saved under the old key unreachable through this class.
     */
    companion object {
        /**
         * Default returned by string getters when nothing is stored, and the value written when a
         * nullable setter gets null, so a cleared setting and a never-set one read the same.
         */
        val emptyValue = ""
        val migrationFinishedKey = "PREF_MIGRATION_FINISHED"
        val updateInfoVisibleKey = "PREF_UPDATE_INFO_VISIBLE_2_28_1"
        val conferenceServerApiKey = "PREF_CONFERENCE_SERVER_API"
        val conferenceServerDomainKey = "PREF_CONFERENCE_SERVER_DOMAIN"
        val liveMeetingBannerVisibleKey = "PREF_LIVE_MEETING_BANNER_VISIBLE"
        val loungeBannerVisibleKey = "PREF_LOUNGE_BANNER_VISIBLE"
        val settingNetworkKey = "PREF_SETTING_NETWORK"
        val pipShareTooltipVisibleKey = "PREF_PIP_SHARE_TOOLTIP_VISIBLE"
        val conferenceCopyPasswordTooltipShownKey = "PREF_CONFERENCE_COPY_PASSWORD_TOOLTIP_SHOWN"
        val bluetoothPermissionPopupVisibleKey = "PREF_BLUETOOTH_PERMISSION_POPUP_VISIBLE"
        val documentPreviewTooltipVisibleKey = "PREF_DOCUMENT_PREVIEW_TOOLTIP_VISIBLE"
        val documentPreviewAdminOrShareOwnerTooltipVisibleKey = "PREF_DOCUMENT_PREVIEW_ADMIN_OR_SHARE_OWNER_TOOLTIP_VISIBLE"
        val customModeGuideVisibleKey = "PREF_CUSTOM_MODE_GUIDE_VISIBLE"
        val needClearCacheKey = "PREF_NEED_CLEAR_CACHE"
        val firebaseTokenKey = "FIREBASE_TOKEN"
        val extraApplicationTermsKey = "EXTRA_APPLICATION_TERMS"
        val deviceIdKey = "PROPERTY_DEVICE_ID"
        val target33PermissionPopupVisibleKey = "PREF_TARGET33_PERMISSION_POPUP_VISIBLE"
        val enterpriseUpdateUrlKey = "PREF_ENTERPRISE_UPDATE_URL"
        val enterpriseHasMinorUpdateKey = "PREF_ENTERPRISE_HAS_MINOR_UPDATE"
        val shownUpdatePopupVersionKey = "PREF_SHOWN_UPDATE_POPUP_VERSION"
        val recentTitleListKey = "PREF_RECENT_TITLE_LIST"
    }

    /**
     * Unlike the other string getters, passes null as the default and returns it when no version
     * has been saved yet.
     */
    override fun getShownUpdatePopupVersion(): String? {
        return localDataRepository.getString(shownUpdatePopupVersionKey, null)
    }

    override fun setShownUpdatePopupVersion(version: String) {
        localDataRepository.putString(shownUpdatePopupVersionKey, version)
    }

    override fun isMigrationFinished(): Boolean {
        return localDataRepository.getBoolean(migrationFinishedKey, false)
    }

    override fun setMigrationFinished(isFinished: Boolean) {
        localDataRepository.putBoolean(migrationFinishedKey, isFinished)
    }

    /** The update's notice over the meeting (ConferenceUpdateInfoFragment) is to show. */
    override fun isUpdateInfoVisible(): Boolean {
        return localDataRepository.getBoolean(updateInfoVisibleKey, false)
    }

    override fun isSettingNetwork(): Boolean {
        return localDataRepository.getBoolean(settingNetworkKey, false)
    }

    override fun setSettingNetwork(isSetting: Boolean) {
        localDataRepository.putBoolean(settingNetworkKey, isSetting)
    }

    /**
     * The elvis fallback also covers a null from the store, so the result is never null.
     */
    override fun getConferenceServerDomain(): String {
        return localDataRepository.getString(conferenceServerDomainKey, emptyValue) ?: emptyValue
    }

    /**
     * Passing null writes emptyValue, after which getConferenceServerDomain returns the same value
     * as before anything was saved.
     */
    override fun setConferenceServerDomain(domain: String?) {
        localDataRepository.putString(conferenceServerDomainKey, domain ?: emptyValue)
    }

    override fun getConferenceServerApi(): String {
        return localDataRepository.getString(conferenceServerApiKey, emptyValue) ?: emptyValue
    }

    override fun setConferenceServerApi(api: String?) {
        localDataRepository.putString(conferenceServerApiKey, api ?: emptyValue)
    }

    /**
     * Defaults to true, as do the lounge banner and the PiP share tooltip, so these show until a
     * setter stores false; every other flag here defaults to false.
     */
    override fun isLiveMeetingBannerVisible(): Boolean {
        return localDataRepository.getBoolean(liveMeetingBannerVisibleKey, true)
    }

    override fun setLiveMeetingBannerVisible(show: Boolean) {
        localDataRepository.putBoolean(liveMeetingBannerVisibleKey, show)
    }

    override fun isLoungeBannerVisible(): Boolean {
        return localDataRepository.getBoolean(loungeBannerVisibleKey, true)
    }

    override fun setLoungeBannerVisible(show: Boolean) {
        localDataRepository.putBoolean(loungeBannerVisibleKey, show)
    }

    override fun isPipShareTooltipVisible(): Boolean {
        return localDataRepository.getBoolean(pipShareTooltipVisibleKey, true)
    }

    override fun setPipShareTooltipVisible(show: Boolean) {
        localDataRepository.putBoolean(pipShareTooltipVisibleKey, show)
    }

    override fun isConferenceCopyPasswordTooltipShown(): Boolean {
        return localDataRepository.getBoolean(conferenceCopyPasswordTooltipShownKey, false)
    }

    override fun setConferenceCopyPasswordTooltipShown(isShown: Boolean) {
        localDataRepository.putBoolean(conferenceCopyPasswordTooltipShownKey, isShown)
    }

    override fun isDocumentPreviewTooltipVisible(): Boolean {
        return localDataRepository.getBoolean(documentPreviewTooltipVisibleKey, false)
    }

    override fun setDocumentPreviewTooltipVisible(show: Boolean) {
        localDataRepository.putBoolean(documentPreviewTooltipVisibleKey, show)
    }

    override fun isDocumentPreviewAdminOrShareOwnerTooltipVisible(): Boolean {
        return localDataRepository.getBoolean(documentPreviewAdminOrShareOwnerTooltipVisibleKey, false)
    }

    override fun setDocumentPreviewAdminOrShareOwnerTooltipVisible(show: Boolean) {
        localDataRepository.putBoolean(documentPreviewAdminOrShareOwnerTooltipVisibleKey, show)
    }

    override fun isCustomModeGuideVisible(): Boolean {
        return localDataRepository.getBoolean(customModeGuideVisibleKey, false)
    }

    override fun setCustomModeGuideVisible(show: Boolean) {
        localDataRepository.putBoolean(customModeGuideVisibleKey, show)
    }

    override fun isBluetoothPermissionPopupVisible(): Boolean {
        return localDataRepository.getBoolean(bluetoothPermissionPopupVisibleKey, false)
    }

    override fun setBluetoothPermissionPopupVisible(isShown: Boolean) {
        localDataRepository.putBoolean(bluetoothPermissionPopupVisibleKey, isShown)
    }

    override fun isNeedClearCache(): Boolean {
        return localDataRepository.getBoolean(needClearCacheKey, false)
    }

    override fun setNeedClearCache(needClear: Boolean) {
        localDataRepository.putBoolean(needClearCacheKey, needClear)
    }

    override fun getFirebaseToken(): String {
        return localDataRepository.getString(firebaseTokenKey, emptyValue) ?: emptyValue
    }

    /**
     * Takes a non-null token and stores it as given, with no emptyValue substitution.
     */
    override fun setFirebaseToken(token: String) {
        localDataRepository.putString(firebaseTokenKey, token)
    }

    override fun isExtraApplicationTerms(): Boolean {
        return localDataRepository.getBoolean(extraApplicationTermsKey, false)
    }

    override fun setExtraApplicationTerms(isExtra: Boolean) {
        localDataRepository.putBoolean(extraApplicationTermsKey, isExtra)
    }

    override fun getDeviceId(): String {
        return localDataRepository.getString(deviceIdKey, emptyValue) ?: emptyValue
    }

    override fun setDeviceId(uuid: String?) {
        localDataRepository.putString(deviceIdKey, uuid ?: emptyValue)
    }

    override fun isTarget33PermissionPopupVisible(): Boolean {
        return localDataRepository.getBoolean(target33PermissionPopupVisibleKey, false)
    }

    override fun setTarget33PermissionPopupVisible(isShown: Boolean) {
        localDataRepository.putBoolean(target33PermissionPopupVisibleKey, isShown)
    }

    override fun getEnterpriseUpdateUrl(): String {
        return localDataRepository.getString(enterpriseUpdateUrlKey, emptyValue) ?: emptyValue
    }

    override fun setEnterpriseUpdateUrl(url: String?) {
        localDataRepository.putString(enterpriseUpdateUrlKey, url ?: emptyValue)
    }

    override fun isEnterpriseHasMinorUpdate(): Boolean {
        return localDataRepository.getBoolean(enterpriseHasMinorUpdateKey, false)
    }

    override fun setEnterpriseHasMinorUpdate(hasMinor: Boolean) {
        localDataRepository.putBoolean(enterpriseHasMinorUpdateKey, hasMinor)
    }

    /**
     * Moves title to the end of the list as the newest entry, then persists. Example with 10
     * stored titles: a new title makes 11, lastIndex is 10, equal to maxRecentTitles, so the first
     * and oldest entry is dropped and 10 remain. A title already stored is removed first, so the
     * size stays 10 and nothing is dropped.
     */
    override suspend fun pushRecentTitle(title: String): List<String> {
        val recentTitles = getRecentTitles().toMutableList()

        // remove drops only the first equal entry, so each title stays in the list once as long as
        // the stored list had no duplicates.
        recentTitles.remove(title)
        recentTitles.add(title)

        // Once the list grows past the limit, the oldest title is left out of the stored list
        val wrappedTitles = if (recentTitles.lastIndex == maxRecentTitles) recentTitles.drop(1) else recentTitles
        localDataRepository.putString(recentTitleListKey, Gson().toJson(wrappedTitles))

        // Returns the stored list, so the caller sees the same titles that are persisted.
        return wrappedTitles
    }

    /**
     * Removes the first entry equal to title and writes the list back; a title not in the list
     * leaves it unchanged but still rewrites the same JSON.
     */
    override suspend fun removeRecentTitle(title: String): List<String> {
        val recentTitles = getRecentTitles().toMutableList()
        recentTitles.remove(title)
        localDataRepository.putString(recentTitleListKey, Gson().toJson(recentTitles))

        return recentTitles
    }

    override fun getRecentTitles(): List<String> {
        // With no stored value, the default is the JSON of an empty list, so a first call parses
        // to an empty list.
        val json = localDataRepository.getString(recentTitleListKey, Gson().toJson(emptyList<String>()))
        return Gson().fromJson(json, listType)
    }
}
