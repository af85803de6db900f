package unnamed

/**
 * View tracing is switched off; messages passed here are ignored.
 */
object ViewTracer {

    private const val TAG = "ViewTrace"
    private const val ENABLED: Boolean = false

    @JvmStatic
    fun logVerbose(message: String) {
    }

    @JvmStatic
    fun logDebug(message: String) {
    }

    @JvmStatic
    fun logInfo(message: String) {
    }

    @JvmStatic
    fun logError(message: String) {
    }
}
