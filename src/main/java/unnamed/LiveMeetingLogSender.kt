/*
 * Publishes log text to the server's info or warning topic; runCatching swallows any failure, so a
 * logging call never throws to its caller.
 */
package unnamed

class LiveMeetingLogSender(
    private val serverTopic: LiveMeetingServerTopic,
    private val messagePublisher: MessageClientPublisher
) : LiveMeetingMessagePublisher {

    override fun logInfo(message: String) {
        runCatching {
            messagePublisher.publish(TopicMessage(serverTopic.infoTopic(), message))
        }
    }

    override fun logWarning(message: String) {
        runCatching {
            messagePublisher.publish(TopicMessage(serverTopic.warningTopic(), message))
        }
    }
}
