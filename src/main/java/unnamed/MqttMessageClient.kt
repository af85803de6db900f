/*
 * Adapts a Paho MqttAsyncClient to SignalingClient: connect suspends until the Paho connect
 * listener reports, while connection state and incoming messages are pushed into flows by
 * coroutines. Those coroutines run on a single-thread executor dispatcher as children of a Job
 * made per connect, so nothing is emitted before the first connect creates both. Paho calls back
 * into connectionLost and messageArrived, which forward into the same flows. close disconnects,
 * then emits Disconnected and tears down the dispatcher and job.
 */
package unnamed

import java.nio.charset.Charset
import unnamed.SignalingClient.ConnectResult
import java.util.concurrent.Executors
import javax.net.ssl.SSLSocketFactory
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttMessageClient: SignalingClient, MqttCallback, CoroutineScope{

    companion object{
        const val TAG = "MqttMessageClient"
        const val DEFAULT_SSL_PORT = 443
        const val ALT_SSL_PORT = 8443
        const val WSS_PREFIX = "wss://"
        const val WS_PREFIX = "ws://"
        const val MQTT_VERSION = 3
        const val KEEP_ALIVE_INTERVAL = 10

        /**
         * Passed as the QoS argument in subscribe, so every subscription uses QoS 0.
         */
        const val UNUSED_VALUE = 0
    }

    /**
     * Replaced on every connect; launchInScope checks isInitialized so callbacks before the first
     * connect are dropped.
     */
    private lateinit var job : Job
    /**
     * Despite the name this holds the dispatcher; it survives reconnects and is only cleared by
     * cancelScope.
     */
    private var scope : ExecutorCoroutineDispatcher? = null

    private var client : MqttAsyncClient? = null

    private var hostName : String? = null
    private var hostPort : Int? = null
    private var clientId : String? = null
    private var userName : String? = null
    private var password : String? = null
    private var option : ConnectOption? = null

    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
    private val stateChannel = MutableStateFlow<SignalingState>(SignalingState.Disconnected)
    /**
     * No replay and no buffer: emit suspends until every current collector takes the value, and
     * with no collectors a message is dropped.
     */
    private val messageChannel : MutableSharedFlow<TopicMessage> = MutableSharedFlow()

    override val states: Flow<SignalingState> get() = stateChannel
    /**
     * Holds no dispatcher, so launchInScope must pass one explicitly.
     */
    override val coroutineContext: CoroutineContext get() = job + exceptionHandler
    override val messages: Flow<TopicMessage> get() = messageChannel


    private fun cancelScope(){
        // Failures while shutting the dispatcher down are swallowed so the field is still cleared
        // and the next connect builds a fresh one.
        runCatching {
            scope?.cancel()
            scope?.close()
        }
        scope = null
    }

    /**
     * Silently does nothing until connect has run, and again after close has cleared the
     * dispatcher.
     */
    private fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        if(!this::job.isInitialized) {
            return
        }
        if(!hasScope()) {
            return
        }
        scope?.let { launch(it, block = block) }
    }

    private fun createConnectOptions(): MqttConnectOptions {
        // Clean session with a 3 second connect timeout and 10 second keep-alive; the password is
        // only set when one was given.
        return MqttConnectOptions().apply {
            mqttVersion = MQTT_VERSION
            isCleanSession = true
            connectionTimeout = 3
            keepAliveInterval = KEEP_ALIVE_INTERVAL
            userName = this@MqttMessageClient.userName
            this@MqttMessageClient.password?.let { password = it.toCharArray() }
        }
    }

    override fun publish(topicMessage: TopicMessage) {
        // Payload is sent as UTF-8 and not retained; before connect or after close the null client
        // makes this a no-op.
        client?.publish(topicMessage.topic, topicMessage.payload.toByteArray(Charset.forName("UTF-8")),topicMessage.qos,false)
        StringBuilder().apply {
            append("publish: ")
            append(topicMessage)
        }
    }

    override fun close() {
        try {
            if (isConnected()) {
                client?.disconnect()
            }
            client?.close()
        } catch (mqttException: MqttException) {
            mqttException.printStackTrace()
        } finally {

            // Cleared even when disconnect failed, so isConnected reports false afterwards.
            client = null

            // Disconnected is emitted first because the teardown that follows shuts down the
            // dispatcher this block runs on.
            launchInScope {
                stateChannel.emit(SignalingState.Disconnected)
                cancelScope()
                job.cancel()
                this.cancel()
            }
        }
    }

    override fun connectionLost(cause: Throwable?) {
        StringBuilder().apply {
            append("connectionLost : ")
            append(cause?.message)
        }

        launchInScope {
            stateChannel.emit(SignalingState.ConnectionLost(cause))
        }
    }

    /**
     * Resumes with Failure at once if already connected; otherwise the continuation is resumed
     * from the Paho listener, and an exception thrown by connect itself leaves this call directly.
     */
    override suspend fun connect(
        hostName: String,
        hostPort: Int,
        clientId: String,
        userName: String,
        password: String?,
        option: ConnectOption?
    ): ConnectResult = suspendCoroutine { continuation ->

        if(isConnected()){
            continuation.resume(ConnectResult.Failure(Exception("already connected")))
            return@suspendCoroutine
        }

        job = Job()
        job.invokeOnCompletion(JobCompletionLogger)

        this.hostName = hostName
        this.hostPort = hostPort
        this.clientId = clientId
        this.userName = userName
        this.password = password
        this.option = option

        var mqttScheme = WSS_PREFIX
        var mqttConnectHost = hostName

        // Ports 443 and 8443 use secure WebSocket; every other port uses plain WebSocket
        when(hostPort){
            DEFAULT_SSL_PORT,
            ALT_SSL_PORT -> {
                if (hostPort == ALT_SSL_PORT)
                    mqttConnectHost = hostName.plus(":").plus(hostPort)
            }
            else -> {
                mqttConnectHost = hostName.plus(":").plus(hostPort)
                mqttScheme = WS_PREFIX
            }
        }

        StringBuilder().apply {
            append("Connect")
            append(" prefix ")
            append(mqttScheme)
            append(" mqttConnectHost ")
            append(mqttConnectHost)
        }

        // Registering this object as callback routes connectionLost and messageArrived here;
        // messages in flight are kept only in memory.
        client = MqttAsyncClient(mqttScheme + mqttConnectHost,clientId, MemoryPersistence()).apply {
            this.setCallback(this@MqttMessageClient)
        }

        if(!hasScope()) {
            cancelScope()
            scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }

        val connectOption = createConnectOptions()

        /**
         * 옵션존재시 속성 세팅
         */
        option?.let {
            // The will message is UTF-8 encoded and not retained.
            connectOption.setWill(it.will.topic, it.will.payload.toByteArray(Charset.forName("UTF-8")), it.will.qos, false)
            StringBuilder().apply {
                append("Setting WILL- ")
                append(option.will)
            }

            if(it.trustAllCertificates) {
                connectOption.socketFactory = SSLSocketFactory.getDefault()
            }
        }

        client?.connect( connectOption, null, object : IMqttActionListener{
            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                // Dropping the failed client makes later publish and subscribe calls no-ops.
                client = null

                // The state is emitted asynchronously on the dispatcher while the continuation
                // resumes immediately, so the caller may see the result before the state flow
                // changes.
                launchInScope {
                    stateChannel.emit(SignalingState.ConnectFailed(exception))
                }

                continuation.resume(ConnectResult.Failure(exception))
            }

            override fun onSuccess(asyncActionToken: IMqttToken) {
                launchInScope {
                    stateChannel.emit(SignalingState.Connected)
                }

                continuation.resume(ConnectResult.Success("connected"))
            }

        })
    }

    override fun subscribe(topic: String) {
        try {
            // Exceptions are caught and only turned into text, so a failed subscription is not
            // reported to the caller.
            client?.subscribe(topic, UNUSED_VALUE)
            StringBuilder().apply {
                append("subscribe: ")
                append(topic)
            }
        } catch (e: java.lang.Exception) {
            StringBuilder().apply {
                append("subscribe failure: ")
                append(e.message)
            }
        }
    }

    override fun unsubscribe(topic: String) {
        try {
            client?.unsubscribe(topic)
        } catch (e: java.lang.Exception) {
            StringBuilder().apply {
                append("unsubscribe failure : ")
                append(e.message)
            }
        }
    }


    override fun deliveryComplete(token: IMqttDeliveryToken?) {
    }

    /**
     * False when no client exists, before connect or after close or a failed connect.
     */
    override fun isConnected() = client?.isConnected?:false


    override fun messageArrived(topic: String, message: MqttMessage) {

        launchInScope {
            // The payload bytes are decoded with the platform default charset.
            val msg = TopicMessage(topic = topic,payload = String(message.payload),qos = message.qos)
            // Because this suspends until collectors take the message and the dispatcher has one
            // thread, arriving messages are handed on one at a time in order.
            messageChannel.emit(msg)
        }
    }

    private fun hasScope() = scope != null

}
