package unnamed

/**
 * One MQTT message as the signalling code handles it: the topic, the UTF-8 JSON payload and the
 * QoS it travels with.
 */
data class TopicMessage(val topic: String, val payload: String, val qos: Int = 0) {
    fun payload(): String = payload
}
