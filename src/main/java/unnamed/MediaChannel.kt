package unnamed

/**
 * The media server's topic for one conference: the advanced media server named by its domain.
 */
class MediaChannel(private val conferenceID: String, private val advancedMediaServerDomain: String) {

    fun mediaTopic() = "rm/media/$advancedMediaServerDomain/$conferenceID"

    /**
     * Both the media-channel create request and every other media message go to the media topic.
     */
    fun bindTo(client: MessageClientPublisher): Listener = object : Listener {
        override fun onSuccess(value: String) = client.publish(TopicMessage(mediaTopic(), value))

        override fun onError(message: String) = client.publish(TopicMessage(mediaTopic(), message))
    }
}
