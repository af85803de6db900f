package unnamed

/**
 * Shared listener that ignores every tag and message it receives.
 */
object NoOpLogger:EventListener {
    override fun onEvent(tag: String, message: String) {
        // Nothing to do
    }
}
