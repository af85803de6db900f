/*
 * Tests that conference state sent by one endpoint shows up on another when both are joined
 * through a broker and control server created for each test: room lock changes, server recording
 * start and stop, whisper targets and a participant leaving, plus the conditions for entering
 * picture-in-picture. join connects a ControlServiceManager, waits for its connected report,
 * flushes queued messages and records the session for teardown. sendUntil subscribes to the
 * receiving side's flow before it resends, so the send is repeated until the receiver is ready.
 * tearDown cancels the shared SupervisorJob, which parents every session's Job, and then
 * disconnects every joined session.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The conference state that the endpoints share through the broker and the control server
 * stand-in: the room lock, the server recording, whispering and the participants who leave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceStateTest {
    /** Each test has a broker and control server of its own: the tests' endpoints have the same ids. */
    @get:Rule
    val servers = SignallingServers()

    /**
     * Parent of every session's Job and of the lock manager's work, so cancelling it in tearDown
     * stops them all; as a SupervisorJob, one child's failure does not cancel its siblings.
     */
    private val job = SupervisorJob()
    /**
     * Holds each joined session so that tearDown can disconnect it.
     */
    private val sessions = ArrayList<ControlServiceManager>()

    @After
    fun tearDown() {
        // The coroutines are cancelled before the connections close.
        job.cancel()
        sessions.forEach { it.disconnect() }
    }

    private fun join(conference: String, endpointID: String): ControlServiceManager {
        val listener = ConferenceSignallingTest.Listener()
        // Job(job) makes the session's work a child of the test's supervisor, and the session runs
        // on the IO dispatcher.
        val session = ControlServiceManager(Dispatchers.IO + Job(job), conference, endpointID, "ams.local", listener)
        session.connect("127.0.0.1", servers.broker.webSocketPort, "user", "secret")
        // The wait gives up after 10 seconds and returns false, so a connection that is never
        // reported fails the test here.
        assertTrue(listener.connected.await(10, TimeUnit.SECONDS))
        session.flushPendingMessages()
        sessions.add(session)
        Thread.sleep(300)
        return session
    }

    /** The sender is in place only a moment after the connect is reported: send until it arrives. */
    private fun <T> sendUntil(flow: Flow<T>, send: () -> Unit): T = runBlocking {
        // Subscribes on the IO dispatcher before the first send, so a value sent after the
        // subscription is taken as the result.
        val received = async(Dispatchers.IO) { flow.first() }
        // At most 60 sends, 500 ms apart, which gives the receiver about 30 seconds to become
        // ready.
        for (i in 0 until 60) {
            if (received.isCompleted) break
            send()
            delay(500)
        }
        // After the loop the result gets one more second; if it still has no value, withTimeout
        // throws and the test fails.
        withTimeout(1000) { received.await() }
    }

    @Test
    fun lockOfOneEndpointReachesTheOther() {
        val sessionA = join("lock", "epA")
        val sessionB = join("lock", "epB")
        val lockB: LockManager = LockManagerImpl(ConferenceLockRepositoryImpl())
        // B's lock manager starts from an unlocked state, so each event that follows comes from
        // A's messages.
        lockB.init(job, LockStatusSource(sessionB, sessionB.signalingControl), LockData(false, null, null, false))

        val locked = sendUntil(lockB.getState()) { sessionA.lockStatus(true, AuthTypes.PASSWORD, "1234") }
        assertEquals(LockEvent.OnPasswordLocked, locked)
        assertTrue(lockB.isLocked)
        assertEquals(AuthTypes.PASSWORD, lockB.lockOwner)
        assertEquals("1234", lockB.password)

        // The room stays locked, and only the kind of lock changes from password to blocked
        // access.
        val blocked = sendUntil(lockB.getState()) { sessionA.lockStatus(true, AuthTypes.BLOCK_ACCESS, null) }
        assertEquals(LockEvent.OnBlockAccessLocked, blocked)

        val unlocked = sendUntil(lockB.getState()) { sessionA.lockStatus(false, null, null) }
        assertEquals(LockEvent.OnUnlocked, unlocked)
        // Unlocking clears both the locked flag and the owner on the receiving side.
        assertFalse(lockB.isLocked)
        assertNull(lockB.lockOwner)
    }

    @Test
    fun recordingStartedByOneEndpointIsReportedToTheOther() {
        val sessionA = join("rec", "epA")
        val recordingA: RecordingController = RecordingDataSource(sessionA, sessionA.signalingControl)
        val sessionB = join("rec", "epB")
        val recordingB: RecordingController = RecordingDataSource(sessionB, sessionB.signalingControl)
        val param = RecordingActionParam("Alice", null, false)

        val started = sendUntil(recordingB.state) { recordingA.startRecording(param) }
        assertTrue(started is RecordingState.Started)
        // The owner reported to B is the endpoint id of the session that started the recording.
        assertEquals("epA", started.ownerId)

        val stopped = sendUntil(recordingB.state) { recordingA.stopRecording(param) }
        assertTrue(stopped is RecordingState.Stopped)
        // A normal stop carries no error.
        assertNull((stopped as RecordingState.Stopped).error)
    }

    @Test
    fun whisperReachesItsTargetAndTheWhispererLeaving() {
        val sessionA = join("whisper", "epA")
        val sessionB = join("whisper", "epB")
        val whisperA = WhisperSignallingRepository(sessionA, sessionA.signalingControl)
        val whisperB = WhisperSignallingRepository(sessionB, sessionB.signalingControl)

        // The received whisper names both the whisperer (A) and its target (B).
        val whisper = sendUntil(whisperB.getWhisperMessages()) { whisperA.updateWhisperTarget("epB", true) }
        assertEquals("epA", whisper.endpointID)
        assertEquals("epB", whisper.targetEndpointID)
        assertTrue(whisper.isOn())

        // A's connection is lost: the broker hands on its Will, the leave that ControlServiceManager
        // gave it on connect.
        val will = MqttClient(servers.broker.tcpUri(), "will", MemoryPersistence())
        // A separate MQTT client connects over TCP to publish, by hand, the leave message that the
        // broker would publish as A's Will.
        will.connect()
        val left = sendUntil(whisperB.getLeftMessages()) {
            // QoS 2 and not retained, on A's whisper topic and with A's ids in the payload.
            will.publish("rm/control/whisper/epA",
                "{\"conferenceLeave\":{\"conferenceID\" :\"whisper\",\"endpointID\":\"epA\"}}".toByteArray(), 2, false)
        }
        will.disconnect()
        will.close()
        assertEquals("epA", left)
    }

    @Test
    fun pictureInPictureIsEnteredOnlyWhenEnabledInFullScreen() {
        // Robolectric's setup takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Reports the picture-in-picture feature as present, so the only conditions left to test
        // are the enabled flag and the window mode.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val pip: PipController = PipControllerImpl(PipCallbacksFactory.create(activity))
        val modes = ArrayList<Boolean>()
        pip.setListener(object : PipController.PipListener {
            override fun onPipModeChanged(isInPipMode: Boolean) { modes.add(isInPipMode) }
        })

        // Enabled but in multi-window mode: picture-in-picture is refused.
        shadowOf(activity).setInMultiWindowMode(true)
        pip.setEnabled(true)
        pip.enterPip(null)
        assertFalse(activity.isInPictureInPictureMode)

        // Full screen but disabled: picture-in-picture is still refused.
        shadowOf(activity).setInMultiWindowMode(false)
        pip.setEnabled(false)
        pip.enterPip(null)
        assertFalse(activity.isInPictureInPictureMode)

        pip.setEnabled(true)
        pip.enterPip(null)
        assertTrue(activity.isInPictureInPictureMode)
        assertTrue(pip.isPipAvailable())
        // Reports the mode change by hand; the list ends up holding this single true, so neither
        // the refused attempts nor enterPip called the listener.
        pip.onPipModeChanged(true)
        assertTrue(pip.isPipStarted())
        assertEquals(listOf(true), modes)
    }
}
