package unnamed

/**
 * The sending side of a signalling client.
 */
interface MessageClientPublisher {
    fun publish(topicMessage: TopicMessage)
}
