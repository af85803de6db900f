package unnamed

import com.google.gson.Gson
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.mqtt.MqttBroker

/**
 * The conference session joins the control server that its create/join response names, over the
 * broker's WebSocket, and keeps that connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceSessionTest {
    private val events = LinkedBlockingQueue<Int>()
    private val steps = LinkedBlockingQueue<ServerConfig.ConnectionStep>()
    private var broker: MqttBroker? = null
    private val session = Conference(SerialExecutor().apply { start() })

    init {
        session.setListener(object : ConnectionObserver {
            override fun onStepChanged(step: ServerConfig.ConnectionStep) { steps.add(step) }
            override fun onConnectionError(error: ServerConfig.ErrorType) {}
        })
        session.setEventListener(object : StatusCodes {
            override fun dispatch(code: Int, first: Any?, second: Any?) {}
            override fun showMessage(code: Int, detail: Int, message: String?) {}
            override fun setState(code: Int, value: Int) {}
            override fun attachView(data: Any?) {}
            override fun release() {}
            override fun onAttach(data: Any?) {}
            override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
            override fun onDetach(data: Any?) {}
            override fun reset() {}
            override fun update(code: Int, data: Any?) { events.add(code) }
        })
    }

    @After
    fun tearDown() {
        session.release()
        broker?.stop()
    }

    private fun response(port: Int): ConferenceRCDRepo = Gson().fromJson(
        """{"conference":{"conferenceID":"room1"},"endpoint":{"endpointID":"endpoint-self","userID":"u1"},
           "hosts":{"controlServer":{"IPv4":"127.0.0.1","port":$port}},
           "mqttAuthentication":{"username":"user","password":"secret"}}""",
        ConferenceRCDRepo::class.java
    )

    private fun awaitEvent(): Int? = events.poll(20, TimeUnit.SECONDS)

    @Test
    fun joinsTheControlServerAndReconnectsAfterTheConnectionIsLost() {
        val first = MqttBroker.onFreePorts().also { it.start() }
        broker = first
        session.applyConferenceRepo(response(first.webSocketPort), false)

        session.connect()
        assertEquals(205, awaitEvent())
        assertEquals(ServerConfig.ConnectionStep.ConnectMQTT, steps.poll(1, TimeUnit.SECONDS))
        assertEquals("room1", session.getStreamId())
        assertTrue(session.isConnected())

        // The broker goes away and comes back on the same ports: the session reconnects by itself.
        first.stop()
        Thread.sleep(1000)
        broker = MqttBroker(first.tcpPort, first.webSocketPort).also { it.start() }
        assertEquals(228, awaitEvent())
    }

    @Test
    fun aControlServerThatNeverAnswersIsReportedAfterThreeRetries() {
        val closed = MqttBroker.onFreePorts()
        session.applyConferenceRepo(response(closed.webSocketPort), false)

        session.connect()

        assertEquals(302, awaitEvent())
        assertEquals(4, steps.size)
    }
}
