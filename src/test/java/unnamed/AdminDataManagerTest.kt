package unnamed

import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The admin role as the other endpoints of the conference see it, through the broker and the
 * control server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class AdminDataManagerTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val servers = SignallingServers()
    }

    private val job = SupervisorJob()
    private val sessions = ArrayList<ControlServiceManager>()

    @After
    fun tearDown() {
        job.cancel()
        sessions.forEach { it.disconnect() }
    }

    private fun join(endpointID: String, attendees: EndpointManager): AdminDataManagerImpl {
        val listener = ConferenceSignallingTest.Listener()
        val session = ControlServiceManager(Dispatchers.IO + Job(job), "admin", endpointID, "ams.local", listener)
        session.connect("127.0.0.1", servers.broker.webSocketPort, "user", "secret")
        assertEquals(true, listener.connected.await(10, TimeUnit.SECONDS))
        session.flushPendingMessages()
        sessions.add(session)
        val admin = AdminDataManagerImpl(AdminRepositoryImpl())
        admin.handleAdminGain(job, AdminSignallingManager(session, session.signalingControl), attendees)
        Thread.sleep(300)
        return admin
    }

    /** The sender is in place only a moment after the connect is reported: send until it arrives. */
    private fun <T> sendUntil(flow: Flow<T>, send: () -> Unit): T = runBlocking {
        val received = async(Dispatchers.IO) { flow.first() }
        for (i in 0 until 60) {
            if (received.isCompleted) break
            send()
            delay(500)
        }
        withTimeout(1000) { received.await() }
    }

    @Test
    fun adminGainedVoiceRequestedAndAdminLeft() {
        val adminA = join("adminEpA", AttendeeManager.create(null, job))
        val attendeesB = AttendeeManager.create(null, job)
        attendeesB.addParticipant(Attendee().apply { endpointId = "adminEpA"; displayName = "Ann" })
        val adminB = join("adminEpB", attendeesB)

        // A takes the admin role with the microphones off: B knows who and how.
        val gain = sendUntil(adminB.observeGainType()) { sessions[0].voiceAdminGain(true, null, AdminData("false", "true")) }
        assertEquals(AdminGainDataType.GAIN_ADMIN, gain)
        runBlocking { withTimeout(5000) { adminB.observeName().first { it == "Ann" } } }
        assertEquals("adminEpA", adminB.adminName)
        assertFalse(adminB.isAdminAuthorized)

        // B asks the admin for the floor: A counts one request, from B.
        sendUntil(adminA.observeLevel().filter { it > 0 }) {
            sessions[1].voiceRequest("adminEpA", true)
        }
        assertEquals(listOf("adminEpB"), adminA.adminIds)

        // A leaves (its Will): B has no admin any more and its options are back to the defaults.
        val will = MqttClient(servers.broker.tcpUri(), "will", MemoryPersistence())
        will.connect()
        sendUntil(adminB.observeStatus().filter { it == "" }) {
            will.publish("rm/control/admin/adminEpA",
                "{\"conferenceLeave\":{\"conferenceID\" :\"admin\",\"endpointID\":\"adminEpA\"}}".toByteArray(), 2, false)
        }
        will.disconnect()
        will.close()
        assertEquals(true, adminB.isAdminAuthorized)
    }
}
