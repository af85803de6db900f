package unnamed

/**
 * Publishes messages for the live-meeting bot.
 */
interface LiveMeetingMessagePublisher {
    fun logInfo(message: String)
    fun logWarning(message: String)
}
