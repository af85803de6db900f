/*
 * Drives `Conference` sessions against a local MQTT broker and, in the media tests, a
 * `ControlServer`, then checks what the `Screens` listener hears. Each test builds a create/join
 * response that names the broker's WebSocket port and applies it to a session. It then calls
 * `connect` and waits for event codes on the queues that `Screens` fills. The media tests also
 * start media and read what the broker carries on `rm/media` topics. Each session made by
 * `session()` is recorded so `tearDown` can release it. The order of calls is
 * `applyConferenceRepo`, then `connect`, then `startMedia` only after event 205.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.google.gson.Gson
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import stubserver.mqtt.ControlServer
import stubserver.mqtt.MqttBroker

/**
 * The conference session joins the control server that its create/join response names, over the
 * broker's WebSocket, and keeps that connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceSessionTest {
    /** What the screens and ConferenceManager hear from one session. */
    private class Screens : StatusCodes, ConnectionObserver {
        /**
         * Holds `update` codes in arrival order. `await` and `awaitEvent` take codes off this
         * queue, so an event consumed by one of them is gone for later checks.
         */
        val events = LinkedBlockingQueue<Int>()
        /**
         * Each `dispatch` call is stored as code, first, second. A status change arrives as code
         * 41, with the sender's endpoint id in slot 1 and a `StatusChangedReq` in slot 2.
         */
        val entries = LinkedBlockingQueue<Array<Any?>>()
        /**
         * `aControlServerThatNeverAnswersIsReportedAfterThreeRetries` never takes from this queue,
         * so it counts every step reported from the start.
         */
        val steps = LinkedBlockingQueue<ServerConfig.ConnectionStep>()

        override fun onStepChanged(step: ServerConfig.ConnectionStep) { steps.add(step) }
        override fun onConnectionError(error: ServerConfig.ErrorType) {}
        override fun dispatch(code: Int, first: Any?, second: Any?) { entries.add(arrayOf(code, first, second)) }
        override fun showMessage(code: Int, detail: Int, message: String?) {}
        override fun setState(code: Int, value: Int) {}
        override fun attachView(data: Any?) {}
        override fun release() {}
        override fun onAttach(data: Any?) {}
        override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
        override fun onDetach(data: Any?) {}
        override fun reset() {}
        override fun update(code: Int, data: Any?) { events.add(code) }

        /**
         * Each poll waits up to 20 s afresh and discards codes that don't match. The total wait
         * can therefore run past 20 s while other events keep coming. It returns false only after
         * 20 s of silence.
         */
        fun await(code: Int): Boolean {
            while (true) {
                val next = events.poll(20, TimeUnit.SECONDS) ?: return false
                if (next == code) return true
            }
        }
    }

    private val sessions = ArrayList<Conference>()
    /**
     * These are nullable because some tests start no broker or control server. `tearDown` stops
     * only the ones a test assigned.
     */
    private var broker: MqttBroker? = null
    private var control: ControlServer? = null
    private val screens = Screens()
    private val events get() = screens.events
    private val steps get() = screens.steps
    /**
     * This initialiser runs when the test instance is built, in declaration order. `sessions` and
     * `screens` must therefore be declared above it, or `session()` would meet uninitialised
     * fields.
     */
    private val session = session(screens)

    /**
     * The executor is started before the session gets it. The same `Screens` object serves as both
     * the connection listener and the event listener.
     */
    private fun session(screens: Screens) = Conference(SerialExecutor().apply { start() }).also {
        it.setListener(screens)
        it.setEventListener(screens)
        sessions.add(it)
    }

    @After
    fun tearDown() {
        // Sessions are released first, then the control server, then the broker both connect to.
        sessions.forEach { it.release() }
        control?.stop()
        broker?.stop()
    }

    private fun response(port: Int, endpointID: String = "endpoint-self"): ConferenceRCDRepo = Gson().fromJson(
        """{"conference":{"conferenceID":"room1","conferenceMediaType":"video"},
           "endpoint":{"endpointID":"$endpointID","userID":"u-$endpointID"},
           "hosts":{"controlServer":{"IPv4":"127.0.0.1","port":$port},"mediaServer":{"IPv4":"127.0.0.1","port":443},
                    "advancedServer":{"IPv4":"ams.local"}},
           "mqttAuthentication":{"username":"user","password":"secret"},"videoConferenceBitrate":"1000"}""",
        ConferenceRCDRepo::class.java
    )

    /**
     * This takes the next event of any code. The `assertEquals` calls that use it therefore
     * require the expected code to arrive first, with nothing before it. It gives null after 20 s.
     */
    private fun awaitEvent(): Int? = events.poll(20, TimeUnit.SECONDS)

    @Test
    fun joinsTheControlServerAndReconnectsAfterTheConnectionIsLost() {
        val first = MqttBroker.onFreePorts().also { it.start() }
        broker = first
        session.applyConferenceRepo(response(first.webSocketPort), false)

        session.connect()
        // The step is read only after 205 arrives, and it must already be queued within 1 s.
        assertEquals(205, awaitEvent())
        assertEquals(ServerConfig.ConnectionStep.ConnectMQTT, steps.poll(1, TimeUnit.SECONDS))
        assertEquals("room1", session.getStreamId())
        assertTrue(session.isConnected())

        // The broker goes away and comes back on the same ports: the session reconnects by itself.
        first.stop()
        // The pause leaves time for the session to lose its connection before a broker listens on
        // the same ports again.
        Thread.sleep(1000)
        // The response named this WebSocket port, so the session's own reconnect reaches the new
        // broker. 228 must be the next event.
        broker = MqttBroker(first.tcpPort, first.webSocketPort).also { it.start() }
        assertEquals(228, awaitEvent())
    }

    @Test
    fun aControlServerThatNeverAnswersIsReportedAfterThreeRetries() {
        // Ports are chosen but the broker is never started, so nothing answers on them.
        val closed = MqttBroker.onFreePorts()
        session.applyConferenceRepo(response(closed.webSocketPort), false)

        session.connect()

        assertEquals(302, awaitEvent())
        // By the time 302 arrives, exactly four connection steps are queued.
        assertEquals(4, steps.size)
    }

    @Test
    fun twoSessionsMeetThroughTheMediaServerAndHearEachOther() {
        val running = MqttBroker.onFreePorts().also { it.start() }
        broker = running
        control = ControlServer(running.tcpUri()).also { it.start() }
        val context = RuntimeEnvironment.getApplication()
        // This registers camera `"1"` as front-facing with Robolectric's camera manager, so the
        // sessions find a front camera.
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("1", front)
        val screensB = Screens()
        val sessionB = session(screensB)
        // Both sessions share the broker port. The different endpoint ids let each one be
        // addressed on its own.
        session.applyConferenceRepo(response(running.webSocketPort, "epA"), false)
        sessionB.applyConferenceRepo(response(running.webSocketPort, "epB"), false)
        session.connect()
        sessionB.connect()
        assertTrue(screens.await(205))
        assertTrue(screensB.await(205))

        // A created the channel: it asks the media server for it, then both connect their sessions.
        session.startMedia(true)
        // `true` marks the session that created the channel and asks for it; `false` only joins.
        sessionB.startMedia(false)

        assertTrue(screens.await(95))
        assertTrue(screensB.await(95))
        // These steps are `screens`' only, so they show that session A made the create request and
        // connected to the advanced media server.
        assertTrue(steps.contains(ServerConfig.ConnectionStep.RequestMediaCreate))
        assertTrue(steps.contains(ServerConfig.ConnectionStep.ConnectAMS))
        // Polls up to 50 × 100 ms, about 5 s, for the media connection and a remote video track.
        // The assertions below report a timeout.
        for (i in 0 until 50) {
            if (session.isMediaConnected() && session.getRemoteTrack(SessionType.ST_VIDEO_RECEIVE) != null) break
            Thread.sleep(100)
        }
        assertTrue(session.isMediaConnected())
        assertNotNull(session.getRemoteTrack(SessionType.ST_VIDEO_RECEIVE))

        // After the media is ready the signalling reaches the screens: A's microphone goes off.
        var entry: Array<Any?>? = null
        // Each round resends mic-off and reads B's entries until one with code 41 appears or 500
        // ms pass with none. Up to 20 rounds, the resend covers a sender that isn't ready yet.
        for (i in 0 until 20) {
            session.getSignalSender()!!.micStatus(DeviceStatus.N, null)
            entry = generateSequence { screensB.entries.poll(500, TimeUnit.MILLISECONDS) }.firstOrNull { it[0] == 41 }
            if (entry != null) break
        }
        assertNotNull(entry)
        assertEquals("epA", entry!![1])
        assertEquals("false", (entry[2] as StatusChangedReq<*>).micEnabled)
    }

    /** A session of its own on the media server, and what the media server hears. */
    private fun mediaSession(): LinkedBlockingQueue<String> {
        val running = MqttBroker.onFreePorts().also { it.start() }
        broker = running
        control = ControlServer(running.tcpUri()).also { it.start() }
        val heard = LinkedBlockingQueue<String>()
        // The watcher subscribes before the session connects, so it hears everything sent on
        // `rm/media` topics from the start of media.
        MqttClient(running.tcpUri(), "media-watch", MemoryPersistence()).apply {
            connect()
            subscribe("rm/media/#") { _, message -> heard.add(String(message.payload)) }
        }
        session.applyConferenceRepo(response(running.webSocketPort, "epA"), false)
        session.connect()
        assertTrue(screens.await(205))
        // `true` makes this session the one that asks the media server to create the channel.
        session.startMedia(true)
        assertTrue(screens.await(95))
        return heard
    }

    /**
     * Consumes messages until one holds both `type` and `"screenSend"`. It returns false once 20 s
     * pass with no message. Messages read here are gone for later calls.
     */
    private fun LinkedBlockingQueue<String>.screenSend(type: String) =
        generateSequence { poll(20, TimeUnit.SECONDS) }.any { type in it && "screenSend" in it }

    @Test
    fun aStoppedScreenShareEndsItsCaptureAndItsMediaSession() {
        val heard = mediaSession()
        session.startScreenCapture(Intent())
        assertTrue(heard.screenSend("sessionAnswer"))
        assertNotNull(session.provideMediaStream(SessionType.ST_SCREEN_SEND))

        // The user stops the share: the media server hears the session's end, and the capture is gone.
        session.stopSending()
        assertTrue(heard.screenSend("sessionTerminateRequest"))
        // Once the share stops, no stream is provided for the screen-send session type.
        assertNull(session.provideMediaStream(SessionType.ST_SCREEN_SEND))
    }

    @Test
    fun aScreenShareAfterTheMediaStartsAnewIsCapturedForTheNewSessions() {
        val heard = mediaSession()
        session.startScreenCapture(Intent())
        assertTrue(heard.screenSend("sessionAnswer"))
        session.stopSending()

        // The media sessions start anew (as after a dropped connection), and the user shares again.
        events.clear()
        // The queue was cleared just before, so the 95 awaited next comes from this restart.
        session.reconnectMedia()
        assertTrue(screens.await(95))
        session.startScreenCapture(Intent())
        // The earlier answer was consumed above, so this must be a new one for the restarted
        // sessions.
        assertTrue(heard.screenSend("sessionAnswer"))
        assertNotNull(session.provideMediaStream(SessionType.ST_SCREEN_SEND))
    }
}
