/*
 * Each method turns one web API call into background data: an OnSuccess result is unwrapped, and
 * any other result gives null.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.UserDefaultBackground

/** UserBackgroundRepository over the web API: getServerTime, checkSession and uploadLogFile are its background calls. */
class UserBackgroundRepositoryImpl(private val webServiceManager: RemoteMeetingApi) : UserBackgroundRepository {

    /**
     * A success whose data is not a String gives an empty string rather than null.
     */
    override suspend fun getUserBackground(): String? =
        (webServiceManager.getServerTime() as? OnSuccess)?.let { it.data as? String ?: "" }

    /**
     * Non-list data gives an empty list, and entries that are not UserDefaultBackground are
     * dropped. Indices count only the kept entries, so [a, x, b] gives items 0 and 1.
     */
    override suspend fun getBackgroundList(): List<BackgroundItem>? =
        (webServiceManager.checkSession() as? OnSuccess)?.let { result ->
            (result.data as? List<*>).orEmpty().filterIsInstance<UserDefaultBackground>()
                .mapIndexed { i, it -> BackgroundItem(i, it.url) }
        }

    /**
     * Here a success with non-String data gives null, unlike getUserBackground.
     */
    override suspend fun uploadBackground(file: FileDataStream): String? =
        (webServiceManager.uploadLogFile(file) as? OnSuccess)?.data as? String
}
