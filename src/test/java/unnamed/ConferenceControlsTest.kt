package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.google.gson.Gson
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics

/**
 * What ConferenceManager's screens ask of the session (Conference): the host's controls reach the
 * other endpoint through the broker and the control stand-in, and the local media keep their rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceControlsTest {
    companion object {
        @JvmField
        @ClassRule
        val servers = SignallingServers()
    }

    private class Screens : StatusCodes {
        val events = LinkedBlockingQueue<Int>()

        fun await(code: Int): Boolean {
            while (true) {
                val next = events.poll(20, TimeUnit.SECONDS) ?: return false
                if (next == code) return true
            }
        }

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
    }

    private val sessions = ArrayList<Conference>()

    @After
    fun tearDown() {
        sessions.forEach { it.release() }
    }

    private fun session(room: String, endpointID: String, screens: Screens) = Conference(SerialExecutor().apply { start() }).also {
        it.setEventListener(screens)
        it.applyConferenceRepo(Gson().fromJson(
            """{"conference":{"conferenceID":"$room","conferenceMediaType":"video","maxUserCount":"8"},
               "endpoint":{"endpointID":"$endpointID","userID":"u-$endpointID","displayName":"$endpointID"},
               "hosts":{"controlServer":{"IPv4":"127.0.0.1","port":${servers.broker.webSocketPort}},
                        "mediaServer":{"IPv4":"127.0.0.1","port":443},"advancedServer":{"IPv4":"ams.local"}},
               "mqttAuthentication":{"username":"user","password":"secret"},"videoConferenceBitrate":"1000"}""",
            ConferenceRCDRepo::class.java
        ), false)
        sessions.add(it)
    }

    private fun eventually(check: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            if (check()) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun theHostsControlsReachTheOtherEndpoint() {
        val context = RuntimeEnvironment.getApplication()
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("1", front)
        val screensA = Screens()
        val screensB = Screens()
        val a = session("room-controls", "epA", screensA)
        val b = session("room-controls", "epB", screensB)
        a.connect()
        b.connect()
        assertTrue(screensA.await(205))
        assertTrue(screensB.await(205))
        a.startMedia(true)
        b.startMedia(false)
        assertTrue(screensA.await(95))
        assertTrue(screensB.await(95))

        // The participant list follows the control server's pip index.
        assertTrue(eventually { a.getParticipant("epB") != null })
        assertEquals(listOf("epB"), a.getJoinedParticipants().map { it.endpointId })

        // Remote mute: A turns B's microphone off, and B's camera with everyone's.
        b.startCapture()
        assertTrue(b.isCameraEnabled())
        a.setRemoteMic(false, "epB")
        assertTrue(eventually { !b.isMicEnabled() })
        assertEquals(Conference.MediaState.OFF, b.getMicState())
        a.stopAllCameras()
        assertTrue(eventually { !b.isCameraEnabled() })
        assertTrue(a.isMicEnabled())

        // The layout A takes is the conference's.
        a.applyLayoutMode(ConferenceLayoutMode.TILE_LAYOUT)
        assertTrue(eventually { b.getLayoutMode() == ConferenceLayoutMode.TILE_LAYOUT })

        // Recording: the recording server's status reaches both, and A's layout provider reads it.
        val provider = SessionLayoutProvider(RendererType.Main, a.getLayoutState())
        a.startRecording()
        assertTrue(eventually { (b.getRecordState() as? RecordingState.Started)?.ownerId == "epA" })
        assertTrue(eventually { provider.isRecording() })
        provider.stop()
        assertTrue(eventually { b.getRecordState() is RecordingState.Stopped })
        assertFalse(provider.isRecording())
    }

    @Test
    fun theLocalMediaKeepTheirRules() {
        val session = session("room-local", "epL", Screens())

        // No media yet: the camera can't be started.
        assertTrue(runCatching { session.startCamera(null) }.exceptionOrNull() is MediaException)

        assertFalse("mic" in session.getStateInfo(Conference.MediaState.OFF).media)
        session.setMicMuted(true)
        assertTrue(session.isAudioMuted())
        assertTrue("mic" in session.getStateInfo(Conference.MediaState.OFF).media)

        // Audio only keeps the camera off.
        session.setAudioOnly(true)
        session.startCapture()
        assertFalse(session.isCameraEnabled())
        assertFalse(session.isVideoEnabled())
        assertEquals(8, session.getMaxParticipants())
    }
}
