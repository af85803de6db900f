package unnamed

/**
 * Connection state of a signalling client.
 */
sealed class SignalingState {
    object Disconnected : SignalingState()
    object Connected : SignalingState()
    class ConnectFailed(val cause: Throwable?) : SignalingState()
    class ConnectionLost(val cause: Throwable?) : SignalingState()
}
