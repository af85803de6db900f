/*
 * Drives two ConferenceManager instances from the signed-in host rule against the class-wide
 * signalling servers: one creates a meeting and the other joins it by id, each step waiting for a
 * status code on its Screen. Screen records only update codes and recording notices, in blocking
 * queues, and ignores every other listener call. Remote actions are checked by polling the other
 * manager with eventually, since they travel through the broker. The second test uses one manager
 * without media to check local rules.
 */
package unnamed

import com.raltetix.remotemeeting.application.RmApplication
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The host's controls in a meeting, through ConferenceManager: they reach the other endpoint
 * through the broker and the control stand-in; and the rules of the local media.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceControlsTest {
    /**
     * A class rule, so the servers start once for both tests; JvmField exposes it as the static
     * field JUnit requires.
     */
    companion object {
        @JvmField
        @ClassRule
        val servers = SignallingServers()
    }

    private class Screen : StatusCodes, ConferenceListener {
        /**
         * Filled by update() on whatever thread calls it; await takes codes from it in order.
         */
        val events = LinkedBlockingQueue<Int>()
        val recordings = LinkedBlockingQueue<String>()

        /**
         * Drops codes until the wanted one; returns false once 20 s pass with no code at all, and
         * each new code restarts that wait.
         */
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
        /**
         * Each notice becomes one string, such as "started ep1 true", which the test compares.
         */
        override fun notifyRecordingStarted(filePath: String?, fileName: String?, rPodRecordRunning: Boolean, isScheduled: Boolean) {
            recordings.add("started $filePath $rPodRecordRunning")
        }
        override fun notifyRecordingStopped(filePath: String?, fileName: String?, showToastOnAction: Boolean) {
            recordings.add("stopped $filePath $showToastOnAction")
        }
        override fun notifyRecordingFailed(e: Exception?) { recordings.add("failed") }
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    /** A manager whose layout provider reports the recording to the screen. */
    private fun manager(screen: Screen, name: String) = host.newManager().also {
        it.setConnectionSettings("", null, null, 0, name)
        it.setEventListener(screen, null, LayoutConfig { screen })
    }

    /**
     * Up to 300 tries, 100 ms apart, about 30 s; it returns false rather than failing so that the
     * caller asserts.
     */
    private fun eventually(check: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            if (check()) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun theHostsControlsReachTheOtherEndpoint() {
        val screenA = Screen()
        val screenB = Screen()
        val a = manager(screenA, "Ann")
        val b = manager(screenB, "Bob")
        a.createConference(0, "Weekly")
        // Codes awaited: 1 after create, 205 after connect, 95 after media start; the joining side
        // waits for 2 instead of 1.
        assertTrue(screenA.await(1))
        a.connect()
        assertTrue(screenA.await(205))
        a.startMedia()
        assertTrue(screenA.await(95))
        b.participateById(a.getConferenceId())
        assertTrue(screenB.await(2))
        b.connect()
        assertTrue(screenB.await(205))
        b.startMedia()
        assertTrue(screenB.await(95))
        // B's endpoint id is the target of A's remote controls below.
        val bId = b.getEndpointId()

        // The participant list follows the control server's pip index.
        assertTrue(eventually { a.hasParticipant(bId) })

        // Remote mute: A turns B's microphone off, then every camera.
        b.startCapture()
        // Capture is started first, so B's camera is on before A turns every camera off.
        assertTrue(b.getConference()!!.isCameraEnabled())
        a.setRemoteMic(false, bId)
        assertTrue(eventually { !b.isMicEnabled() })
        assertEquals(Conference.MediaState.OFF, b.getMicState())
        a.stopAllCameras()
        assertTrue(eventually { !b.getConference()!!.isCameraEnabled() })
        // Remote actions leave A's own microphone on.
        assertTrue(a.isMicEnabled())

        // The layout A takes is the conference's.
        a.changeLayoutMode(ConferenceLayoutMode.TILE_LAYOUT)
        assertTrue(eventually { b.getLayoutMode() == ConferenceLayoutMode.TILE_LAYOUT })

        // Recording: the recording server's status reaches both screens; A's layout provider reads it.
        assertTrue(a.getLayoutProvider()!!.canRecord())
        a.getLayoutProvider()!!.start()
        // Both notices name A's endpoint as the path; A's has true in the rPodRecordRunning slot
        // and B's has false.
        assertEquals("started ${a.getEndpointId()} true", screenA.recordings.poll(20, TimeUnit.SECONDS))
        assertEquals("started ${a.getEndpointId()} false", screenB.recordings.poll(20, TimeUnit.SECONDS))
        assertTrue(a.getLayoutProvider()!!.isRecording())
        assertFalse(a.getLayoutProvider()!!.isRecordedByOther())
        assertTrue(b.getLayoutProvider()!!.isRecordedByOther())
        assertTrue((b.getRecordState() as RecordingState.Started).ownerId == a.getEndpointId())
        a.getLayoutProvider()!!.stop()
        // Only A's stop notice is read; B's side is checked through its record state.
        assertEquals("stopped ${a.getEndpointId()} true", screenA.recordings.poll(20, TimeUnit.SECONDS))
        assertTrue(eventually { b.getRecordState() is RecordingState.Stopped })
        assertFalse(a.getLayoutProvider()!!.isRecording())
    }

    @Test
    fun theLocalMediaKeepTheirRules() {
        val manager = manager(Screen(), "Ann")

        // Alone in the meeting: nothing to record.
        assertFalse(manager.getLayoutProvider()!!.canRecord())

        // No media yet: the camera can't be started.
        assertTrue(runCatching { manager.startCamera(null) }.exceptionOrNull() is MediaException)

        // Before muting, the OFF state info does not list "mic"; after setMicMuted it does.
        assertFalse("mic" in manager.getStateInfo(Conference.MediaState.OFF).media)
        manager.setMicMuted(true)
        assertTrue(manager.isAudioMuted())
        assertTrue("mic" in manager.getStateInfo(Conference.MediaState.OFF).media)

        // Audio only keeps the camera off.
        manager.setAudioOnly(true)
        // Capture started with audio only set leaves both camera and video off.
        manager.startCapture()
        assertFalse(manager.getConference()!!.isCameraEnabled())
        assertFalse(manager.isVideoEnabled())
    }
}
