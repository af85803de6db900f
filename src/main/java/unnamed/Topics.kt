package unnamed

/**
 * The topics of one endpoint in one conference. The control server publishes to the conference,
 * endpoint and control topics, which the endpoint subscribes; the endpoint publishes only to the
 * control server's topics under rm/control, naming in the topic whether the server keeps the
 * message or hands it on to every endpoint or to one.
 */
class Topics(private val conferenceID: String, private val endpointID: String) {

    fun conferenceTopic() = "rm/conference/$conferenceID"

    fun endpointTopic() = "rm/conference/$conferenceID/endpoint/$endpointID"

    fun controlTopic() = "rm/conference/$conferenceID/control"

    fun publishTopic() = "rm/control/$conferenceID/$endpointID"

    fun broadcastTopic() = "rm/control/$conferenceID/$endpointID/all"

    fun unicastTopic(targetEndpointID: String) = "rm/control/$conferenceID/$endpointID/to/$targetEndpointID"

    /**
     * Routes of the conference messages: logWarning and setUserId go to every endpoint,
     * setUserProperty to the one named, and the rest to the control server.
     */
    fun bindTo(client: MessageClientPublisher): AnalyticsSink = object : AnalyticsSink {
        override fun logEvent(event: String, params: String) = client.publish(TopicMessage(publishTopic(), params))

        override fun logScreen(screenName: String) = client.publish(TopicMessage(publishTopic(), screenName))

        override fun logError(message: String) = client.publish(TopicMessage(publishTopic(), message))

        override fun setUserProperty(key: String, value: String) = client.publish(TopicMessage(unicastTopic(key), value))

        override fun setUserId(userId: String) = client.publish(TopicMessage(broadcastTopic(), userId))

        override fun logWarning(message: String) = client.publish(TopicMessage(broadcastTopic(), message))
    }
}
