package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.text.style.URLSpan
import androidx.lifecycle.LiveData
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel
import com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinutesViewModel
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel.ShareResult
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics

/**
 * The minutes of a meeting through its ConferenceManager and the minutes' view models: the manual
 * notes and their e-mail share, a recognised sentence, a summary (web and control stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class MinutesTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("1", front)
    }

    /** A manager in a meeting whose control session runs (205) and whose media are ready (95). */
    private fun connected(name: String, start: (ConferenceManager) -> Unit): ConferenceManager {
        val codes = java.util.concurrent.LinkedBlockingQueue<Int>()
        val screen = object : StatusCodes {
            override fun dispatch(code: Int, first: Any?, second: Any?) {}
            override fun showMessage(code: Int, detail: Int, message: String?) {}
            override fun setState(code: Int, value: Int) {}
            override fun attachView(data: Any?) {}
            override fun release() {}
            override fun onAttach(data: Any?) {}
            override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
            override fun onDetach(data: Any?) {}
            override fun reset() {}
            override fun update(code: Int, data: Any?) { codes.add(code) }
        }
        val manager = host.newManager()
        manager.setConnectionSettings("", null, null, 0, name)
        manager.setEventListener(screen, null, null)
        start(manager)
        while (codes.poll(20, java.util.concurrent.TimeUnit.SECONDS).let { it != null && it != 1 && it != 2 }) {}
        manager.connect()
        while (codes.poll(20, java.util.concurrent.TimeUnit.SECONDS).let { it != null && it != 205 }) {}
        manager.startMedia()
        while (codes.poll(20, java.util.concurrent.TimeUnit.SECONDS).let { it != null && it != 95 }) {}
        return manager
    }

    /** The value the screen would show once it passes [done], running the main looper meanwhile. */
    private fun <T> LiveData<T>.shown(done: (T) -> Boolean): T? {
        observeForever {}
        val end = System.currentTimeMillis() + 20_000
        while (value?.let(done) != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return value
    }

    @Test
    fun notesSavedOnTheServerShowAtAnEndpointThatJoins_whichSharesThemByEmail() = runBlocking {
        val a = connected("Ann") { it.createConference(0, "Weekly") }
        // The notes as another endpoint (the desktop editor) saves them.
        val saved = ConferenceApiHolder().getApi()
            .saveMeetingNotes(a.conferenceId, "Budget", "Ann, Bob", emptyList(), "Numbers first", "Ann")
        assertTrue(saved is OnSuccess)
        val b = connected("Bob") { it.participateById(a.conferenceId) }

        val notes = ManualMinutesViewModel(b.minutesManager).meetingNotesLiveData!!.shown { it.agenda == "Budget" }
        assertEquals("Ann, Bob", notes?.participants)
        assertEquals("Numbers first", notes?.notes)

        val share = MinutesShareViewModel(b.minutesManager)
        share.shareEmailMinutes(arrayOf(URLSpan("mailto:carol@example.com")))
        assertEquals(ShareResult.Success, share.result.shown { it.peekContent() != ShareResult.Sending }?.peekContent())
        share.shareEmailMinutes(arrayOf(URLSpan("https://example.com")))
        assertEquals(ShareResult.EmailInvalid, share.result.value?.peekContent())
    }

    @Test
    fun speechToTextSwitchedOnInTheAiMinutesRunsUntilSwitchedOff() = runBlocking {
        val a = connected("Ann") { it.createConference(0, "Weekly") }
        val running = MinutesViewModel(a.minutesManager).sttStatusData
        val ai = SttGptMinuteViewModel(a.minutesManager)
        ai.setSttEnabled(true)
        assertEquals(true, running.shown { it })
        ai.setSttEnabled(false)
        assertEquals(false, running.shown { !it })
    }

    @Test
    fun aSentenceTheRecogniserSendsShowsInTheAiMinutes() = runBlocking {
        val a = connected("Ann") { it.createConference(0, "Weekly") }
        val items = SttGptMinuteViewModel(a.minutesManager).items
        // The media server's recogniser sends each sentence to the meeting.
        MqttClient(servers.broker.tcpUri(), "recogniser", MemoryPersistence()).run {
            connect()
            publish("rm/conference/${a.conferenceId}", """{"speechToText":{"endpointID":"${a.endpointId}","seq":1,
                "sentence":"Hello team","timestamp":1,"confidence":1.0}}""".toByteArray(), 1, false)
            disconnect()
        }
        val list = items.shown { it.isNotEmpty() }!!
        assertEquals(listOf("Hello team"), list.map { it.sentence })
        assertTrue(list[0].isSttType && list[0].isSelfMessage)
    }

    @Test
    fun aSummaryRequestedFromTheAiMinutesShowsAfterItsSentence() = runBlocking {
        val a = connected("Ann") { it.createConference(0, "Weekly") }
        // The recogniser keeps the meeting's sentences on the web server (a new seq adds one).
        ConferenceApiHolder().getApi().sendChatMessage(a.conferenceId, a.endpointId, "Hello team", 0)
        val minutes = SttGptMinuteViewModel(a.minutesManager)
        val items = minutes.items
        minutes.loadDefaultData()
        assertEquals(listOf("Hello team"), items.shown { it.isNotEmpty() }!!.map { it.sentence })

        assertTrue(minutes.isPendingSync())
        minutes.loadMoreItems()
        val list = items.shown { it.size == 2 }!!
        assertTrue(list[1].isSummaryTextType)
        assertEquals("Hello team", list[1].sentence)
    }
}
