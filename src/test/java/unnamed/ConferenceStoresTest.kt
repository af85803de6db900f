package unnamed

import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The conference stores ConferenceManager hands to the screens, fed by its session: the meeting's
 * state, and the reactions between two endpoints through the broker and the control stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceStoresTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    /** A manager whose screen hears nothing but the connection (205). */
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
        // The session passes the conference's messages on once its media are ready (95).
        manager.startMedia()
        while (codes.poll(20, java.util.concurrent.TimeUnit.SECONDS).let { it != null && it != 95 }) {}
        return manager
    }

    @Test
    fun theMeetingStateReachesMeetingSession_andAReactionOfBReachesA() = runBlocking {
        val a = connected("Ann") { it.createConference(0, "Weekly") }
        val store = a.conferenceDataRepository
        // The create request carries the title; the web stand-in's answer brings it to the store.
        assertEquals("Weekly", withTimeout(10_000) { store.observeTitle().first { it.isNotEmpty() } })

        val reaction = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            withTimeout(20_000) { a.reactionManager.getUserReactions().first() }
        }
        val b = connected("Bob") { it.participateById(a.conferenceId) }

        EmojiPopUpViewModel(b.reactionManager).sendReaction("3")
        // The session hears the signalling on the main thread.
        val end = System.currentTimeMillis() + 20_000
        while (!reaction.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val received: UserReaction = reaction.await()
        assertEquals(3, received.emojiId)
        // ConferenceDataStore keeps the local endpoint id under hostName.
        assertEquals(b.conferenceDataRepository.hostName, received.endpointID)
    }
}
