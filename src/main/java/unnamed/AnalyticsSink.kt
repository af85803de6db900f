/*
 * Contract for logging events, screens, errors and warnings, and for tagging the current user.
 */
package unnamed

interface AnalyticsSink {
    fun logEvent(event: String, params: String)
    fun logScreen(screenName: String)
    fun logError(message: String)
    fun setUserProperty(key: String, value: String)
    fun setUserId(userId: String)
    fun logWarning(message: String)
}
