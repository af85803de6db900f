package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A connection to the signalling broker. connect suspends until the broker accepts or refuses.
 */
interface SignalingClient : MessageClientPublisher, MessageReceiver {

    sealed class ConnectResult {
        class Success(val message: String) : ConnectResult()
        class Failure(val cause: Throwable) : ConnectResult()
    }

    val states: Flow<SignalingState>

    suspend fun connect(
        hostName: String,
        hostPort: Int,
        clientId: String,
        userName: String,
        password: String?,
        option: ConnectOption?
    ): ConnectResult

    fun subscribe(topic: String)

    fun unsubscribe(topic: String)

    fun isConnected(): Boolean

    fun close()
}
