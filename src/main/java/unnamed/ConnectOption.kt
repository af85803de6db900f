package unnamed

/**
 * Extra connect settings: the Will the broker publishes when this client drops, and whether the
 * TLS socket takes the platform's default factory.
 */
data class ConnectOption(
    val will: TopicMessage,
    val receiveMax: Int = 0,
    val trustAllCertificates: Boolean = false
)
